/*
 * Wraps each operation of a remote SOAP service as a static method that returns the raw reply
 * text. Every wrapper builds a SoapObject in the "appapi/" namespace named after the operation and
 * adds its arguments as named string properties in a fixed order. It then passes the object to
 * sendRequest with the same operation name. sendRequest builds the envelope, posts it to one fixed
 * endpoint and turns the reply into a String, so all network and fault handling is in one place.
 * Calls block on the network and share no state.
 */
package com.lorrelia.android.api;


import android.util.Log;

import com.ralrano.android.util.CommonUtils;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Has no fields; the constructor does nothing and every operation is static.
 */
public class ServiceApi {


	public ServiceApi() {
		
	}

	/**
	 * Returns the response's toString() when a response exists, "" when getResponse() yields null,
	 * and null when a SoapFault, IOException or XmlPullParserException is caught. my_method forms
	 * the SOAP action "appapi/"+my_method, and every caller passes the operation name it gave its
	 * SoapObject.
	 */
	public static String sendRequest(SoapObject request,String my_method) {
		// Starts as "" so a call that succeeds without a response value returns "" rather than
		// null.
		String result = "";
		try {
			// A single header element, created with namespace "appapi/" and name "soap", goes into
			// the header of every request.
			Element[] mapping = new Element[1];
			mapping[0] = new Element().createElement("appapi/",
					"soap");
			// All operations use the SOAP 1.0 envelope format.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			envelope.headerOut = mapping;
			envelope.bodyOut = request;
			
			
			
			// Registering MarshalBase64 lets byte[] property values be written as base64; the
			// wrappers here add only strings.
			new MarshalBase64().register(envelope);	
			envelope.setOutputSoapObject(request);
				
			// A new transport with a fixed endpoint is created for each call, so nothing is reused
			// between requests.
			HttpTransportSE trans = new HttpTransportSE(
					"https://api.example/servicesapp.php");
			// Blocks until the HTTP exchange finishes and the reply is parsed into the envelope,
			// so callers should run it off the UI thread.
			trans.call("appapi/"+my_method, envelope);
			
			// getResponse() throws SoapFault when the reply is a fault, which the first catch
			// handles.
			if (envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}

		} catch (SoapFault e) {
			// Each catch logs with the exception type as tag and sets null, so callers can tell a
			// failure (null) from an empty reply ("").
			e.printStackTrace();
			Log.e("SoapFault", e.getMessage());
			result = null;
		} catch (IOException e) {
			e.printStackTrace();
			// String.valueOf turns a null exception message into the text "null" before it is
			// logged.
			Log.e("IOException", String.valueOf(e.getMessage()));
			result = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.e("XmlPullParserException", e.getMessage());
			result = null;
		}
		return result;
	}
	
	/**
	 * This operation and getClassView send no properties; only the operation name tells them
	 * apart.
	 */
	public static String getCityView() {
		SoapObject request = new SoapObject(
				"appapi/", "getCityView");
		return sendRequest(request,"getCityView");
	}
	
	public static String getClassView() {
		SoapObject request = new SoapObject(
				"appapi/", "getClassView");
		return sendRequest(request,"getClassView");
	}
	
	/**
	 * Arguments are sent unchanged, in order; for example getTuanList("3","1","0","","2") sends
	 * classid=3, cityid=1, displayorder=0, an empty keyword and page=2.
	 */
	public static String getTuanList(String classid,String cityid,String displayorder,String keyword,String page) {
		SoapObject request = new SoapObject(
				"appapi/", "getTuanList");
		request.addProperty("classid", classid);
		request.addProperty("cityid", cityid);
		request.addProperty("displayorder", displayorder);
		request.addProperty("keyword", keyword);
		request.addProperty("page", page);
		return sendRequest(request,"getTuanList");
	}
	
	/**
	 * x, y and m are passed through exactly as given, so the caller decides their string format.
	 */
	public static String getTuanMapList(String x,String y,String m,String order,String classid,String page) {
		SoapObject request = new SoapObject(
				"appapi/", "getTuanMapList");
		request.addProperty("x", x);
		request.addProperty("y", y);
		request.addProperty("m", m);
		request.addProperty("order", order);
		request.addProperty("classid", classid);
		request.addProperty("page", page);
		return sendRequest(request,"getTuanMapList");
	}
	
	public static String getTuanByTid(String tid) {
		SoapObject request = new SoapObject(
				"appapi/", "getTuanByTid");
		
		request.addProperty("tid", tid);
		return sendRequest(request,"getTuanByTid");
	}

