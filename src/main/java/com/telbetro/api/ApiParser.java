/*
 * Turns the text returned by ApiClient's SOAP calls into model objects for store, wifi, hospital,
 * credit and forum screens. Each public method calls one ApiClient fetch, returns null on an empty
 * or null reply, parses the JSON and reads its "Content" field. For list and detail calls Content
 * is an array whose first element holds the data; credits and tasks read Content as a flat array
 * of records, and forum stats read it as an object. The detail and forum methods run parseResult
 * first, which stores the reply's code and message in the static lastResult shared by all calls.
 */
package com.telbetro.api;

import com.zenvivel.model.ApiResult;
import com.zenvivel.model.ResultCache;
import com.zenvivel.common.DialogUtil;
import com.telbetro.cinema.ExtraInfo;
import com.telbetro.cinema.FilmDetail;
import com.telbetro.cinema.MemberInfo;
import com.telbetro.cinema.OrderInfo;
import com.telbetro.cinema.TicketInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台接口处理
 *
 */
public class ApiParser {

    /**
     * Static and overwritten by each detail or forum call, so it holds only the most recently
     * parsed reply.
     */
    private static ApiResult lastResult = null;   //api返回的最后结果
    private static ResultCache cache = null;  //缓存类

    /**
     * Reads "Retcode" and "Messagee" into a fresh ApiResult, stores it in lastResult and returns
     * it. Any parse failure, including a missing key, returns null; a null input skips parsing and
     * returns whatever lastResult already held.
     */
    private static ApiResult parseResult(String resultContent) {
    	
        ApiResult result = null;
        try {
            DialogUtil.logMessage("content", "content:" + resultContent);
            if (resultContent != null) {
                JSONObject jsonCtx = new JSONObject(resultContent);
                lastResult = new ApiResult();
                lastResult.setRetcode(jsonCtx.getString("Retcode"));
                lastResult.setMessage(jsonCtx.getString("Messagee"));
            }
        } catch (Exception x) {
        	 return result;
        }
        result = lastResult;
        return result;
    }
    
    //加载门店地图
    
