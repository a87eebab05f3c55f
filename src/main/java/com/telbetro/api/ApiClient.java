/*
 * Wraps each backend operation as a SOAP 1.1 call over HTTP using ksoap2. Every fetch method packs
 * its string arguments as named properties into a SoapObject in the "webapi/" namespace and hands
 * it to sendRequest. sendRequest posts it with the SOAP action "webapi/" plus the operation name
 * and returns the response as text. Each fetch method passes sendRequest the same operation name
 * it gave its SoapObject, and the two must stay in step.
 */
package com.telbetro.api;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * api 处理类
 *
 */
public class ApiClient {
	public ApiClient(){
	}

	/**
	 * Blocks the calling thread for the whole HTTP round trip. Returns the response's string form,
	 * an empty string when the envelope has no response, or null on a SOAP fault, I/O error or XML
	 * parse error; other runtime exceptions reach the caller. Callers therefore treat both "" and
	 * null as no data.
	 */
	public static String sendRequest(final SoapObject methodCall,final String methodName) {
		String res = "";
		try {
			// One outgoing header element, named "soap" in the "webapi/" namespace, is attached to
			// every request.
			Element[] headers=new Element[]{

					new Element().createElement("webapi/","soap")

			};
			// 110 is ksoap2's value for SOAP version 1.1.
			SoapSerializationEnvelope envelop= new SoapSerializationEnvelope(110);
			envelop.headerOut = headers;
			envelop.bodyOut = methodCall;
			// Registers base64 marshalling so that byte array properties would be serialized as
			// base64.
			new MarshalBase64().register(envelop);
			envelop.setOutputSoapObject(methodCall);
			HttpTransportSE transport = new HttpTransportSE("http://service.example/a-server.php");
			// The SOAP action is the namespace joined directly to the method name, e.g.
			// "webapi/getTaskList".
			transport.call("webapi/"+methodName, envelop);
			// When there is no response, res keeps its initial empty string rather than becoming
			// null.
			if (envelop.getResponse()!=null){
				res = envelop.getResponse().toString();
			}
		} catch(SoapFault te){
			te.printStackTrace();
			res = null;
		} catch(IOException io){
			io.printStackTrace();
			res = null;
		} catch(XmlPullParserException xpe){
			xpe.printStackTrace();
			res = null;
		}
		return res;
	}

	
	/**
	 * 调用web service 获取门店列表
	 */
	public static String fetchStoreMapList(String x,String y,String m,String order,String classid,String area,String keyword,String page) {
		// Property names such as "x", "y" and "m" are the server's parameter names, so they must
		// not change if the Java parameters are renamed; ApiParser.getStoreList takes its
		// arguments in a different order and reorders them when calling.
		SoapObject methodCall = new SoapObject("webapi/","getStoreMapList") ;
		methodCall.addProperty("x",x) ;
		methodCall.addProperty("y",y) ;
		methodCall.addProperty("m",m) ;
		methodCall.addProperty("order",order) ;
		methodCall.addProperty("classid",classid) ;
		methodCall.addProperty("area",area) ;
		methodCall.addProperty("keyword",keyword) ;
		methodCall.addProperty("page",page) ;
		return sendRequest(methodCall, "getStoreMapList");
	}
	
	/**
	 * 调用web service 获取门店详细
	 * @param fid
	 * @param tid
	 */
	public static String fetchStoreByTid(String fid,String tid) {
		SoapObject methodCall = new SoapObject("webapi/","getStoreByTid") ;
		methodCall.addProperty("fid",fid) ;
		methodCall.addProperty("tid",tid) ;
		return sendRequest(methodCall, "getStoreByTid");
	}
	
	/**
	 * 调用web service 获取天气预报
	 * @param flg
	 */
	public static String fetchDayWeather(String flg) {
		SoapObject methodCall = new SoapObject("webapi/","getDayweather") ;
		methodCall.addProperty("flg",flg) ;
		return sendRequest(methodCall, "getDayweather");
	}
	

	/**
	 * 调用web service 获取wifi 列表
	 */
	public static String fetchWifiMapList(String x,String y,String m,String typeid,String keyword,String page) {
		SoapObject methodCall = new SoapObject("webapi/","getWifiMapList") ;
		methodCall.addProperty("x",x) ;
		methodCall.addProperty("y",y) ;
		methodCall.addProperty("m",m) ;
		methodCall.addProperty("typeid",typeid) ;
		methodCall.addProperty("keyword",keyword) ;
		methodCall.addProperty("page",page) ;
		return sendRequest(methodCall, "getWifiMapList");
	}
	
	/**
	 * 调用web service 获取wifi 详细
	 * @param sid
	 */
	public static String fetchWifiBySid(String sid) {
		SoapObject methodCall = new SoapObject("webapi/","getWifiBySid") ;
		methodCall.addProperty("sid",sid) ;
		return sendRequest(methodCall, "getWifiBySid");
	}
	
	/**
	 * 调用web service 获取医院列表
	 * @param keywords
	 * @param page
	 */
	public static String fetchHospitalList(String keywords,String page) {
		SoapObject methodCall = new SoapObject("webapi/","getHospitalList") ;
		// The keywords argument is sent under the singular name "keyword".
		methodCall.addProperty("keyword",keywords) ;
		methodCall.addProperty("page",page) ;
		return sendRequest(methodCall, "getHospitalList");
	}
	
	/**
	 * 调用web service 获取医院详细
	 * @param mid
	 */
	public static String fetchHospitalBySid(String mid) {
		SoapObject methodCall = new SoapObject("webapi/","getHospitalBySid") ;
		methodCall.addProperty("mid",mid) ;
		return sendRequest(methodCall, "getHospitalBySid");
	}
	
	/**
	 * 调用web service 获取积分记录
	 * @param uid	会员uid
	 * @param option
	 * @param page
	 * @param ext
	 */
	public static String fetchCreditsLog(String uid,String option,String page,String ext) {
		SoapObject methodCall = new SoapObject("webapi/","getCreditsLog") ;
		methodCall.addProperty("uid",uid) ;
		methodCall.addProperty("option",option) ;
		methodCall.addProperty("page",page) ;
		methodCall.addProperty("ext",ext) ;
		return sendRequest(methodCall, "getCreditsLog");
	}
	
	/**
	 * 调用web service 获取积分任务列表
	 * @param uid
	 */
	public static String fetchTaskList(String uid) {
		SoapObject methodCall = new SoapObject("webapi/","getTaskList") ;
		methodCall.addProperty("uid",uid) ;
		return sendRequest(methodCall, "getTaskList");
	}

	/**
	 * 调用web service 获取论坛统计
	 * @param uid
	 */
	public static String fetchMyHomeList(String uid) {
		// The remote operation is "getMyHomeListByUid", not the method's own name; both strings
		// here must stay identical.
		SoapObject methodCall = new SoapObject("webapi/","getMyHomeListByUid") ;
		methodCall.addProperty("uid",uid) ;
		return sendRequest(methodCall, "getMyHomeListByUid");
	}

}
