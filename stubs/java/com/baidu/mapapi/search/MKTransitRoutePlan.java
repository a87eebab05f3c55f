// Stand-in for the Baidu Map SDK's MKTransitRoutePlan: one plan of a transit search (a type only).
package com.baidu.mapapi.search;

public class MKTransitRoutePlan {
}
