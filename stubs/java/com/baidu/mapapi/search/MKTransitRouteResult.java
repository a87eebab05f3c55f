// Stand-in for the Baidu Map SDK's MKTransitRouteResult: the plans of a transit search. The
// stand-in MKSearch offers no transit search, so none is ever made.
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult {
	private MKPlanNode start;
	private List<MKTransitRoutePlan> plans;

	public MKPlanNode getStart() {
		return start;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
