package com.lorrelia.android.api;

import a.b.a.g;
import a.b.a.i;
import a.b.a.k;
import a.b.b_2;

import android.util.Log;

import com.ralrano.android.util.CommonUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Static wrappers, one per remote operation. Each one builds a named request, adds its arguments
 * as string parameters and returns the raw reply text from sendRequest.
 */
public class ServiceApi {


	public ServiceApi() {
		
	}

	/**
	 * Returns the reply's string form, or "" when the reply is null. Returns null when a caught
	 * exception occurs, so callers must handle both. Every caller passes the same operation name
	 * here as to the request constructor; keep them matched.
	 */
	public static String sendRequest(i request,String my_method) {
		String result = "";
		try {
			a.c.b.a_2[] mapping = new a.c.b.a_2[1];
			mapping[0] = new a.c.b.a_2().a("appapi/",
					"soap");
			k envelope = new k(100);
			envelope.d = mapping;
			envelope.b = request;
			
			
			
			new g().a(envelope);	
			envelope.a(request);
				
			// A new transport is created for every call, so no state carries over between
			// requests.
			a.b.b.a_2 trans = new a.b.b.a_2(
					"https://api.example/servicesapp.php");
			trans.a("appapi/"+my_method, envelope);
			
			if (envelope.a() != null) {
				result = envelope.a().toString();
			}

		} catch (b_2 e) {
			e.printStackTrace();
			Log.e("SoapFault", e.getMessage());
			result = null;
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("IOException", String.valueOf(e.getMessage()));
			result = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.e("XmlPullParserException", e.getMessage());
			result = null;
		}
		return result;
	}
	
	public static String getCityView() {
		i request = new i(
				"appapi/", "getCityView");
		return sendRequest(request,"getCityView");
	}
	
	public static String getClassView() {
		i request = new i(
				"appapi/", "getClassView");
		return sendRequest(request,"getClassView");
	}
	
	/**
	 * All arguments are strings, including ids and page. Callers format any numbers themselves,
	 * and nothing is checked here.
	 */
	public static String getTuanList(String classid,String cityid,String displayorder,String keyword,String page) {
		i request = new i(
				"appapi/", "getTuanList");
		request.b("classid", classid);
		request.b("cityid", cityid);
		request.b("displayorder", displayorder);
		request.b("keyword", keyword);
		request.b("page", page);
		return sendRequest(request,"getTuanList");
	}
	
	public static String getTuanMapList(String x,String y,String m,String order,String classid,String page) {
		i request = new i(
				"appapi/", "getTuanMapList");
		request.b("x", x);
		request.b("y", y);
		request.b("m", m);
		request.b("order", order);
		request.b("classid", classid);
		request.b("page", page);
		return sendRequest(request,"getTuanMapList");
	}
	
	public static String getTuanByTid(String tid) {
		i request = new i(
				"appapi/", "getTuanByTid");
		
		request.b("tid", tid);
		return sendRequest(request,"getTuanByTid");
	}

	public static String checkCoupon(String uid,String number,String password) {
		i request = new i(
				"appapi/", "checkcoupon");
		request.b("uid", uid);
		request.b("number", number);
		request.b("Password", password);
		return sendRequest(request,"checkcoupon");
	}

	public static String getUserLogin(String username,String password) {
		i request = new i(
				"appapi/", "getUserLogin");
		request.b("Username", username);
		request.b("Password", password);
		return sendRequest(request,"getUserLogin");
	}

	public static String getUserReg(String username,String password) {
		i request = new i(
				"appapi/", "getUserReg");
		CommonUtils.logMessage("username", "username:"+username);
		request.b("Username", username);
		request.b("Password", password);
		return sendRequest(request,"getUserReg");
	}
	
	/**
	 * 第三方登录
	 */
	public static String getThirdLogin(String id, String username,
			String orgin) {
		i request = new i(
				"appapi/", "getThirdLogin");
		// "orgin" is the key as sent, so keep its spelling in the parameter key.
		CommonUtils.logMessage("WeiboLogin", "WeiboLogin:" + id + ","
				+ username + "," + orgin);
		request.b("id", id);
		request.b("username", username);
		request.b("orgin", orgin);
		return sendRequest(request,"getThirdLogin");
	}
	
	/**
	 * Eleven values are passed on in this order without checks. Only addressid and expressid are
	 * logged first.
	 */
	public static String getTuanBuyByTid(String tid, String uid,
			String username, String orderid, String buynum, String phone,
			String editmode, String buysubmit, String addressid,
			String expressid, String message) {
		i request = new i(
				"appapi/", "getTuanBuyByTid");
		CommonUtils.logMessage("getTuanBuyByTid", "addressid:"
				+ addressid + ",expressid:" + expressid);
		
		request.b("tid", tid);
		request.b("uid", uid);
		request.b("username", username);
		request.b("orderid", orderid);
		request.b("buynum", buynum);
		request.b("phone", phone);
		request.b("editmode", editmode);
		request.b("buysubmit", buysubmit);
		request.b("addressid", addressid);
		request.b("expressid", expressid);
		request.b("message", message);
		return sendRequest(request,"getTuanBuyByTid");
	}
	
