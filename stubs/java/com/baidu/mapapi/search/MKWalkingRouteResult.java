// Stand-in for the Baidu Map SDK's MKWalkingRouteResult: the plans of a walking search. The
// stand-in MKSearch offers no walking search, so none is ever made.
package com.baidu.mapapi.search;

import java.util.List;

public class MKWalkingRouteResult {
	private MKPlanNode start;
	private List<MKRoutePlan> plans;

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
