/*
 * Exposes each remote operation as a static method that builds a SoapObject named after the
 * operation, adds its arguments as named properties, and passes it to callService. callService
 * wraps the request in a SOAP envelope, posts it to one fixed endpoint and returns the reply as
 * text. No state is shared between calls, so they may run in any order. Each call is a blocking
 * network round trip. Callers get the reply string, "" when there is no response body, or null on
 * failure.
 */
package com.zenvivel.frame;


import android.util.Base64;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class WebApi {


	/**
	 * Turns one request into a String: the response's toString on success, "" when getResponse is
	 * null, and null for the three caught exception types. Any other runtime exception reaches the
	 * caller. Every wrapper passes the same name it gave its SoapObject, and that name becomes the
	 * SOAPAction.
	 */
	public static String callService(SoapObject soapMethodCall,String method){
		// Starting empty makes a successful call with no response body yield "" rather than null.
		String value="";
		try{
			// Builds one outbound header element named soap in the operations' namespace.
			// headerOut takes an array, which is why it is wrapped in a one-element array below.
			Element smapping = (new Element()).createElement("webapi/", "soap");
			Element[] smappings = new Element[1];
			smappings[0] = smapping;
			// SOAP 1.0 envelope; the request body is the caller's SoapObject.
			SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			env.headerOut = smappings;
			env.bodyOut = soapMethodCall;
			// Registers base64 marshalling on this envelope so byte-array properties can be
			// serialized. It has to happen before call, because serialization runs inside call.
			new MarshalBase64().register(env);
			env.setOutputSoapObject(soapMethodCall);
			// Blocks the calling thread while the request is sent and the reply is parsed into
			// env. The action is the namespace joined to the operation name, e.g.
			// "webapi/getForumList".
			new HttpTransportSE("http://api.site.example/a-server.php").call("webapi/"+method, env);
			// The response is read only after call has filled the envelope.
			if(env.getResponse()!=null) value = env.getResponse().toString();
		}catch (SoapFault e) {
			// null rather than "" marks a failed call, so callers can tell a failure from an empty
			// reply.
			value = null;
			e.printStackTrace();
		} catch (IOException e) {
			value = null;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			value = null;
			e.printStackTrace();
		}
		return value;
	}
	
	
	/**
	 * 首页顶部幻灯数据
	 */
	public static String getTopFlash(){
		// Takes no arguments, so the request element is sent with no properties.
		SoapObject methodCall = new SoapObject("webapi/","getTopFlash");
		return callService(methodCall,"getTopFlash");
	}
	
	public static String getNewTopFlash(String bid){
		SoapObject methodCall = new SoapObject("webapi/","getNewTopFlash");
		// bid is the only property, passed through as the caller's string.
		methodCall.addProperty("bid", bid);
		return callService(methodCall,"getNewTopFlash");
	}
	/* 首页商品数据 */
	public static String getIndexGoodList(String page){
		SoapObject methodCall = new SoapObject("webapi/","getIndexGoodList");
		// page stays a string; no parsing or range check happens before it is sent.
		methodCall.addProperty("page", page);
		return callService(methodCall,"getIndexGoodList");
	}
	
	
	public static String getForumNewsByFid(String fid,String typeid,String orderby,String uid,String page){
		// Properties are serialized in the order they are added, so this request carries fid,
		// typeid, orderby, uid and page in that order.
		SoapObject methodCall = new SoapObject("webapi/","getForumNewsByFid");
		methodCall.addProperty("fid", fid);
		methodCall.addProperty("typeid", typeid);
		methodCall.addProperty("orderby", orderby);
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("page", page);
		return callService(methodCall,"getForumNewsByFid");
	}
	public static String getNewIndexGoodList(String page,String classid,String fid,String isnew){
		// All four filters are sent even when a caller passes null or "", since nothing here skips
		// empty values.
		SoapObject methodCall = new SoapObject("webapi/","getNewIndexGoodList");
		methodCall.addProperty("page", page);
		methodCall.addProperty("classid", classid);
		methodCall.addProperty("fid", fid);
		methodCall.addProperty("isnew", isnew);
		return callService(methodCall,"getNewIndexGoodList");
	}
	/**
	 * 板块列表
	 */
	public static String getForumList(){
		SoapObject methodCall = new SoapObject("webapi/","getForumList");
		return callService(methodCall,"getForumList");
	}
	/**
	 * 获取用户资料
	 * @return String
	 */
	public static String getMyMember(String type,String uid,String page){
		// type, uid and page are forwarded unchanged; the reply text is returned without
		// interpretation.
		SoapObject methodCall = new SoapObject("webapi/","getMyMember");
		methodCall.addProperty("type", type);
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("page", page);
		return callService(methodCall,"getMyMember");
	}
	/**
	 * 获取用户回复 发表的主题
	 * @return String
	 */
	public static String getThreadUid(String type,String uid,String page){
		SoapObject methodCall = new SoapObject("webapi/","getThreadUid");
		methodCall.addProperty("type", type);
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("page", page);
		return callService(methodCall,"getThreadUid");
	}
	/**
	 * 获取用户收藏
	 * @return String
	 */
	public static String getMyFavUid(String type,String id,String favid,String uid,String page){
		SoapObject methodCall = new SoapObject("webapi/","getMyFavUid");
		methodCall.addProperty("type", type);
		methodCall.addProperty("id", id);
		methodCall.addProperty("favid", favid);
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("page", page);
		return callService(methodCall,"getMyFavUid");
	}
	/**
	 * 获取用户消息列表
	 * @return String
	 */
	public static String getMyNoticeUid(String view,String isread,String uid,String page){
		SoapObject methodCall = new SoapObject("webapi/","getMyNoticeUid");
		methodCall.addProperty("view", view);
		methodCall.addProperty("isread", isread);
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("page", page);
		return callService(methodCall,"getMyNoticeUid");
	}

	/**
	 * 获取给定fid的列表信息 
	 * 
	 * @return String 
	 * 
	 * */
	public static String getForumListByFid(String fid, String orderby, String keyword, String page){
		// keyword is forwarded as given, with no trimming or escaping beyond what SOAP
		// serialization applies.
		SoapObject methodCall = new SoapObject("webapi/","getForumListByFid");
		methodCall.addProperty("fid", fid);
		methodCall.addProperty("orderby", orderby);
		methodCall.addProperty("keyword", keyword);
		methodCall.addProperty("page", page);
		return callService(methodCall,"getForumListByFid");
	}
	/**
	 * 根据给出的fid tid 获取内容
	 * 
	 * @return String 
	 * 
	 * */
	public static String getPostByTid(String fid, String tid, String page){
		// Property names fid, tid and page must stay spelled as here because they are sent
		// verbatim.
		SoapObject methodCall = new SoapObject("webapi/","getPostByTid");
		
		methodCall.addProperty("fid", fid);
		methodCall.addProperty("tid", tid);
		methodCall.addProperty("page", page);
		
		return callService(methodCall,"getPostByTid");
	}
	/**
	 * 发表回复
	 * 
	 * @return String 
	 * 
	 * */
	public static String setReplyByTid(String tid, String message, String uid){
		SoapObject methodCall = new SoapObject("webapi/","setReplyByTid");
		
		methodCall.addProperty("tid", tid);
		methodCall.addProperty("message", message);
		methodCall.addProperty("uid", uid);
		// status is always the fixed string "264", whatever the arguments are.
		methodCall.addProperty("status", "264");
		return callService(methodCall,"setReplyByTid");
	}

	public static String setPostComment(String tid, String pid, String uid, String comment){
		// The operation name is lowercase here. The SoapObject name and the action string passed
		// below must stay identical, so change both together.
		SoapObject methodCall = new SoapObject("webapi/","setpostcomment");
		methodCall.addProperty("tid", tid);
		methodCall.addProperty("pid", pid);
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("comment", comment);
		
		return callService(methodCall,"setpostcomment");
	}

	public static String getPostComment(String tid, String pid, String page){
		// Uses the same lowercase naming as setpostcomment; tid and pid together identify the post
		// whose comments are paged.
		SoapObject methodCall = new SoapObject("webapi/","getpostcomment");
		methodCall.addProperty("tid", tid);
		methodCall.addProperty("pid", pid);
		methodCall.addProperty("page", page);
		return callService(methodCall,"getpostcomment");
	}

	public static String postNewThread(String fid, String subject, String message, String uid, String sortid, String special, StringBuffer images){
		SoapObject methodCall = new SoapObject("webapi/","postnewthread");
		methodCall.addProperty("fid", fid);
		methodCall.addProperty("subject", subject);
		methodCall.addProperty("message", message);
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("sortid", sortid);
		methodCall.addProperty("special", special);
		// A null images buffer throws NullPointerException here, before any request is sent. Its
		// accumulated content travels as one string property.
		methodCall.addProperty("images", images.toString());  
		
		return callService(methodCall,"postnewthread");
	}
	

	public static String setMyFavUid(String type, String id, String spaceuid, String uid, String favid, String delete){
		// favid and delete are added last, after the identifying type, id, spaceuid and uid
		// properties.
		SoapObject methodCall = new SoapObject("webapi/","setMyFavUid");
		methodCall.addProperty("type", type);
		methodCall.addProperty("id", id);
		methodCall.addProperty("spaceuid", spaceuid);
		methodCall.addProperty("uid", uid);
		
		methodCall.addProperty("favid", favid);
		methodCall.addProperty("delete", delete);
		
		return callService(methodCall,"setMyFavUid");
	}

	public static String setPostRecommend(String tid, String uid){
		SoapObject methodCall = new SoapObject("webapi/","setpostrecommend");
		methodCall.addProperty("tid", tid);
		methodCall.addProperty("uid", uid);
		return callService(methodCall,"setpostrecommend");
	}
	
	public static String setUserAvatar(String img, String uid){
		SoapObject methodCall = new SoapObject("webapi/","setuseravatar");
		// img is sent as a plain string property, not as a byte array, so the base64 marshaller
		// registered in callService plays no part here.
		methodCall.addProperty("img", img);
		methodCall.addProperty("uid", uid);
		return callService(methodCall,"setuseravatar");
	}
	
	public static String setUserSign(String uid, String t){
		// The SoapObject name mixes case ("setUsersign"), and the action string below repeats it
		// exactly.
		SoapObject methodCall = new SoapObject("webapi/","setUsersign");
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("t", t);
		return callService(methodCall,"setUsersign");
	}
	
	public static String getSignInfo(String uid, String id_close){
		SoapObject methodCall = new SoapObject("webapi/","getSignInfo");
		methodCall.addProperty("uid", uid);
		// t is always the Integer 7, whatever the arguments are. Unlike the other properties, it
		// is added as an Integer rather than a String.
		methodCall.addProperty("t", Integer.valueOf(7));
		
		return callService(methodCall,"getSignInfo");
	}
	
	public static String doTask(String uid, String type, String relationid){
		SoapObject methodCall = new SoapObject("webapi/","doTask");
		// relationid is forwarded as a string together with uid and type.
		methodCall.addProperty("uid", uid);
		methodCall.addProperty("type", type);
		methodCall.addProperty("relationid", relationid);
		return callService(methodCall,"doTask");
	}
	
	
	/**
	 * 权限系统 用户登录
	 * @return String
	 * 
	 * */
	public static String getUserLogin(String username,String password){
		SoapObject methodCall = new SoapObject("webapi/","getUserLogin");
		// Username and Password are capitalised, unlike most property names elsewhere. They are
		// sent verbatim, so keep the case.
		methodCall.addProperty("Username", username);
		methodCall.addProperty("Password", password);
		return callService(methodCall,"getUserLogin");
	}
	
    
	public static String newPhoneUserReg(String username, String password, String phone, String code, String inviteid) {
		SoapObject methodCall = new SoapObject("webapi/","newPhoneUserReg");
		// phone is added before Username, so it comes first inside the request element.
		methodCall.addProperty("phone", phone);
		methodCall.addProperty("Username", username);
		methodCall.addProperty("Password", password);
		methodCall.addProperty("code", code);
		methodCall.addProperty("inviteid", inviteid);
		
		return callService(methodCall,"newPhoneUserReg");
	}
	
	
	/**
	 * 权限系统 发送手机验证码
	 * @return String
	 * 
	 * */
	public static String sendVerification(String phone){
		SoapObject methodCall = new SoapObject("webapi/","sendVerification");
		// Only the phone number is sent; the reply text is returned without interpretation.
		methodCall.addProperty("phone", phone);
		return callService(methodCall,"sendVerification");
	}
	
	
	/**
	 * 通过手机找回密码
	 * @return String
	 * */
	public static String findPassword(String phone) {
		SoapObject methodCall = new SoapObject("webapi/", "findPassword");
		// Like sendVerification, this sends the phone number as the only property.
		methodCall.addProperty("phone",phone);
		return callService(methodCall, "findPassword");
	}
	
	public static String setPassword(String phone, String newpassword, String code) {
		SoapObject methodCall = new SoapObject("webapi/","setPassword");
		// phone, newpassword and code are sent together in a single request.
		methodCall.addProperty("phone", phone);
		methodCall.addProperty("newpassword", newpassword);
		methodCall.addProperty("code", code);
		return callService(methodCall,"setPassword");
	}
	
	/**
	 * 获取第三方信息
	 * @return String
	 */
	public static String getThirdLogin(String id,String username,String orgin) {
		SoapObject methodCall = new SoapObject("webapi/","getThirdLogin");
		methodCall.addProperty("id", id);
		methodCall.addProperty("username", username);
		// The property name is spelled "orgin", and it is sent exactly as spelled.
		methodCall.addProperty("orgin", orgin);
		return callService(methodCall,"getThirdLogin");
	}
	
	public static String setError(String clientInfo,String errorMessage){
		SoapObject methodCall = new SoapObject("webapi/","setError");
		// Encodes the message from bytes in the platform default charset. Base64.DEFAULT inserts
		// line breaks every 76 output characters, so a long trace arrives as several lines. A null
		// errorMessage throws before any request is made.
		errorMessage = Base64.encodeToString(errorMessage.getBytes(),  Base64.DEFAULT);
		methodCall.addProperty("clientInfo", clientInfo);
		methodCall.addProperty("errorMessage", errorMessage);
		return callService(methodCall,"setError");
	}
}