	public static String newAddress(String uid, String popname,
			String province_val, String city_val, String town_val,
			String address, String zip, String tel) {
		i request = new i(
				"appapi/", "newaddress");
		request.b("uid", uid);
		request.b("popname", popname);
		request.b("province_val", province_val);
		request.b("city_val", city_val);
		request.b("town_val", town_val);
		request.b("address", address);
		request.b("zip", zip);
		request.b("tel", tel);
		return sendRequest(request,"newaddress");
	}
	
	public static String setTuanFavByTid(String tid, String uid) {
		i request = new i(
				"appapi/", "setTuanFavByTid");
		request.b("tid", tid);
		request.b("uid", uid);
		return sendRequest(request,"setTuanFavByTid");
	}
	
	public static String setTuanPayByOrderid(String orderid, String uid,
			String paytype, String s) {
		i request = new i(
				"appapi/", "setTuanPayByOrderid");
		request.b("orderid", orderid);
		request.b("uid", uid);
		request.b("paytype", paytype);
		request.b("s", s);
		return sendRequest(request,"setTuanPayByOrderid");
	}
	
	public static String getMyTuan(String uid) {
		// The Java name differs from the operation it sends, "mytuan".
		i request = new i(
				"appapi/", "mytuan");
		CommonUtils.logMessage("uid", "uid:" + uid);
		request.b("uid", uid);
		return sendRequest(request,"mytuan");
	}
	
	public static String getMyTuanByOrder(String uid, String status, String page) {
		i request = new i(
				"appapi/", "mytuanByorder");
		request.b("uid", uid);
		request.b("status", status);
		request.b("page", page);
		return sendRequest(request,"mytuanByorder");
	}
	
	public static String getMyTuanByCoupon(String uid, String status, String page) {
		i request = new i(
				"appapi/", "mytuanBycoupon");
		request.b("uid", uid);
		request.b("status", status);
		request.b("page", page);
		return sendRequest(request,"mytuanBycoupon");
	}
	
	public static String setBook(String content) {
		i request = new i(
				"appapi/", "setBook");
		request.b("content", content);
		return sendRequest(request,"setBook");
	}
	
	/**
	 * This sends "mytuanBycom". The underscore-prefixed keys go out with the underscore.
	 */
	public static String getMyTuanComment(String uid, String tid, String mid,
			String s1, String s2, String isgood, String _message,
			String _first, String _load, String _submit, String _edit) {
		i request = new i(
				"appapi/", "mytuanBycom");
		request.b("uid", uid);
		request.b("tid", tid);
		request.b("mid", mid);
		request.b("s1", s1);
		request.b("s2", s2);
		request.b("isgood", isgood);
		request.b("_message", _message);
		request.b("_first", _first);
		request.b("_load", _load);
		request.b("_submit", _submit);
		request.b("_edit", _edit);
		return sendRequest(request,"mytuanBycom");
	}
	
	public static String getMyTuanByFav(String uid) {
		i request = new i(
				"appapi/", "mytuanByFav");
		request.b("uid", uid);
		return sendRequest(request,"mytuanByFav");
	}
	
	public static String getTuanCommentByTid(String tid, String page) {
		i request = new i(
				"appapi/", "getTuanCommentByTid");
		request.b("tid", tid);
		request.b("page", page);
		return sendRequest(request,"getTuanCommentByTid");
	}
	
	/**
	 * totalmoney is sent as the caller's string and is not formatted here.
	 */
	public static String getAlipayWap(String uid, String tid, String orderid,
			String totalmoney) {
		i request = new i(
				"appapi/", "alipaywap");
		request.b("uid", uid);
		request.b("tid", tid);
		request.b("orderid", orderid);
		request.b("totalmoney", totalmoney);
		return sendRequest(request,"alipaywap");
	}
	
	public static String getAlipayReturn(String uid, String orderid) {
		i request = new i(
				"appapi/", "alipayreturn");
		CommonUtils.logMessage("alipayreturn", "uid:" + uid + ",orderid:"
				+ orderid);
		request.b("uid", uid);
		request.b("orderid", orderid);
		return sendRequest(request,"alipayreturn");
	}

	public static String closeOrder(String orderid, String uid) {
		i request = new i(
				"appapi/", "closeorder");
		request.b("orderid", orderid);
		request.b("uid", uid);
		return sendRequest(request,"closeorder");
	}
	
	public static String getAddressByUid(String uid) {
		i request = new i(
				"appapi/", "getAddressByUid");
		request.b("uid", uid);
		return sendRequest(request,"getAddressByUid");
	}
	
	public static String delAddressByUid(String uid, String addressid) {
		i request = new i(
				"appapi/", "delAddressByUid");
		request.b("uid", uid);
		request.b("addressid", addressid);
		return sendRequest(request,"delAddressByUid");
	}
	
	public static String setAddressByUid(String addressid, String uid,
			String popname, String province_val, String city_val,
			String town_val, String address, String zip, String tel) {
		i request = new i(
				"appapi/", "setAddressByUid");
		request.b("addressid", addressid);
		request.b("uid", uid);
		request.b("popname", popname);
		request.b("province_val", province_val);
		request.b("city_val", city_val);
		request.b("town_val", town_val);
		request.b("address", address);
		request.b("zip", zip);
		request.b("tel", tel);
		return sendRequest(request,"setAddressByUid");
	}
	
}
