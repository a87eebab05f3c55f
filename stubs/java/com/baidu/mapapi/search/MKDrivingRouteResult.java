// Stand-in for the Baidu Map SDK's MKDrivingRouteResult: the plans of a driving search.
package com.baidu.mapapi.search;

import java.util.Arrays;
import java.util.List;

public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final List<MKRoutePlan> plans;

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan... plans) {
		this.start = start;
		this.plans = Arrays.asList(plans);
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