    public static ArrayList getStoreList(String x, String y,String classid,String m,String order,String area,String keyword,String page) {
        String res = ApiClient.fetchStoreMapList(x, y,m,order,classid,area,keyword,page);
        ArrayList result = null;
        // The literal's equals is called first, so a null res reaches the null test without
        // throwing.
        if ("".equals(res) || res == null){
        	return null;
        }
        try {
            JSONObject jsonCtx = new JSONObject(res);
            // Only an empty-string Content is treated as no data here.
            if(jsonCtx.getString("Content").equals("")){
            	return null;
            }
            JSONArray jsonContent = jsonCtx.getJSONArray("Content");
            // Only the first element of Content is read; it holds the count, page count and item
            // list.
            JSONObject obj = jsonContent.getJSONObject(0);
            String shopcount = obj.getString("storecount");
            String pagenum = "";
            // pagenum is read only for a non-zero count, so a zero-count reply may omit it and
            // pagenum stays empty.
            if(!shopcount.equals("0")){
            	pagenum = obj.getString("pagenum");
            }
            result = new ArrayList();
            if (shopcount.equals("") || shopcount.equals("0")) {
            } else {
                try {
                	JSONArray shoplist = obj.getJSONArray("storelist");
                    for (int i = 0; i < shoplist.length(); i++) {
                        JSONObject jobj = shoplist.getJSONObject(i);
                        FilmDetail detail = new FilmDetail();
                        detail.setName(jobj.getString("pp_name"));
                        detail.setThumb(jobj.getString("thumb"));
                        detail.setPrice(jobj.getString("price"));//价格
                        String areaName = jobj.getString("area");//区域
                        // An area of "null" in any letter case is stored as an empty string; the
                        // empty branch keeps other values unchanged.
                        if(areaName != null && !areaName.equalsIgnoreCase("null")) {
                        	
                        } else {
                        	areaName = "";
                        }
                        detail.setArea(areaName);
                        
                        String keywords = jobj.getString("keywords");//标签
                        if(keywords!=null && !keywords.equalsIgnoreCase("null")) {
                        }
                        else {
                        	keywords = "";
                        }
                        detail.setKeywords(keywords);
                        
                        String address = jobj.getString("map");
                        // The map field is "x,y", e.g. "121.47,31.23" gives mapX "121.47" and mapY
                        // "31.23"; with fewer than two parts both stay unset, and extra parts are
                        // ignored.
                        String[] gps = address.split(",");
                        if(gps != null && gps.length >= 2) {
                        	detail.setMapX(gps[0]);
                        	detail.setMapY(gps[1]);
                        }
                        detail.setModel(jobj.getString("m"));
                        detail.setFid(jobj.getString("fid"));
                        detail.setTid(jobj.getString("tid"));
                        detail.setOverallRating(jobj.getString("zongping"));
                        detail.setDiscount(jobj.getString("pp_discount"));//优惠
                        detail.setAddress(jobj.getString("pp_addr"));
                        detail.setContact(jobj.getString("pp_lxfs"));
                        // Every item carries the same total and page count taken from Content's
                        // first element.
                        detail.setTotalCount(shopcount);//数量
                        detail.setPageCount(pagenum);//页码
                        result.add(detail);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) { 
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    //加载门店详细
    public static OrderInfo getStoreDetail(String fid,String tid) {
        String res = ApiClient.fetchStoreByTid(fid, tid);
        OrderInfo result = null;
        if ("".equals(res) || res == null) {
            return null;
        }
        
        // Refreshes lastResult with this reply's code and message before the content is read.
        lastResult = parseResult(res);
        try {
            JSONObject jsonCtx = new JSONObject(res);
            if(jsonCtx.getString("Content").equals("")){
            	return null;
            }
            JSONArray jsonContent = jsonCtx.getJSONArray("Content");
            JSONObject obj = jsonContent.getJSONObject(0);
            result = new OrderInfo();
            result.setOrderNo(obj.getString("pp_name"));
            result.setCinemaName(obj.getString("thumb"));
            // The image list is optional: if it is missing or any entry fails, the seat list is
            // left unset and parsing continues.
            try {
            	JSONArray seatList = obj.getJSONArray("images");
            	int len = seatList.length();
            	ArrayList<String> seatStrList = new ArrayList<String>();
            	for(int i=0;i<len;i++) {
            		seatStrList.add(seatList.getString(i));
            	}
            	result.setSeatList(seatStrList);
            } catch (Exception xtr) {
            }
            result.setAmount(obj.getString("price"));//价格
            result.setCreateTime(obj.getString("fid"));
            result.setPayTime(obj.getString("tid"));
            result.setMovieName(obj.getString("zongping"));
            result.setShowDate(obj.getString("pp_discount"));//优惠
            result.setShowTime(obj.getString("kouwei"));
            result.setHallName(obj.getString("huanjing"));
            result.setSeatInfo(obj.getString("fuwu"));
            result.setPayType(obj.getString("pp_addr"));
            result.setPayStatus(obj.getString("pp_lxfs"));
            result.setTotalPrice(obj.getString("fong_miaoshu"));//简单介绍
            result.setDiscount(obj.getString("tese"));
            result.setPhone(obj.getString("fenwei"));
            result.setEmail(obj.getString("likecai"));
            result.setTicketCode(obj.getString("fong_yingyetime"));//营业时间
            result.setRemark(obj.getString("pp_line"));
        } catch (JSONException e) { 
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    

    //加载门店wifi
    
    public static ArrayList getWifiShops(String x, String y,String m,String typeid,String keyword,String page) {
        String res = ApiClient.fetchWifiMapList(x, y,m,typeid,keyword,page);
        ArrayList result = null;
        if ("".equals(res) || res == null){
        	return null;
        }
        try {
            JSONObject jsonCtx = new JSONObject(res);
            if(jsonCtx.getString("Content").equals("")){
            	return null;
            }
            JSONArray jsonContent = jsonCtx.getJSONArray("Content");
            JSONObject obj = jsonContent.getJSONObject(0);
            String shopcount = obj.getString("shopcount");
            String pagenum = obj.getString("pagenum");
            result = new ArrayList();
            if (shopcount.equals("") || shopcount.equals("0")) {
            } else {
                try {
                	JSONArray shoplist = obj.getJSONArray("shoplist");
                    for (int i = 0; i < shoplist.length(); i++) {
                        JSONObject jobj = shoplist.getJSONObject(i);
                        MemberInfo info = new MemberInfo();
                        info.setShopId(jobj.getString("shopid"));//店铺id
                        info.setName(jobj.getString("name"));//店铺名称
                        info.setTypeId(jobj.getString("typeid"));
                        info.setModel(jobj.getString("m"));
                        String tel = jobj.getString("tel");
                        // A telephone of "null" in any letter case becomes an empty string before
                        // it is stored.
                        if(tel!=null && !tel.equalsIgnoreCase("null")) {
                        }
                        else {
                        	tel = "";
                        }
                        info.setTel(tel);//店铺联系电话
                        info.setAddress(jobj.getString("address"));//店铺地址
                        //获取到地图的经纬度
                        String address = jobj.getString("gps");
                        // The gps field splits like the store map field; fewer than two parts
                        // leave the coordinates unset.
                        String[] gps = address.split(",");
                        if(gps != null && gps.length >= 2) {
                        	info.setMapX(gps[0]);
                            info.setMapY(gps[1]);
                        }
                        info.setTotalCount(shopcount);
                        info.setPageCount(pagenum);
                        result.add(info);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) { 
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
  //加载门店详细
    public static MemberInfo getWifiShopDetail(String sid) {
        String res = ApiClient.fetchWifiBySid(sid);
        MemberInfo result = null;
        if ("".equals(res) || res == null) {
            return null;
        }
        lastResult = parseResult(res);
        try {
            JSONObject jsonCtx = new JSONObject(res);
            if (jsonCtx.getString("Content").equals("")) {
                return null;
            }
            JSONArray jsonContent = jsonCtx.getJSONArray("Content");
            //对于单个store而言
            JSONObject detail_obj = jsonContent.getJSONObject(0);
            result = new MemberInfo();
            result.setShopId(detail_obj.getString("shopid"));
            result.setName(detail_obj.getString("name"));
            result.setTypeId(detail_obj.getString("typeid"));
            String address = detail_obj.getString("gps");
            String[] gps = address.split(",");
            if(gps != null && gps.length >= 2) {
            	result.setMapX(gps[0]);
                result.setMapY(gps[1]);
            }
            result.setThumb(detail_obj.getString("thumb"));
            String tel = detail_obj.getString("tel");
            if(tel!=null && !tel.equalsIgnoreCase("null")) {
            }
            else {
            	tel = "";
            }
            result.setTel(tel);
            result.setAddress(detail_obj.getString("address")); 

            result.setDescription(detail_obj.getString("description"));

            //获取图片列表
            try {
            	JSONArray images = detail_obj.getJSONArray("images");
            	int len = images.length();
            	ArrayList<String> pics = new ArrayList<String>();
            	for(int i=0;i<len;i++) {
            		pics.add(images.getString(i));
            	}
            	result.setImages(pics);
            } catch (Exception xtr) {
            }
            
        } catch (JSONException e) { 
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * 获取公立医院
     * @param keywords
     * @param page
     */
    public static ArrayList getHospitals(String keywords,String page) {
        String res = ApiClient.fetchHospitalList(keywords,page);
        ArrayList result = null;
        if ("".equals(res) || res == null) {
            return null;
        }
        try {
            JSONObject jsonCtx = new JSONObject(res);
            if(jsonCtx.getString("Content").equals("")){
            	return null;
            }
            JSONArray jsonContent = jsonCtx.getJSONArray("Content");
            JSONObject obj = jsonContent.getJSONObject(0);
            String shopcount = obj.getString("hospitalcount");
            String pagenum = obj.getString("pagenum");
            result = new ArrayList();
            if (shopcount.equals("") || shopcount.equals("0")) {
            } else {
                try {
                	JSONArray shoplist = obj.getJSONArray("hospitallist");
                    for (int i = 0; i < shoplist.length(); i++) {
                        JSONObject jobj = shoplist.getJSONObject(i);
                        ExtraInfo info = new ExtraInfo();
                        info.setMid(jobj.getString("mid"));
                        info.setTitle(jobj.getString("title"));
                        info.setRz(jobj.getString("rz"));
                        info.setAddress(jobj.getString("dizhi"));
                        info.setTel(jobj.getString("tel"));
                        info.setTotalCount(shopcount);
                        info.setPageCount(pagenum);
                        result.add(info);
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        } catch (JSONException e) { 
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * 获取公立医院详细
     * @param mid
     */
    public static ExtraInfo getHospitalDetail(String mid) {
        String res = ApiClient.fetchHospitalBySid(mid);
        ExtraInfo result = null;
        if ("".equals(res) || res == null) {
            return null;
        }
        lastResult = parseResult(res);
        try {
            JSONObject jsonCtx = new JSONObject(res);
            if (jsonCtx.getString("Content").equals("")) {
                return null;
            }
            JSONArray jsonContent = jsonCtx.getJSONArray("Content");
            JSONObject obj = jsonContent.getJSONObject(0);
            result = new ExtraInfo();
            result.setTitle(obj.getString("title"));
            result.setPic(obj.getString("pic"));
            result.setMid(obj.getString("mid"));
            result.setAlias(obj.getString("bieming"));
            result.setRz(obj.getString("rz"));
            result.setClassName(obj.getString("className"));
            result.setAbout(obj.getString("about"));
            result.setUrl(obj.getString("url"));
            result.setTel(obj.getString("tel"));
            result.setAddress(obj.getString("dizhi"));
            String address = obj.getString("map");
            String[] gps = address.split(",");
            if(gps != null && gps.length >= 2) {
            	result.setMapX(gps[0]);
                result.setMapY(gps[1]);
            }
            
        } catch (JSONException e) { 
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * 积分详情
     * @param uid
     * @param option
     * @param page
     * @param ext
     */
    public static ArrayList getCreditsLogs(String uid,String option,String page,String ext) {
        String res = ApiClient.fetchCreditsLog(uid,option,page,ext);
        // The list is created first so the Retcode and Content exits below can return it empty
        // rather than null.
        ArrayList result = new ArrayList();
        if ("".equals(res) || res == null) {
            return null;
        }
        try {
            JSONObject jsonCtx = new JSONObject(res);
            if (!jsonCtx.getString("Retcode").equals("1")) {
            	return result;
            }
            if (jsonCtx.getString("Content").equals("")) {
            	return result;
            }
            JSONArray jsonContent = jsonCtx.getJSONArray("Content");
            for(int i=0;i<jsonContent.length();i++) {
            	JSONObject obj = jsonContent.getJSONObject(i);
            	String dateline = obj.getString("dateline");
            	// dateline is in seconds and is scaled to milliseconds for Date, e.g. 1500 becomes
            	// 1500000. A non-numeric value fails the whole list, as a parse error does.
            	Long timespan = Long.valueOf(dateline);
            	Date date = new Date(timespan*1000);
            	// The pattern puts two spaces between date and time and uses the device's default
            	// time zone.
            	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            	dateline = format.format(date);
            	String integral = obj.getString("extcredits7");
            	// Any value without a minus sign gets a leading "+", e.g. "5" becomes "+5" while
            	// "-3" stays as is.
            	if(integral.indexOf("-") == -1) {
            		integral = "+" + integral;
            	}
            	String title = obj.getString("title");
            	String[] creditInfo = new String[]{dateline,integral,title};
            	result.add(creditInfo);
            }
            // A non-empty list ends with an extra row whose date and credit are null and whose
            // title is a label, so code reading the rows must allow for it; an empty list gets no
            // such row.
            if (result.size() > 0) {
            	String[] creditInfo = new String[]{null,null,"加载更多"};
            	result.add(creditInfo);
            }
        } catch (JSONException | NumberFormatException e) { 
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * 获取积分任务
     * @param uid
     */
    public static ArrayList getTasks(String uid) {
        String res = ApiClient.fetchTaskList(uid);
        ArrayList result = new ArrayList();
        if ("".equals(res) || res == null) {
            return null;
        }
        try {
            JSONObject jsonCtx = new JSONObject(res);
            if (!jsonCtx.getString("Retcode").equals("1")) {
            	return result;
            }
            if (jsonCtx.getString("Content").equals("")) {
            	return result;
            }
            JSONArray jsonContent = jsonCtx.getJSONArray("Content");
            for(int i=0;i<jsonContent.length();i++) {
            	JSONObject obj = jsonContent.getJSONObject(i);
            	String title = obj.getString("title");
            	String credits = obj.getString("credits");
            	String num = obj.getString("num");
            	String total = obj.getString("total");
            	String[] taskInfo = new String[]{title,credits,num,total};
            	result.add(taskInfo);
            }
        } catch (JSONException e) { 
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    

    /**
     * 获取论坛统计
     * @param uid
     */
    public static TicketInfo getForumStats(String uid) {
        String res = ApiClient.fetchMyHomeList(uid);
        TicketInfo ticket = null;
        if ("".equals(res) || res == null) {
            return null;
        }
        lastResult = parseResult(res);  //首先获取最新的返回结果的提示
        ticket = new TicketInfo();
        ticket.setTicketId(lastResult.getRetcode());
        ticket.setTicketName(lastResult.getMessage());
        try {
            JSONObject jsonCtx = new JSONObject(res);
            // An empty Content still returns the ticket with only the code and message set; a JSON
            // error returns null.
            if(!jsonCtx.getString("Content").equals("")){
            	JSONObject jsonContent = jsonCtx.getJSONObject("Content");
            	ticket.setPrice(jsonContent.getString("threads"));
            	ticket.setValidDate(jsonContent.getString("reply"));
            	ticket.setUseStatus(jsonContent.getString("couponnum"));
            	ticket.setRemark(jsonContent.getString("threadnum"));
            }
        } catch (JSONException e) { 
            e.printStackTrace();
            ticket = null;
        }
        return ticket;
    }
    
}