	/**
	 * The operation sent is "checkcoupon" and the password property is "Password" with a capital
	 * P; XML names are case-sensitive, so the server receives exactly these spellings.
	 */
	public static String checkCoupon(String uid,String number,String password) {
		SoapObject request = new SoapObject(
				"appapi/", "checkcoupon");
		request.addProperty("uid", uid);
		request.addProperty("number", number);
		request.addProperty("Password", password);
		return sendRequest(request,"checkcoupon");
	}

	/**
	 * Login and registration use the capitalised "Username" and "Password", while getThirdLogin
	 * and getTuanBuyByTid use a lowercase "username".
	 */
	public static String getUserLogin(String username,String password) {
		SoapObject request = new SoapObject(
				"appapi/", "getUserLogin");
		request.addProperty("Username", username);
		request.addProperty("Password", password);
		return sendRequest(request,"getUserLogin");
	}

	public static String getUserReg(String username,String password) {
		SoapObject request = new SoapObject(
				"appapi/", "getUserReg");
		CommonUtils.logMessage("username", "username:"+username);
		request.addProperty("Username", username);
		request.addProperty("Password", password);
		return sendRequest(request,"getUserReg");
	}
	
	/**
	 * 第三方登录
	 */
	public static String getThirdLogin(String id, String username,
			String orgin) {
		// The property is spelled "orgin", like the parameter; changing either spelling changes
		// what the server receives.
		SoapObject request = new SoapObject(
				"appapi/", "getThirdLogin");
		CommonUtils.logMessage("WeiboLogin", "WeiboLogin:" + id + ","
				+ username + "," + orgin);
		request.addProperty("id", id);
		request.addProperty("username", username);
		request.addProperty("orgin", orgin);
		return sendRequest(request,"getThirdLogin");
	}
	
	/**
	 * All eleven arguments are sent unchanged as properties named after the parameters, in
	 * parameter order.
	 */
	public static String getTuanBuyByTid(String tid, String uid,
			String username, String orderid, String buynum, String phone,
			String editmode, String buysubmit, String addressid,
			String expressid, String message) {
		SoapObject request = new SoapObject(
				"appapi/", "getTuanBuyByTid");
		CommonUtils.logMessage("getTuanBuyByTid", "addressid:"
				+ addressid + ",expressid:" + expressid);
		
		request.addProperty("tid", tid);
		request.addProperty("uid", uid);
		request.addProperty("username", username);
		request.addProperty("orderid", orderid);
		request.addProperty("buynum", buynum);
		request.addProperty("phone", phone);
		request.addProperty("editmode", editmode);
		request.addProperty("buysubmit", buysubmit);
		request.addProperty("addressid", addressid);
		request.addProperty("expressid", expressid);
		request.addProperty("message", message);
		return sendRequest(request,"getTuanBuyByTid");
	}
	
	/**
	 * Sends the same address fields as setAddressByUid, except addressid, to the operation
	 * "newaddress".
	 */
	public static String newAddress(String uid, String popname,
			String province_val, String city_val, String town_val,
			String address, String zip, String tel) {
		SoapObject request = new SoapObject(
				"appapi/", "newaddress");
		request.addProperty("uid", uid);
		request.addProperty("popname", popname);
		request.addProperty("province_val", province_val);
		request.addProperty("city_val", city_val);
		request.addProperty("town_val", town_val);
		request.addProperty("address", address);
		request.addProperty("zip", zip);
		request.addProperty("tel", tel);
		return sendRequest(request,"newaddress");
	}
	
	public static String setTuanFavByTid(String tid, String uid) {
		SoapObject request = new SoapObject(
				"appapi/", "setTuanFavByTid");
		request.addProperty("tid", tid);
		request.addProperty("uid", uid);
		return sendRequest(request,"setTuanFavByTid");
	}
	
	public static String setTuanPayByOrderid(String orderid, String uid,
			String paytype, String s) {
		SoapObject request = new SoapObject(
				"appapi/", "setTuanPayByOrderid");
		request.addProperty("orderid", orderid);
		request.addProperty("uid", uid);
		request.addProperty("paytype", paytype);
		request.addProperty("s", s);
		return sendRequest(request,"setTuanPayByOrderid");
	}
	
	/**
	 * Sent as operation "mytuan"; the mytuanByorder and mytuanBycoupon calls below also add status
	 * and page.
	 */
	public static String getMyTuan(String uid) {
		SoapObject request = new SoapObject(
				"appapi/", "mytuan");
		CommonUtils.logMessage("uid", "uid:" + uid);
		request.addProperty("uid", uid);
		return sendRequest(request,"mytuan");
	}
	
