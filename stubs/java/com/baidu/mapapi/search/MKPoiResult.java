// Stand-in for the Baidu Map SDK's MKPoiResult: a result type of MKSearchListener; the stand-in MKSearch
// never answers with one.
package com.baidu.mapapi.search;

public class MKPoiResult {
}
