package com.zenvivel.frame;

import a.b.a.g;
import a.b.a.i;
import a.b.a.k;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class WebApi {


	public static String callService(i soapMethodCall,String method){
		String value="";
		try{
			a.c.b.a_2 smapping = (new a.c.b.a_2()).a("webapi/", "soap");
			a.c.b.a_2[] smappings = new a.c.b.a_2[1];
			smappings[0] = smapping;
			k env = new k(100);
			env.d = smappings;
			env.b = soapMethodCall;
			new g().a(env);
			env.a(soapMethodCall);
			new a.b.b.a_2("http://api.site.example/a-server.php").a("webapi/"+method, env);
			if(env.a()!=null) value = env.a().toString();
		}catch (a.b.b_2 e) {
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
		i methodCall = new i("webapi/","getTopFlash");
		return callService(methodCall,"getTopFlash");
	}
	
	public static String getNewTopFlash(String bid){
		i methodCall = new i("webapi/","getNewTopFlash");
		methodCall.b("bid", bid);
		return callService(methodCall,"getNewTopFlash");
	}
	/* 首页商品数据 */
	public static String getIndexGoodList(String page){
		i methodCall = new i("webapi/","getIndexGoodList");
		methodCall.b("page", page);
		return callService(methodCall,"getIndexGoodList");
	}
	
	
	public static String getForumNewsByFid(String fid,String typeid,String orderby,String uid,String page){
		i methodCall = new i("webapi/","getForumNewsByFid");
		methodCall.b("fid", fid);
		methodCall.b("typeid", typeid);
		methodCall.b("orderby", orderby);
		methodCall.b("uid", uid);
		methodCall.b("page", page);
		return callService(methodCall,"getForumNewsByFid");
	}
	public static String getNewIndexGoodList(String page,String classid,String fid,String isnew){
		i methodCall = new i("webapi/","getNewIndexGoodList");
		methodCall.b("page", page);
		methodCall.b("classid", classid);
		methodCall.b("fid", fid);
		methodCall.b("isnew", isnew);
		return callService(methodCall,"getNewIndexGoodList");
	}
	/**
	 * 板块列表
	 */
	public static String getForumList(){
		i methodCall = new i("webapi/","getForumList");
		return callService(methodCall,"getForumList");
	}
	/**
	 * 获取用户资料
	 * @return String
	 */
	public static String getMyMember(String type,String uid,String page){
		i methodCall = new i("webapi/","getMyMember");
		methodCall.b("type", type);
		methodCall.b("uid", uid);
		methodCall.b("page", page);
		return callService(methodCall,"getMyMember");
	}
	/**
	 * 获取用户回复 发表的主题
	 * @return String
	 */
	public static String getThreadUid(String type,String uid,String page){
		i methodCall = new i("webapi/","getThreadUid");
		methodCall.b("type", type);
		methodCall.b("uid", uid);
		methodCall.b("page", page);
		return callService(methodCall,"getThreadUid");
	}
	/**
	 * 获取用户收藏
	 * @return String
	 */
	public static String getMyFavUid(String type,String id,String favid,String uid,String page){
		i methodCall = new i("webapi/","getMyFavUid");
		methodCall.b("type", type);
		methodCall.b("id", id);
		methodCall.b("favid", favid);
		methodCall.b("uid", uid);
		methodCall.b("page", page);
		return callService(methodCall,"getMyFavUid");
	}
	/**
	 * 获取用户消息列表
	 * @return String
	 */
	public static String getMyNoticeUid(String view,String isread,String uid,String page){
		i methodCall = new i("webapi/","getMyNoticeUid");
		methodCall.b("view", view);
		methodCall.b("isread", isread);
		methodCall.b("uid", uid);
		methodCall.b("page", page);
		return callService(methodCall,"getMyNoticeUid");
	}

	/**
	 * 获取给定fid的列表信息 
	 * 
	 * @return String 
	 * 
	 * */
	public static String getForumListByFid(String fid, String orderby, String keyword, String page){
		i methodCall = new i("webapi/","getForumListByFid");
		methodCall.b("fid", fid);
		methodCall.b("orderby", orderby);
		methodCall.b("keyword", keyword);
		methodCall.b("page", page);
		return callService(methodCall,"getForumListByFid");
	}
	/**
	 * 根据给出的fid tid 获取内容
	 * 
	 * @return String 
	 * 
	 * */
	public static String getPostByTid(String fid, String tid, String page){
		i methodCall = new i("webapi/","getPostByTid");
		
		methodCall.b("fid", fid);
		methodCall.b("tid", tid);
		methodCall.b("page", page);
		
		return callService(methodCall,"getPostByTid");
	}
	/**
	 * 发表回复
	 * 
	 * @return String 
	 * 
	 * */
	public static String setReplyByTid(String tid, String message, String uid){
		i methodCall = new i("webapi/","setReplyByTid");
		
		methodCall.b("tid", tid);
		methodCall.b("message", message);
		methodCall.b("uid", uid);
		methodCall.b("status", "264");
		return callService(methodCall,"setReplyByTid");
	}

	public static String setPostComment(String tid, String pid, String uid, String comment){
		i methodCall = new i("webapi/","setpostcomment");
		methodCall.b("tid", tid);
		methodCall.b("pid", pid);
		methodCall.b("uid", uid);
		methodCall.b("comment", comment);
		
		return callService(methodCall,"setpostcomment");
	}

	public static String getPostComment(String tid, String pid, String page){
		i methodCall = new i("webapi/","getpostcomment");
		methodCall.b("tid", tid);
		methodCall.b("pid", pid);
		methodCall.b("page", page);
		return callService(methodCall,"getpostcomment");
	}

	public static String postNewThread(String fid, String subject, String message, String uid, String sortid, String special, StringBuffer images){
		i methodCall = new i("webapi/","postnewthread");
		methodCall.b("fid", fid);
		methodCall.b("subject", subject);
		methodCall.b("message", message);
		methodCall.b("uid", uid);
		methodCall.b("sortid", sortid);
		methodCall.b("special", special);
		methodCall.b("images", images.toString());  
		
		return callService(methodCall,"postnewthread");
	}
	

	public static String setMyFavUid(String type, String id, String spaceuid, String uid, String favid, String delete){
		i methodCall = new i("webapi/","setMyFavUid");
		methodCall.b("type", type);
		methodCall.b("id", id);
		methodCall.b("spaceuid", spaceuid);
		methodCall.b("uid", uid);
		
		methodCall.b("favid", favid);
		methodCall.b("delete", delete);
		
		return callService(methodCall,"setMyFavUid");
	}

	public static String setPostRecommend(String tid, String uid){
		i methodCall = new i("webapi/","setpostrecommend");
		methodCall.b("tid", tid);
		methodCall.b("uid", uid);
		return callService(methodCall,"setpostrecommend");
	}
	
	public static String setUserAvatar(String img, String uid){
		i methodCall = new i("webapi/","setuseravatar");
		methodCall.b("img", img);
		methodCall.b("uid", uid);
		return callService(methodCall,"setuseravatar");
	}
	
	public static String setUserSign(String uid, String t){
		i methodCall = new i("webapi/","setUsersign");
		methodCall.b("uid", uid);
		methodCall.b("t", t);
		return callService(methodCall,"setUsersign");
	}
	
	public static String getSignInfo(String uid, String id_close){
		i methodCall = new i("webapi/","getSignInfo");
		methodCall.b("uid", uid);
		methodCall.b("t", Integer.valueOf(7));
		
		return callService(methodCall,"getSignInfo");
	}
	
	public static String doTask(String uid, String type, String relationid){
		i methodCall = new i("webapi/","doTask");
		methodCall.b("uid", uid);
		methodCall.b("type", type);
		methodCall.b("relationid", relationid);
		return callService(methodCall,"doTask");
	}
	
	
	/**
	 * 权限系统 用户登录
	 * @return String
	 * 
	 * */
	public static String getUserLogin(String username,String password){
		i methodCall = new i("webapi/","getUserLogin");
		methodCall.b("Username", username);
		methodCall.b("Password", password);
		return callService(methodCall,"getUserLogin");
	}
	
    
	public static String newPhoneUserReg(String username, String password, String phone, String code, String inviteid) {
		i methodCall = new i("webapi/","newPhoneUserReg");
		methodCall.b("phone", phone);
		methodCall.b("Username", username);
		methodCall.b("Password", password);
		methodCall.b("code", code);
		methodCall.b("inviteid", inviteid);
		
		return callService(methodCall,"newPhoneUserReg");
	}
	
	
	/**
	 * 权限系统 发送手机验证码
	 * @return String
	 * 
	 * */
	public static String sendVerification(String phone){
		i methodCall = new i("webapi/","sendVerification");
		methodCall.b("phone", phone);
		return callService(methodCall,"sendVerification");
	}
	
	
	/**
	 * 通过手机找回密码
	 * @return String
	 * */
	public static String findPassword(String phone) {
		i methodCall = new i("webapi/", "findPassword");
		methodCall.b("phone",phone);
		return callService(methodCall, "findPassword");
	}
	
	public static String setPassword(String phone, String newpassword, String code) {
		i methodCall = new i("webapi/","setPassword");
		methodCall.b("phone", phone);
		methodCall.b("newpassword", newpassword);
		methodCall.b("code", code);
		return callService(methodCall,"setPassword");
	}
	
	/**
	 * 获取第三方信息
	 * @return String
	 */
	public static String getThirdLogin(String id,String username,String orgin) {
		i methodCall = new i("webapi/","getThirdLogin");
		methodCall.b("id", id);
		methodCall.b("username", username);
		methodCall.b("orgin", orgin);
		return callService(methodCall,"getThirdLogin");
	}
	
	public static String setError(String clientInfo,String errorMessage){
		i methodCall = new i("webapi/","setError");
		errorMessage = Base64.encodeToString(errorMessage.getBytes(),  Base64.DEFAULT);
		methodCall.b("clientInfo", clientInfo);
		methodCall.b("errorMessage", errorMessage);
		return callService(methodCall,"setError");
	}
}