	public static String getMyTuanByOrder(String uid, String status, String page) {
		SoapObject request = new SoapObject(
				"appapi/", "mytuanByorder");
		request.addProperty("uid", uid);
		request.addProperty("status", status);
		request.addProperty("page", page);
		return sendRequest(request,"mytuanByorder");
	}
	
	public static String getMyTuanByCoupon(String uid, String status, String page) {
		SoapObject request = new SoapObject(
				"appapi/", "mytuanBycoupon");
		request.addProperty("uid", uid);
		request.addProperty("status", status);
		request.addProperty("page", page);
		return sendRequest(request,"mytuanBycoupon");
	}
	
	public static String setBook(String content) {
		SoapObject request = new SoapObject(
				"appapi/", "setBook");
		request.addProperty("content", content);
		return sendRequest(request,"setBook");
	}
	
	/**
	 * Sent as operation "mytuanBycom"; the underscore-prefixed names such as _message and _submit
	 * are sent exactly as written.
	 */
	public static String getMyTuanComment(String uid, String tid, String mid,
			String s1, String s2, String isgood, String _message,
			String _first, String _load, String _submit, String _edit) {
		SoapObject request = new SoapObject(
				"appapi/", "mytuanBycom");
		request.addProperty("uid", uid);
		request.addProperty("tid", tid);
		request.addProperty("mid", mid);
		request.addProperty("s1", s1);
		request.addProperty("s2", s2);
		request.addProperty("isgood", isgood);
		request.addProperty("_message", _message);
		request.addProperty("_first", _first);
		request.addProperty("_load", _load);
		request.addProperty("_submit", _submit);
		request.addProperty("_edit", _edit);
		return sendRequest(request,"mytuanBycom");
	}
	
	public static String getMyTuanByFav(String uid) {
		SoapObject request = new SoapObject(
				"appapi/", "mytuanByFav");
		request.addProperty("uid", uid);
		return sendRequest(request,"mytuanByFav");
	}
	
	public static String getTuanCommentByTid(String tid, String page) {
		SoapObject request = new SoapObject(
				"appapi/", "getTuanCommentByTid");
		request.addProperty("tid", tid);
		request.addProperty("page", page);
		return sendRequest(request,"getTuanCommentByTid");
	}
	
	/**
	 * The amount goes as the string totalmoney, so any decimal formatting happens before this
	 * call.
	 */
	public static String getAlipayWap(String uid, String tid, String orderid,
			String totalmoney) {
		SoapObject request = new SoapObject(
				"appapi/", "alipaywap");
		request.addProperty("uid", uid);
		request.addProperty("tid", tid);
		request.addProperty("orderid", orderid);
		request.addProperty("totalmoney", totalmoney);
		return sendRequest(request,"alipaywap");
	}
	
	public static String getAlipayReturn(String uid, String orderid) {
		SoapObject request = new SoapObject(
				"appapi/", "alipayreturn");
		CommonUtils.logMessage("alipayreturn", "uid:" + uid + ",orderid:"
				+ orderid);
		request.addProperty("uid", uid);
		request.addProperty("orderid", orderid);
		return sendRequest(request,"alipayreturn");
	}

	public static String closeOrder(String orderid, String uid) {
		SoapObject request = new SoapObject(
				"appapi/", "closeorder");
		request.addProperty("orderid", orderid);
		request.addProperty("uid", uid);
		return sendRequest(request,"closeorder");
	}
	
	public static String getAddressByUid(String uid) {
		SoapObject request = new SoapObject(
				"appapi/", "getAddressByUid");
		request.addProperty("uid", uid);
		return sendRequest(request,"getAddressByUid");
	}
	
	public static String delAddressByUid(String uid, String addressid) {
		SoapObject request = new SoapObject(
				"appapi/", "delAddressByUid");
		request.addProperty("uid", uid);
		request.addProperty("addressid", addressid);
		return sendRequest(request,"delAddressByUid");
	}
	
	public static String setAddressByUid(String addressid, String uid,
			String popname, String province_val, String city_val,
			String town_val, String address, String zip, String tel) {
		SoapObject request = new SoapObject(
				"appapi/", "setAddressByUid");
		request.addProperty("addressid", addressid);
		request.addProperty("uid", uid);
		request.addProperty("popname", popname);
		request.addProperty("province_val", province_val);
		request.addProperty("city_val", city_val);
		request.addProperty("town_val", town_val);
		request.addProperty("address", address);
		request.addProperty("zip", zip);
		request.addProperty("tel", tel);
		return sendRequest(request,"setAddressByUid");
	}
	
}
