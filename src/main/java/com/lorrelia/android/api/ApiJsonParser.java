/*
 * Turns the JSON text that ServiceApi returns into record objects. Each public method sends one
 * request through ServiceApi, takes the response string and copies its fields into numbered slots
 * of a record. Every response is read for the Retcode and Messagee header. Most single-record
 * methods put that header in slots 1 and 2 and, when Retcode is "1", copy fields from the Content
 * array. The list methods store the header in the shared static lastResult and flatten nested
 * arrays inside Content into one list. An empty or null response, or a JSON error, makes a method
 * return null; getOrderInfo also replaces the shared AppConst.expressList and
 * AppConst.addressList.
 */
package com.lorrelia.android.api;

import android.util.Log;

import com.ralrano.model.AddressRecord;
import com.ralrano.model.BadgeRecord;
import com.ralrano.model.CarRecord;
import com.ralrano.model.DeviceRecord;
import com.ralrano.model.EventRecord;
import com.ralrano.model.FileRecord;
import com.ralrano.model.GroupRecord;
import com.ralrano.model.HostRecord;
import com.ralrano.model.ImageRecord;
import com.ralrano.model.JobRecord;
import com.ralrano.model.KeyRecord;
import com.ralrano.model.LinkRecord;
import com.ralrano.model.MemberRecord;
import com.ralrano.model.NoteRecord;
import com.ralrano.model.OrderRecord;

import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务接口返回JSon格式的数据处理
 */

public class ApiJsonParser {
	private static NoteRecord currentSession = null;

	
	/**
	 * Header of the most recently parsed list response, written through parseBaseResult by every
	 * list method that assigns its return value. It holds whatever the latest such call left.
	 * getAddressList is the one method here that reads it back, right after setting it.
	 */
	private static HostRecord lastResult = null;
	/*
	 *解析json内容
	 */
	private static HostRecord parseBaseResult(String content) {
		// Reads only Retcode and Messagee into slots 1 and 2 of a new HostRecord, which also
		// becomes lastResult. Any failure, including a missing key, returns null, and callers
		// assign that null to lastResult. With null content nothing is parsed and the previous
		// lastResult is returned unchanged.
		try {
			   
			// Logs the full raw response before parsing, in addition to the log line each caller
			// writes.
			CommonUtils.logMessage("content","content:" + content);

			if (content != null) {
				
				JSONObject jsonObject=new JSONObject(content);//返回的json

			    // The field is replaced before the keys are read. If Messagee is missing,
			    // lastResult briefly holds a record with only slot 1 set, until the caller
			    // overwrites it with the null returned below.
			    lastResult = new HostRecord();
			    
				lastResult.setSlot1(jsonObject.getString("Retcode"));
				
				lastResult.setSlot2(jsonObject.getString("Messagee"));
			}
		} 
		catch(Exception e){
			  return null;
		}
	    
		return lastResult;
	}
	
	/*
	 * getClassView,分类
	 */
	public static ArrayList<DeviceRecord> getClassList()
	{
		   String content = "";
		   JSONArray resultJSON = null;
		   DeviceRecord classItem=null;

		   //调用返回json格式的地址
		   content=ServiceApi.getClassView();
		   
		   CommonUtils.logMessage("jsonProcess_getClassView","content:" + content);
		   
		   // Stays null unless Content is a non-empty value that parses as an array. Null covers
		   // both "no data" and "parse failure"; callers cannot tell the two apart.
		   ArrayList<DeviceRecord> list = null; 
		 
		   JSONObject jsonObject = null;

           // The null test comes second but still guards the parse: "".equals(null) is false, and
           // then content != null fails.
           if (!"".equals(content) && content != null) {

            	   // Stores the Retcode/Messagee header in lastResult. Its outcome does not gate
            	   // the parsing below, so a non-success Retcode still yields whatever Content
            	   // holds.
            	   lastResult = parseBaseResult(content);
            	   
						try {
							 
						     list = null;
							 int i=0;
							 // Content is parsed again from the same string, independently of the
							 // parse in parseBaseResult, so a failed header read does not stop
							 // this parse.
							 jsonObject=new JSONObject(content);
							 
							 // getString returns the text form of whatever Content holds. An empty
							 // string means there is no list, and the method returns null rather
							 // than an empty list. A missing Content key throws and also ends in
							 // null.
							 if(!"".equals(jsonObject.getString("Content"))){
							 
								 // The returned array is discarded. The call matters only because
								 // it throws JSONException when Content is not an array, which
								 // sends control to the catch before anything is logged.
								 jsonObject.getJSONArray("Content");  
								 
								 CommonUtils.logMessage("classlist","classlist:" + jsonObject.getString("Content"));

								 resultJSON = jsonObject.getJSONArray("Content");
								 
								 CommonUtils.logMessage("jsonArray","jsonArray.length:" + resultJSON.length());
								 
								 int size =0;
								 
								 DeviceRecord item;
								 
								 size = resultJSON.length();  
								 
								 list = new ArrayList<DeviceRecord>();  
								 
								 // Content is an array of groups, each with a count and a
								 // classlist array, and the loop flattens every group into one
								 // list. Example:
								 // [{"count":"5","classlist":[A,B]},{"count":"2","classlist":[C]}]
								 // gives three records A, B, C whose slot 4 is "5", "5" and "2".
								 for ( i = 0; i < size; i++) {  
									 
							          jsonObject = resultJSON.getJSONObject(i);  
								      
									  item = new DeviceRecord();  
									   
									  // The group's count is saved on item before the inner loop.
									  // From then on jsonObject is reused for the inner elements
									  // and no longer points at the group.
									  item.setSlot4(jsonObject.getString("count"));
									  
									  //内层列表另存，外层数组保持不变
								      JSONArray innerJSON = jsonObject.getJSONArray("classlist"); 
								      
								      for (int j = 0; j < innerJSON.length(); j++) {  
									        
								    	      // Reassigns the shared jsonObject. The next outer
								    	      // pass re-reads its group from resultJSON, so the
								    	      // outer walk is unaffected.
								    	      jsonObject = innerJSON.getJSONObject(j);  
									          
								    	      classItem = new DeviceRecord();  
										      
								    	      // Each key read here must exist, because getString
								    	      // throws on a missing key. One bad entry discards
								    	      // the whole list through the catch.
								    	      classItem.setSlot1(jsonObject.getString("classid"));
										    	
								    	      classItem.setSlot2(jsonObject.getString("classname")); 
								    	    	
								    	      classItem.setSlot3(jsonObject.getString("displayorder")); 
								    	     
								    	      classItem.setSlot1(jsonObject.getString("classid"));
								    	      
								    	      classItem.setSlot5(jsonObject.getString("classcount"));  
								    	      
								    	      // Slot 4 carries the parent group's count, the same
								    	      // value for every record of that group.
								    	      classItem.setSlot4(item.getSlot4());
		
								    	      list.add(classItem);  
									     }
								
							   }
							}
						} catch (JSONException e) {
								// Any JSON failure discards the records already collected, so the
								// method returns null rather than a partial list.
								list = null;
								e.printStackTrace();
								Log.e("JSONException", e.getMessage());
								
						}
			}
		   return list;
	}
	
	/*
	 * getCityView,城市
	 */
	public static ArrayList<CarRecord> getCityList()
	{
		   String content = "";
		   JSONArray resultJSON = null;

		   //调用返回json格式的地址
		   content=ServiceApi.getCityView();
		   
		   CommonUtils.logMessage("jsonProcess_getCityView","content:" + content);
		   
		   // Same shape as getClassList: groups with a count and a citylist array, flattened into
		   // one list. Here classItem holds the group and item the city, the reverse of the names
		   // used in getClassList.
		   ArrayList<CarRecord> list = null; 
		   
		   JSONObject jsonObject = null;

           if (!"".equals(content) && content != null) {
            	   
            	   // The header goes to lastResult and does not decide whether Content is parsed.
            	   lastResult = parseBaseResult(content);
            	   
						try {
							
							 list = null;
							 
							 int i=0;

							 jsonObject=new JSONObject(content);
							 
							 if(!"".equals(jsonObject.getString("Content"))){
							 
								 // The result is discarded. The call throws when Content is not an
								 // array, before the log below runs.
								 jsonObject.getJSONArray("Content");  
								 
				                 CommonUtils.logMessage("city","city:" + jsonObject.getString("Content"));

                                 resultJSON = jsonObject.getJSONArray("Content");
								 
								 CommonUtils.logMessage("jsonArray","jsonArray.length:" + resultJSON.length());
								 
								 int size =0;
								 
								 CarRecord item=null;
								 
								 size = resultJSON.length();  
								 
								 list = new ArrayList<CarRecord>();  
								 
								 for ( i = 0; i < size; i++) {  
									 
							          jsonObject = resultJSON.getJSONObject(i);   

									  CarRecord classItem = new CarRecord();  
						
									  // The group count is saved on classItem before jsonObject is
									  // reused for the inner cities.
									  classItem.setSlot4(jsonObject.getString("count"));
									   
									  //内层列表另存，外层数组保持不变
									  JSONArray innerJSON = jsonObject.getJSONArray("citylist");
								      
								      for (int j = 0; j < innerJSON.length(); j++) {  
									        
								    	      jsonObject = innerJSON.getJSONObject(j);  
									          
								    	      item = new CarRecord();  
										      
								    	      item.setSlot1(jsonObject.getString("cityid"));
										    	
								    	      item.setSlot2(jsonObject.getString("cityname")); 
								    	    	
								    	      item.setSlot3(jsonObject.getString("displayorder")); 
								    	      
								    	      item.setSlot5(jsonObject.getString("citycount")); 
		
								    	      // Each city record gets its group's count in slot 4,
								    	      // as in getClassList.
								    	      item.setSlot4(classItem.getSlot4());

								    	      list.add(item);  
									     }
							   }
						}
				   }
					 catch (JSONException e) {
							// Null on any JSON failure, dropping the cities already read.
							list = null;
							e.printStackTrace();
							Log.e("JSONException", e.getMessage());
					
						}
           }
           return list;
	}
	
	/*
	 * getTuanList,团购商品列表
	 */
	public static ArrayList<LinkRecord> getTuanList(String cityid , String classid , String displayorder , String keyword ,String page)
	{
		   String content = "";

		   // ServiceApi.getTuanList below receives classid before cityid, the reverse of this
		   // method's own parameter order. Callers therefore pass cityid first here.
		   JSONObject jsonObject;
		   
		   //调用返回json格式的地址
		   content=ServiceApi.getTuanList(classid, cityid, displayorder, keyword, page);
		   
		   CommonUtils.logMessage("jsonProcess_getTuanList","Content:" + content);
		   
		   // Null when the response is empty, when Content is an empty string, or when any JSON
		   // read fails. Otherwise it is a flat list of records drawn from every page entry.
		   ArrayList<LinkRecord> list = null; 

           if (!"".equals(content) && content != null) {
            	   // lastResult is refreshed here but not consulted by this method.
            	   lastResult = parseBaseResult(content);

						try {
							
							jsonObject=new JSONObject(content);

							if(!"".equals(jsonObject.getString("Content"))){

								 JSONArray jsonArray = jsonObject.getJSONArray("Content");  
								 
								 LinkRecord tuanItem=null;
								 
								 LinkRecord item=new LinkRecord();
								 
								 int size=0;
								 
								 size = jsonArray.length();  
								 
								 list = new ArrayList<LinkRecord>();  
								 
								 // Each Content element is a page entry holding tuancount, page
								 // and tuanlist. item keeps tuancount (slot 10) and page (slot 11)
								 // so that every inner record can copy them after jsonObject is
								 // reused.
								 for (int i = 0; i < size; i++) {  
									
									jsonObject = jsonArray.getJSONObject(i); 
									
									item=new LinkRecord();
									
									item.setSlot10(jsonObject.getString("tuancount"));
									item.setSlot11(jsonObject.getString("page"));
									
									// A tuancount of exactly "0" skips tuanlist, so that key may
									// be absent in that case. Any other value, including an empty
									// string, requires tuanlist; otherwise getJSONArray throws and
									// the whole list becomes null.
									if(!"0".equals(jsonObject.getString("tuancount")) && null!=jsonObject.getJSONArray("tuanlist")){
										
										JSONArray innerArray = jsonObject.getJSONArray("tuanlist");  
										
							          for (int j = 0; j < innerArray.length(); j++){
							        	 
							        	  jsonObject = innerArray.getJSONObject(j);  
												     
										  tuanItem =new LinkRecord();
										  
										  // Slots 1 to 9 are filled from tid, subject, coverpath,
										  // showtitle, nowprice, price, sellnum, overtime and
										  // isnew. All nine keys must be present in every inner
										  // element.
										  tuanItem.setSlot1(jsonObject.getString("tid"));
										  
										  tuanItem.setSlot2(jsonObject.getString("subject"));
										    	
										  tuanItem.setSlot3(jsonObject.getString("coverpath"));
								    	    	
										  tuanItem.setSlot4(jsonObject.getString("showtitle"));
										      
										  tuanItem.setSlot5(jsonObject.getString("nowprice"));
										      
										  tuanItem.setSlot6(jsonObject.getString("price"));
										  
										  tuanItem.setSlot7(jsonObject.getString("sellnum"));
										  
										  tuanItem.setSlot8(jsonObject.getString("overtime"));
										  
										  tuanItem.setSlot9(jsonObject.getString("isnew"));
								 
										  // Every inner record shares its entry's page and
										  // tuancount. Example: an entry
										  // {tuancount:"2",page:"1",tuanlist:[x,y]} yields two
										  // records whose slot 11 is "1" and slot 10 is "2".
										  tuanItem.setSlot11(item.getSlot11());
										  
										  tuanItem.setSlot10(item.getSlot10());
										  
								          list.add(tuanItem);
							          }
							       }
								 }
							}
                       }catch (JSONException e) {
								// Records already collected are dropped on failure.
								list = null;
								e.printStackTrace();
								Log.e("JSONException", e.getMessage());
							
						}
			   }
		   return list;
	}
	
	/*
	 * getTuanMapList,地图模式商品列表
	 */
	public static ArrayList<LinkRecord> getTuanMapList(String city , String qucode , String uid , String page ,String keywords,String isguide)
	{
		   String content = "";

		   JSONArray resultJSON = null;
		   //调用返回json格式的地址

		   CommonUtils.logMessage("jsonProcess_getTuanMapList", city+","+qucode+","+uid+","+page+","+keywords+","+isguide);
		   
		   // The six arguments go to ServiceApi.getTuanMapList in the order they are declared, and
		   // are logged together just before the request.
		   content=ServiceApi.getTuanMapList(city, qucode, uid, page, keywords,isguide);
		   
		   CommonUtils.logMessage("jsonProcess_getTuanMapList","Content:" + content);
		   
		   // Unlike getTuanList, this list is sorted before it is returned, and each record also
		   // carries the m value in slot 12.
		   ArrayList<LinkRecord> list = null; 
		   
		   JSONObject jsonObject = null;

           if (!"".equals(content) && content != null) {
            	   lastResult = parseBaseResult(content);

						try {
							
							jsonObject=new JSONObject(content);
							
							// Empty Content returns null without sorting.
							if(!"".equals(jsonObject.getString("Content"))){
							 
                                 jsonObject.getJSONArray("Content");  
								 
                                 CommonUtils.logMessage("tuanlist","tuanlist:" + jsonObject.getString("Content"));

								 resultJSON = jsonObject.getJSONArray("Content");
								 
								 CommonUtils.logMessage("jsonArray","jsonArray.length:" + resultJSON.length());
								 
								 int size=0;
								 
								 LinkRecord tuanItem=null;
								 
								 LinkRecord item=new LinkRecord();
								 
								 size = resultJSON.length();  
								 
								 list = new ArrayList<LinkRecord>();  
								 
								 for (int i = 0; i < size; i++) {  
									
									jsonObject = resultJSON.getJSONObject(i); 
									
									item=new LinkRecord();
									
									item.setSlot10(jsonObject.getString("tuancount"));
									
									item.setSlot11(jsonObject.getString("page"));
									
									// A tuancount of "0" skips the tuanlist key; any other value
									// requires it.
									if(!"0".equals(jsonObject.getString("tuancount"))){
										
										//内层列表另存，外层数组保持不变
										JSONArray innerJSON = jsonObject.getJSONArray("tuanlist");  
										
							          for (int j = 0; j < innerJSON.length(); j++){
							        	 
							        	  jsonObject = innerJSON.getJSONObject(j);  
												     
										  tuanItem =new LinkRecord();  

										  tuanItem.setSlot1(jsonObject.getString("tid"));
										  
										  tuanItem.setSlot2(jsonObject.getString("subject"));
										    	
										  tuanItem.setSlot3(jsonObject.getString("coverpath"));
								    	    	
										  tuanItem.setSlot4(jsonObject.getString("showtitle"));
										      
										  tuanItem.setSlot5(jsonObject.getString("nowprice"));
										      
										  tuanItem.setSlot6(jsonObject.getString("price"));
										  
										  tuanItem.setSlot7(jsonObject.getString("sellnum"));
										  
										  tuanItem.setSlot8(jsonObject.getString("overtime"));
										  
										  tuanItem.setSlot9(jsonObject.getString("isnew"));
										  
										  // Slot 12 holds the m key. Among the tuanlist parsers
										  // here, only this one sets it.
										  tuanItem.setSlot12(jsonObject.getString("m"));
								 
										  tuanItem.setSlot11(item.getSlot11());
										  
										  tuanItem.setSlot10(item.getSlot10());
										  
								          list.add(tuanItem);
							          }
							       }
								 }
							}
                       } catch (JSONException e) {
							// Returns null directly on failure, so the sort below is skipped for a
							// broken response.
							e.printStackTrace();
							Log.e("JSONException", e.getMessage());
							return null;
					   }
						
						// Sorting needs at least one record. A null list (empty Content) and an
						// empty list (every entry had tuancount "0") are returned as they are.
						if(list != null && !list.isEmpty()){
							
							// Sorts in place by the order NameComparator defines. The page and
							// tuancount copied onto each record survive, but the response's record
							// order does not.
							Collections.sort(list, new NameComparator());//使用自定义排序方法
							
						}
						
			   }
		   return list;
	}
	
	/*
	 * getTuanByTid,返回团购商品信息
	 */
	public static KeyRecord getTuanByTid(String code)
	{
		   String content = "";
		   JSONArray resultJSON = null;
		   //调用返回json格式的地址
		   content=ServiceApi.getTuanByTid(code);
		   
		   CommonUtils.logMessage("jsonProcess_getTuanByTid","content:" + content);
		   
		   // Returns one KeyRecord, or null when the response is empty, when Content is an empty
		   // string or an empty array, or when any required key is missing.
		   KeyRecord classitem = null;
		   
		   JSONObject jsonObject = null;

           if (!"".equals(content) && content != null) {
            	   
            	   lastResult = parseBaseResult(content);

						try {
							
							 int i=0;
							 jsonObject=new JSONObject(content);
							 
							 KeyRecord item = null;
							 
							 // Content must be an array whose elements each hold a tuan object. An
							 // empty string here leaves item null.
							 if(!"".equals(jsonObject.getString("Content"))){
	                             
								 jsonObject.getJSONArray("Content");  
								 
								 CommonUtils.logMessage("tuan","tuan:" + jsonObject.getString("Content"));

                                 resultJSON = jsonObject.getJSONArray("Content");
								 
								 CommonUtils.logMessage("jsonArray","jsonArray.length:" + resultJSON.length());
								 
								 int isize=resultJSON.length();  
								 
								 // A fresh KeyRecord is built for each element and replaces the
								 // previous one, so with several elements only the last is
								 // returned.
								 for (i = 0; i < isize ; i++) {  
									
									 jsonObject=resultJSON.getJSONObject(i);
									 
							          if(jsonObject!=null)  
							          {  
							        	// tuan, its nested shang and comment objects, and every
							        	// key read below must be present. getString and
							        	// getJSONObject throw on a missing key, and the method
							        	// then returns null.
							        	JSONObject tuanInfo =jsonObject.getJSONObject("tuan"); 
							        	
							        	item=new KeyRecord();
							    	    
							    	    item.setSlot1(tuanInfo.getString("tid"));
							    	    
							    	    item.setSlot2(tuanInfo.getString("showtitle"));
							    	    
							    	    item.setSlot4(tuanInfo.getString("coverpath"));
							    	    
							    	    item.setSlot5(tuanInfo.getString("nowprice"));
							    	    
							    	    item.setSlot6(tuanInfo.getString("price"));
							    	    
							    	    item.setSlot7(tuanInfo.getString("sellnum"));
							    	    
							    	    item.setSlot8(tuanInfo.getString("overtimewap"));
							    	    
							    	    item.setSlot9(tuanInfo.getString("suishitui"));
							    	    
							    	    item.setSlot10(tuanInfo.getString("guoqitui"));
							    	    
							    	    item.setSlot11(tuanInfo.getString("yuyue"));
							    	    
							    	    item.setSlot12(tuanInfo.getString("cue"));
							    	    
							    	    item.setSlot3(tuanInfo.getString("message"));
							    	    
							    	    item.setSlot13(tuanInfo.getString("description"));
							    	    
							    	    item.setSlot24(tuanInfo.getString("news"));
							    	    
							    	    // Slots 14 to 18 come from the shang object: storename,
							    	    // address, tel, ditu_x and ditu_y, all kept as strings
							    	    // with no numeric parsing.
							    	    JSONObject shangjia =tuanInfo.getJSONObject("shang"); 
							    	    
    						    	    item.setSlot14(shangjia.getString("storename"));
    						    	    
    						    	    item.setSlot15(shangjia.getString("address"));
    						    	    
    						    	    item.setSlot16(shangjia.getString("tel"));
							    	    
							    	    item.setSlot17(shangjia.getString("ditu_x"));
							    	    
							    	    item.setSlot18(shangjia.getString("ditu_y"));
							    	    
							    	    // Slots 19 to 23 come from the comment object's Hits,
							    	    // hHits, zHits, cHits and ccount, also kept as strings.
							    	    JSONObject zhuji =tuanInfo.getJSONObject("comment"); 
							    	    
							    	    item.setSlot19(zhuji.getString("Hits"));
							    	    
							    	    item.setSlot20(zhuji.getString("hHits"));
							    	    
							    	    item.setSlot21(zhuji.getString("zHits"));
							    	    
							    	    item.setSlot22(zhuji.getString("cHits"));
							    	    
							    	    item.setSlot23(zhuji.getString("ccount"));
							    	    
							        }  
								 }
								
								} else {
									
								   item = null;
				 
								}
							 
							 // item is still null if the array was empty, so null is returned in
							 // that case too.
							 classitem = item;
						 } catch (JSONException e) {
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
									
									// Returns null immediately; classitem is not set on this path.
									return null;
								
						  }
	           }
		   return classitem;
	}
	
	/*
	 * checkCoupon,优惠券验证
	 */
	public static OrderRecord checkCompany(String number,String password,String userid)
	{
		   String content = "";

		   // Does not touch lastResult. The header lands in slots 1 and 2 of the returned record
		   // instead.
		   OrderRecord item=null;

		   // ServiceApi.checkCoupon below takes userid, number, password, while this method takes
		   // number, password, userid. The call reorders them, so callers keep this method's
		   // order.
		   CommonUtils.logMessage("number==",number);

		   //调用返回json格式的地址
		   content = ServiceApi.checkCoupon(userid, number, password);
		   
		   CommonUtils.logMessage("jsonProcess_companyCheck","content:" + content);
		 
		   JSONObject jsonObject = null;
           if (!"".equals(content) && content != null) {
            	   
							try {
								
								 jsonObject=new JSONObject(content);
	 
								 item=new OrderRecord();  
								 
								 item.setSlot1(jsonObject.getString("Retcode"));
								 
								 item.setSlot2(jsonObject.getString("Messagee"));
								 
								 // Only Retcode "1" reads Content. Any other code returns a record
								 // with just slots 1 and 2, so slot 1 must be tested before the
								 // other slots are used.
								 if(item.getSlot1().equals("1")){
									 
									 JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取
									  
									 CommonUtils.logMessage("jsonArray","jsonArray:" + jsonObject.getString("Content"));
	
									 // Each element overwrites the same fields, so with several
									 // elements the last one's values are returned. An empty array
									 // leaves slots 3 to 7 unset.
									 for (int i = 0; i < jsonArray.length(); i++) {  
								    	
								          jsonObject = jsonArray.getJSONObject(i);   
								    
											item.setSlot3(jsonObject.getString("number"));
		
											// Slot 4 gets a fixed string literal on every pass,
											// not a value from the response.
											item.setSlot4("\ufffd\ufffd\u05f4\u032c \ufffd\ufffd\u05a4\ufffd\u0279\ufffd");
										
											item.setSlot5(jsonObject.getString("perioddate"));
										
											item.setSlot6(jsonObject.getString("orderid"));
										
											item.setSlot7(jsonObject.getString("subject"));
								   
								     }
								}   
							}
							catch (JSONException e) {
								// Null on failure, including a success code whose Content is
								// missing or is not an array.
								item=null;
								e.printStackTrace();
								Log.e("JSONException", e.getMessage());
							}
					       
			}
		 return item;
	}
	
	/*
	 * getUserLogin,登录
	 */
	public static MemberRecord getUserLogin(String username,String password)
	{
		   String content = "";

		   // Holds Retcode/Messagee in slots 1 and 2 and, on success, the user fields. Null means
		   // an empty response or a JSON failure.
		   MemberRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.getUserLogin(username, password);
		   
		   CommonUtils.logMessage("jsonProcess_getUserLogin","content:" + content);

		   
		   JSONObject jsonObject = null;
           if (!"".equals(content) && content != null) {
            			
							try {
								
								 jsonObject=new JSONObject(content);
								 
								 item=new MemberRecord();  
								 
								 item.setSlot1(jsonObject.getString("Retcode"));
								 
								 item.setSlot2(jsonObject.getString("Messagee"));
								 
								 // Retcode is compared as the text "1". An integer 1 in the JSON
								 // also matches, because getString converts it to its string form.
								 if(item.getSlot1().equals("1")){
								 
	                                 JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取
									  
	                                 CommonUtils.logMessage("jsonArray","jsonArray:" + jsonObject.getString("Content"));
									 
									 // Each element overwrites slots 3, 5, 6 and 7 (uid, username,
									 // faceurl, isStore), so the last element wins. Slot 4 is not
									 // set here.
									 for (int i = 0; i < jsonArray.length(); i++) {  
								    	
								          jsonObject = jsonArray.getJSONObject(i);   
								    
										  item.setSlot3(jsonObject.getString("uid"));
										  
										  item.setSlot7(jsonObject.getString("isStore"));
										  
										  item.setSlot5(jsonObject.getString("username"));
										  
										  item.setSlot6(jsonObject.getString("faceurl"));
								   }
								}   
							}
							catch (JSONException e) {
								// Null on any JSON failure, even after the header was read.
								item=null;
								e.printStackTrace();
								Log.e("JSONException", e.getMessage());
							}
			}
		   return item;
	}
	
	//第三方登陆
	public static MemberRecord weiboLogin(String username,String password,String type)
	{
		   String content = "";

		   // Calls ServiceApi.getThirdLogin with the three arguments in declared order. On Retcode
		   // "1" the record gets uid, username and the response's password in slots 3, 5 and 4.
		   MemberRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.getThirdLogin(username, password, type);
		   
		   JSONObject jsonObject = null;
		
		 if (!"".equals(content) && content != null) {
				             
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new MemberRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
										 if(item.getSlot1().equals("1")){
	                                                                           
											 JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取
											 
											 // The last element wins, as in getUserLogin. An empty
											 // array leaves slots 3 to 5 unset.
											 for (int i = 0; i < jsonArray.length(); i++) {  
										    	
										          jsonObject = jsonArray.getJSONObject(i);   
										    
												  item.setSlot3(jsonObject.getString("uid"));
												  
												  item.setSlot5(jsonObject.getString("username"));
												  
												  item.setSlot4(jsonObject.getString("password"));
										   }
										}
									   
								}
								catch (JSONException e) {
									// Null on any JSON failure, even after the header was read.
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		 }
		 return item;
	}
	
	/*
	 * getUserReg,注册
	 */
	public static MemberRecord getUserReg(String username,String password)
	{
		   String content = "";

		   // Only the Retcode/Messagee header is read and no Content is parsed, so slots beyond 2
		   // stay unset.
		   MemberRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.getUserReg(username, password);
		   
		   CommonUtils.logMessage("jsonProcess_getUserReg","content:" + content);
		   
		   JSONObject jsonObject = null;
		
		 if (!"".equals(content) && content != null) {
                       
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new MemberRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
									   
								}
								catch (JSONException e) {
									// Null for a response that is not JSON or lacks either header
									// key.
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		 }
		 return item;
	}
	
	/*
	 * getTuanBuyByTid,购买
	 */
	public static GroupRecord getOrderInfo(String uid,String tid, String number, String price, String source, String name, String phone, String type, String expressid, String addressid, String content)
	{
		   // The response is held in item1 because the name content belongs to the last parameter,
		   // which is sent to the service rather than parsed.
		   String item1 = "";

		   // Null for an empty response or a JSON failure. Otherwise it holds the header plus, on
		   // Retcode "1", either order fields or delivery fields, depending on type.
		   GroupRecord item=null;

		   //调用返回json格式的地址
		   item1=ServiceApi.getTuanBuyByTid(uid, tid, number, price, source, name, phone, type, expressid, addressid, content);

		   JSONObject jsonObject = null;
		   
		 if (!"".equals(item1) && item1 != null) {
                       
								try {
										 jsonObject=new JSONObject(item1);
										 
										 item=new GroupRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
			                             // Codes other than "1" return only slots 1 and 2.
			                             if(item.getSlot1().equals("1")){
							                   
											     JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取
											  
			                                     CommonUtils.logMessage("jsonArray","jsonArray length:" + jsonArray.length());

	    		                                 // Each element overwrites the same slots, so the
	    		                                 // last element's values are returned.
	    		                                 for (int i = 0; i < jsonArray.length(); i++) { 
	    		                                	 
	    		                                	jsonObject=jsonArray.getJSONObject(i);  
	    		                                	
	    		                                	CommonUtils.logMessage("showtitle","showtitle:" + i);
	    		                                	
	    		                                	// Slots 6 to 9 (showtitle, nowprice, phone, type)
	    		                                	// are read for both branches below.
	    		                                	item.setSlot6(jsonObject.getString("showtitle"));
	    		                                	
	    		                                	item.setSlot7(jsonObject.getString("nowprice"));
	    		                                	
	    		                                	item.setSlot8(jsonObject.getString("phone"));
	    		                                	
	    		                                	item.setSlot9(jsonObject.getString("type"));
	    		                                	
	    		                                	// Branches on the type argument passed in, not on
	    		                                	// the type read into slot 9. type must not be null:
	    		                                	// a NullPointerException is not caught by the
	    		                                	// JSONException handler and would propagate out of
	    		                                	// the method.
	    		                                	if(type.equals("1")){
	    		                                	    // This branch reads orderid, buynum, totalmoney,
	    		                                	    // credit_num, status, paytype and cash into slots 10
	    		                                	    // to 16, and all of them are required.
	    		                                	    item.setSlot10(jsonObject.getString("orderid"));
	    		                                 
	    		                                	    item.setSlot13(jsonObject.getString("buynum"));
	    		                                	
				    		                            item.setSlot11(jsonObject.getString("totalmoney"));
				    		                            
				    		                            // expressmoney is read into slot 20 only when the
				    		                            // response's own type is "2". For other values that
				    		                            // key may be absent.
				    		                            if(item.getSlot9().equals("2")){
				    		                            	   item.setSlot20(jsonObject.getString("expressmoney"));
				    		                               }
				    		                               
				    		                               item.setSlot14(jsonObject.getString("credit_num"));
				    		                         
				    		                               item.setSlot12(jsonObject.getString("status"));
    		                                            
				    		                               item.setSlot15(jsonObject.getString("paytype"));
				    		                               
				    		                               item.setSlot16(jsonObject.getString("cash"));
	    		                                	}else{
	    		                                		// When the type argument is not "1" and the response
	    		                                		// type is "2", the shared AppConst.expressList and
	    		                                		// AppConst.addressList are replaced and filled from
	    		                                		// sysexpress and address. For any other response
	    		                                		// type they are left as they were, and only slots 1
	    		                                		// to 9 are set.
	    		                                		if(item.getSlot9().equals("2")){
		    		                                		// The new list is published before it is filled, so
		    		                                		// a JSONException part way through leaves the shared
		    		                                		// list holding only the entries read so far, while
		    		                                		// this method returns null. Each Content element
		    		                                		// replaces the list again, so only the last
		    		                                		// element's entries remain.
		    		                                		AppConst.expressList = new ArrayList<GroupRecord>(); 
		    		                                		
		    		                                 	    JSONArray m= jsonObject.getJSONArray("sysexpress"); 
		    		                                 	    JSONObject mm=null;
		    		                                 	    
		    		                                 	    GroupRecord mmm;
											    		    
		    		                                 	   for (int j = 0; j < m.length(); j++){
		    		                                 		   
		    		                                 		   mm=m.getJSONObject(j);  
				    		                                		
				    		                                    mmm=new GroupRecord(); 
				    		                                		
				    		                                    // Express entries use slots 17 to 19 (expressid,
				    		                                    // name, firstprice).
				    		                                    mmm.setSlot17(mm.getString("expressid"));
				    										    
				    										    mmm.setSlot18(mm.getString("name"));
				    										    
				    										    mmm.setSlot19(mm.getString("firstprice"));
		    		                                		   
		    		                                		   AppConst.expressList.add(mmm); 
		    		                                 		  
		    		                                 	   }
		    		                                 	   
		    		                                 	  // Replaced the same way as expressList, and left
		    		                                 	  // partly filled in the same way on failure.
		    		                                 	  AppConst.addressList = new ArrayList<GroupRecord>(); 
		    		                                 	  
		    		                                 	   JSONArray addList= jsonObject.getJSONArray("address"); 
		    		                                 	   
		    		                                 	   JSONObject mmm1=null;
		    		                                 	    
		    		                                 	    GroupRecord mmm2;
											    		    
		    		                                 	    for (int k = 0; k < addList.length(); k++){
		    		                                 	    	
		    		                                 	    	mmm1=addList.getJSONObject(k);  
				    		                                		
				    		                                    mmm2=new GroupRecord(); 
				    		                                    
				    		                                    // Address entries use slots 21 to 28, the same slot
				    		                                    // layout getAddressList fills.
				    		                                    mmm2.setSlot22(mmm1.getString("name"));
				    										    
				    										    mmm2.setSlot21(mmm1.getString("addressid"));
				    										    
				    										    mmm2.setSlot23(mmm1.getString("province"));
				    										    
				    										    mmm2.setSlot24(mmm1.getString("city"));
	    		                                 	    		
	    		                                 	    		mmm2.setSlot25(mmm1.getString("town"));
	    		                                 	    		
	    		                                 	    		mmm2.setSlot26(mmm1.getString("address"));
	    		                                 	    		
	    		                                 	    		mmm2.setSlot28(mmm1.getString("tel"));
	    		                                 	    		
	    		                                 	    		mmm2.setSlot27(mmm1.getString("zip"));
				    											    
		    		                                 	    	AppConst.addressList.add(mmm2); 
		    		                                        }
		    		                                 	   
	    		                                		}
	    		                                		// Logged only in the branch where the type argument
	    		                                		// is not "1".
	    		                                		CommonUtils.logMessage("type","type:" + item.getSlot9());
	    		                                	}
	    		                                 }
	    		                                	
			    		                      }
								       
								}
								catch (JSONException e) {
									// Null on failure, even though the shared AppConst lists may
									// already have been replaced.
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		  }
		 return item;
	}
	
	
	/*
	 * getTuanFav,团购收藏
	 */
	public static MemberRecord setTuanFav(String uid,String tid)
	{
		   String content = "";

		   // Header only: Retcode and Messagee in slots 1 and 2 of a MemberRecord. Null on an
		   // empty response or a JSON failure.
		   MemberRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.setTuanFavByTid(uid, tid);
		   
		   CommonUtils.logMessage("jsonProcess_setTuanFavByTid","content:" + content);

		   JSONObject jsonObject = null;
		   
		 if (!"".equals(content) && content != null) {
            			  
				    try {
										 jsonObject=new JSONObject(content);
										 
										 item=new MemberRecord();  
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
					     	     }
								catch (JSONException e) {
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		  }
		 return item;
	}
	
	/*
	 * setNewAddreess,新增地址
	 * HostRecord(retcode,messagee)
	 */
	public static HostRecord setNewAddress(String uid,String name, String province, String city, String town, String address, String tel, String zip)
	{
		   // ServiceApi.newAddress below receives zip before tel, the reverse of this method's
		   // parameters. The reordering happens here, so callers keep this method's order.
		   String content = "";

		   HostRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.newAddress(uid, name, province, city, town, address, zip, tel);
		   
		   CommonUtils.logMessage("jsonProcess_new_address","content:" + content);

		   JSONObject jsonObject = null;
		   
		   if (!"".equals(content) && content != null) {
					
				   try {
										 jsonObject=new JSONObject(content);
										 
										 // Only the header is read. The record reports the
										 // service's code and message, and nothing else from the
										 // response is kept.
										 item=new HostRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										
				    }
					
					catch (JSONException e) {
						item=null;
						e.printStackTrace();
						Log.e("JSONException", e.getMessage());
					}
					       
		  }
		   return item;
	}
	
	/*
	 * setPay,支付信息
	 */
	public static GroupRecord setTuanPay(String uid,String orderid, String paytype, String cash)
	{
		   String content = "";

		   // Returns null on an empty response or a JSON failure. With Retcode "1", the order
		   // fields from Content are added, and the last element wins.
		   GroupRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.setTuanPayByOrderid(uid, orderid, paytype, cash);
		   
		   CommonUtils.logMessage("OrderBean","orderid:"+uid+","+orderid+","+paytype+","+cash);
		   
		   CommonUtils.logMessage("jsonProcess_setTuanPayByOrderid","content:" + content);
		   
		   	JSONObject jsonObject = null;
		   
		 if (!"".equals(content) && content != null) {
				             
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new GroupRecord();  
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 

										 if(item.getSlot1().equals("1")){
						                                                                             
											 JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取
											
										     for (int i = 0; i < jsonArray.length(); i++) { 
												  
										    	 jsonObject = jsonArray.getJSONObject(i);   
											    
												 // Fills uid, tid, subject, phone, orderid,
												 // totalmoney, status, buynum and paytype, using the
												 // slots getOrderInfo uses for phone (8), orderid
												 // (10), totalmoney (11), status (12), buynum (13)
												 // and paytype (15).
												 item.setSlot3(jsonObject.getString("uid"));
												  
												 item.setSlot4(jsonObject.getString("tid"));
												  
												 item.setSlot10(jsonObject.getString("orderid"));
												 
												 item.setSlot12(jsonObject.getString("status"));
												  
												 item.setSlot5(jsonObject.getString("subject"));
												  
												 item.setSlot8(jsonObject.getString("phone"));
												  
												 item.setSlot13(jsonObject.getString("buynum"));
												  
												 item.setSlot11(jsonObject.getString("totalmoney"));
												  
		    		                             item.setSlot15(jsonObject.getString("paytype"));
										  }
										}
								}
								catch (JSONException e) {
									// Null on failure, even if the header was already read.
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		   }
		return item;
	}
	
	/*
	 * storetuan,商家信息
	 */
	public static JobRecord getStoreTuan(String uid)
	{
		   String content = "";

		   // Uses the same ServiceApi.getMyTuan request as getMyTuanStats but reads a different
		   // part of the answer: the storeinfo object of each Content element.
		   JobRecord item=null;
		   
		   //调用返回json格式的地址
		   content=ServiceApi.getMyTuan(uid);
		   
		   CommonUtils.logMessage("jsonProcess_storetuan","content:" + content);

		   JSONObject jsonObject = null;
		   
		 if (!"".equals(content) && content != null) {
						       
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new JobRecord();  
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
										 if(item.getSlot1().equals("1")){
											 
												JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取

											    for (int i = 0; i < jsonArray.length(); i++) {
											    	
											    	jsonObject=jsonArray.getJSONObject(i);  
											    	
										    	    // jsonObject is narrowed to storeinfo. A Content
										    	    // element without storeinfo throws and the method
										    	    // returns null, even though getMyTuanStats can read
										    	    // that same element.
										    	    jsonObject=jsonObject.getJSONObject("storeinfo"); 
												
													  // Slots 3 to 9 get storeuid, storename, tel,
													  // linkman, address, money and blockedmoney as
													  // strings. With several elements the last wins.
													  item.setSlot3(jsonObject.getString("storeuid"));
													  
													  item.setSlot4(jsonObject.getString("storename"));
													
													  item.setSlot5(jsonObject.getString("tel"));
													
													  item.setSlot6(jsonObject.getString("linkman"));
													
													  item.setSlot7(jsonObject.getString("address"));
													
													  item.setSlot8(jsonObject.getString("money"));
													
													  item.setSlot9(jsonObject.getString("blockedmoney"));

											    }
					 	         }
								}
								catch (JSONException e) {
									// Null on any missing key or malformed JSON.
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
			 }
			return item;
	}
	
	/*
	 * mytuan,mytuan的count
	 */
	public static AddressRecord getMyTuanStats(String uid)
	{
		   String content = "";

		   // On Retcode "1", reads the counter fields of the getMyTuan response into slots 3 to 9.
		   // Returns null on an empty response or a JSON failure.
		   AddressRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.getMyTuan(uid);
		   
		   CommonUtils.logMessage("jsonProcess_mytuan","content:" + content);

		   JSONObject jsonObject = null;
		   
		 if (!"".equals(content) && content != null) {
		                         
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new AddressRecord();  
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
										 if(item.getSlot1().equals("1")){
											 
												JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取

											    for (int i = 0; i < jsonArray.length(); i++) {
											    	
													 jsonObject = jsonArray.getJSONObject(i);  
													
													 item.setSlot3(jsonObject.getString("credit_num"));
													
													 item.setSlot4(jsonObject.getString("phone"));
													
													 item.setSlot5(jsonObject.getString("favnum"));
													
													 item.setSlot6(jsonObject.getString("orderNonum"));
													
													 item.setSlot7(jsonObject.getString("orderPaynum"));
													
													 item.setSlot8(jsonObject.getString("orderTuinum"));
													   
												     // orderNoTuinum is read twice, once for the log and
												     // once for slot 9. If it is missing, the log line
												     // already throws.
												     CommonUtils.logMessage("orderNoTuinum","orderNoTuinum:" + jsonObject.getString("orderNoTuinum"));

													 item.setSlot9(jsonObject.getString("orderNoTuinum"));
											    }
					 	         }
								}
								catch (JSONException e) {
									// Null on any missing counter key.
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
			 }
			return item;
	}
	
	/*
	 * getOrderByuid,我的订单
	 */
	public static ArrayList<FileRecord> getMyTuanByOrder(String uid , String status , String page)
	{
		   String content = "";
		   JSONArray resultJSON = null;

		   //调用返回json格式的地址
		   content=ServiceApi.getMyTuanByOrder(uid, status, page);
		   
		   CommonUtils.logMessage("jsonProcess_mytuanByorder","content:" + content);
		   
		   // A flat list of order records from every page entry of Content, or null on an empty
		   // response, empty Content or any JSON failure.
		   ArrayList<FileRecord> list = null; 
		   
		   JSONObject jsonObject = null;

           if (!"".equals(content) && content != null) {
            	   // lastResult is refreshed but not consulted here.
            	   lastResult = parseBaseResult(content);
						try {
 
							 jsonObject=new JSONObject(content);
							 
							 if(!"".equals(jsonObject.getString("Content"))){
							     
							     jsonObject.getJSONArray("Content");   
								 
                                 resultJSON = jsonObject.getJSONArray("Content");
								 
								 int size=0;
								 
								 FileRecord orderItem=null;
								 
								 FileRecord item=new FileRecord();
								 
								 size = resultJSON.length();  
								 
								 list = new ArrayList<FileRecord>();  
								 
								 // Each page entry supplies tuancount (slot 18) and page (slot
								 // 14). These are copied onto each of its orders, because
								 // jsonObject is reused for the inner orderlist.
								 for (int i = 0; i < size; i++) {  
									
									jsonObject = resultJSON.getJSONObject(i); 
									
									item=new FileRecord();
									
									item.setSlot18(jsonObject.getString("tuancount"));
									
									item.setSlot14(jsonObject.getString("page"));
									
	                                CommonUtils.logMessage("resultJSON","resultJSON page:" + jsonObject.getString("page"));
	                                
	                                // A tuancount of "0" skips orderlist; any other value requires
	                                // it.
	                                if(!"0".equals(jsonObject.getString("tuancount"))){	    		    		                          
	    		    		    			
	    		    		    		    //内层列表另存，外层数组保持不变
	    		    		    		    JSONArray innerJSON = jsonObject.getJSONArray("orderlist");
			    		    		    			
			    		    		    		int isize=innerJSON.length();  
			    		    		    		
			    		    		    		for (int j = 0; j < isize; j++) {  
			    								    	
					    		    		          jsonObject=innerJSON.getJSONObject(j);  
					    		    		          
											    	  orderItem =new FileRecord();
											    	  
					    		    		          // Each order needs all of tid, uid, username,
					    		    		          // orderid, phone, subject, buynum, buytime,
					    		    		          // nowprice, totalmoney, coverpath, type, expressid,
					    		    		          // addressid, showstatus, iscomment, ss and cc. One
					    		    		          // missing key turns the whole result into null.
					    		    		          orderItem.setSlot2(jsonObject.getString("tid"));
					    											    	  
					    		    		          orderItem.setSlot3(jsonObject.getString("uid"));
													  
					    		    		          orderItem.setSlot4(jsonObject.getString("username"));
													  
					    		    		          orderItem.setSlot1(jsonObject.getString("orderid"));
													 
					    		    		          orderItem.setSlot5(jsonObject.getString("phone"));
													  
					    		    		          orderItem.setSlot6(jsonObject.getString("subject"));
					    		    		              
					    		    		          orderItem.setSlot7(jsonObject.getString("buynum"));
					    		    		              
					    		    		          orderItem.setSlot8(jsonObject.getString("buytime"));
					    		    		          
					    		    		          orderItem.setSlot9(jsonObject.getString("nowprice"));
					    		    		          
					    		    		          orderItem.setSlot11(jsonObject.getString("totalmoney"));
					    		    		          
					    		    		          orderItem.setSlot12(jsonObject.getString("coverpath"));
					    		    		          
					    		    		          orderItem.setSlot19(jsonObject.getString("type"));
					    		    		          
					    		    		          orderItem.setSlot20(jsonObject.getString("expressid"));
					    		    		          
					    		    		          orderItem.setSlot21(jsonObject.getString("addressid"));
					    		    		          
					    		    		          orderItem.setSlot13(jsonObject.getString("showstatus"));
					    		    		          
					    		    		          // Slot 14 takes the page entry's page and slot 18
					    		    		          // its tuancount. Slot 10 is not set on order
					    		    		          // records.
					    		    		          orderItem.setSlot14(item.getSlot14());

					    		    		          orderItem.setSlot15(jsonObject.getString("iscomment"));
					    		    		          
					    		    		          orderItem.setSlot16(jsonObject.getString("ss"));
					    		    				  
					    		    			      orderItem.setSlot17(jsonObject.getString("cc"));
					    		    			      
					    		    			      orderItem.setSlot18(item.getSlot18());
		
					    		    		          list.add(orderItem);
			    		    		          }
	                                	}
	                                }
							 }
                       }catch (JSONException e) {
							// Orders already read are dropped on failure.
							list = null;
							e.printStackTrace();
							Log.e("JSONException", e.getMessage());
							
					  }
			   }
		   return list;
	}
	
	/*
	 * getCouponByuid,我的优惠券
	 */
	public static ArrayList<EventRecord> getMyTuanByCoupon(String uid , String status , String page)
	{
		   String content = "";

		   //调用返回json格式的地址
		   content=ServiceApi.getMyTuanByCoupon(uid, status, page);
		   
		   CommonUtils.logMessage("jsonProcess_mytuanBycoupon","content:" + content);
		   
		   // Same page-entry layout as getMyTuanByOrder, here with couponlist. page goes to slot
		   // 13 and tuancount to slot 14 of each coupon record.
		   ArrayList<EventRecord> list = null; 
		   
		   JSONObject jsonObject = null;
		   
           if (!"".equals(content) && content != null) {
            	   
            	   lastResult = parseBaseResult(content);
						try {
							
							jsonObject=new JSONObject(content);
							
							if(!"".equals(jsonObject.getString("Content"))){
								 
                                 CommonUtils.logMessage("Content","Content:" + jsonObject.getString("Content"));
							 
                                 JSONArray jsonArray = jsonObject.getJSONArray("Content");     
								 
								 int size=0;
								 
								 EventRecord couponItem=null;
								 
								 EventRecord item=new EventRecord();
								 
								 size = jsonArray.length();  
								 
								 list = new ArrayList<EventRecord>();  
								 
								 for (int i = 0; i < size; i++) {  
									
									jsonObject = jsonArray.getJSONObject(i); 
									
									item=new EventRecord();
									
									item.setSlot14(jsonObject.getString("tuancount"));
									
									item.setSlot13(jsonObject.getString("page"));
									
									// A tuancount of "0" skips couponlist.
									if(!"0".equals(jsonObject.getString("tuancount"))){
										
										//内层列表另存，外层数组保持不变
										JSONArray innerArray = jsonObject.getJSONArray("couponlist");
										
							          for (int j = 0; j < innerArray.length(); j++){
							        	 
							        	  jsonObject = innerArray.getJSONObject(j);  
												     
							        	  couponItem =new EventRecord();  

		    		    		          // Slots 1 to 12 come from the coupon keys, skipping slot
		    		    		          // 8. number and password are copied as received.
		    		    		          couponItem.setSlot1(jsonObject.getString("tid"));
		    											    	  
		    		    		          couponItem.setSlot2(jsonObject.getString("uid"));
										  
		    		    		          couponItem.setSlot3(jsonObject.getString("subject"));
										  
		    		    		          couponItem.setSlot4(jsonObject.getString("status"));
										 
		    		    		          couponItem.setSlot5(jsonObject.getString("suishitui"));
										  
		    		    		          couponItem.setSlot6(jsonObject.getString("guoqitui"));
		    		    		              
		    		    		          couponItem.setSlot7(jsonObject.getString("nowprice"));
		    		    		              
		    		    		          couponItem.setSlot9(jsonObject.getString("number"));
		    		    		          
		    		    		          couponItem.setSlot10(jsonObject.getString("password"));
		    		    		          
		    		    		          couponItem.setSlot11(jsonObject.getString("perioddate"));
		    		    		          
		    		    		          couponItem.setSlot12(jsonObject.getString("coverpath"));

		    		    		          // Slots 13 and 14 are not used by the coupon keys above,
		    		    		          // so the entry's page and tuancount fill them without
		    		    		          // overwriting anything.
		    		    		          couponItem.setSlot13(item.getSlot13());
	
		    		    		          couponItem.setSlot14(item.getSlot14());
		    		    		         
		    		    		          list.add(couponItem);

									}
							       }
								 }
							}
                     } catch (JSONException e) {
							// Null on any JSON failure.
							list = null;
							e.printStackTrace();
							Log.e("JSONException", e.getMessage());
							
					}
             }
		   return list;
	}
	
	/*
	 * setBook,预约成功
	 * HostRecord(retcode,messagee)
	 */
	public static HostRecord setBook(String oid)
	{
		   String content = "";

		   // Header only; the record has just slots 1 and 2 set. Null for an empty response or a
		   // JSON failure.
		   HostRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.setBook(oid);
		   
		   CommonUtils.logMessage("jsonProcess_setBook","content:" + content);
		   
		   JSONObject jsonObject = null;
		   
		 if (!"".equals(content) && content != null) {
               
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new HostRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
									   
								}
								catch (JSONException e) {
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
		         }
		   return item;
	}
	
	/*
	 * insertComment,评论
	 */
	public static HostRecord setMytuanComment(String uid,String tid,String username,String star,
			String s1,String s2,String s3,String s4,String title,String content,String insimg)
	{
		   // item1 holds the response, because content is the comment text passed on to
		   // ServiceApi.getMyTuanComment with the other arguments in declared order.
		   String item1 = "";

		   // Header only, in slots 1 and 2. Null for an empty response or a JSON failure.
		   HostRecord item=null;

		   //调用返回json格式的地址
		   item1=ServiceApi.getMyTuanComment(uid, tid, username, star, s1, s2, s3, s4, title, content, insimg);
		   
		   CommonUtils.logMessage("jsonProcess_setMytuanByComment","content:" + item1);
		   
		   JSONObject jsonObject = null;
		   
		 if (!"".equals(item1) && item1 != null) {
                 
								try {
										 jsonObject=new JSONObject(item1);
										 
										 item=new HostRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
									   
								}
								catch (JSONException e) {
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
		    }
		   return item;
	}
	
	/*
	 * getFavList,获取收藏信息
	 */
	public static ArrayList<LinkRecord> getMyTuanByFav(String uid)
	{
		   String content = "";

		   //调用返回json格式的地址
		   content=ServiceApi.getMyTuanByFav(uid);
		   
		   CommonUtils.logMessage("jsonProcess_mytuanByFav","content:" + content);
		   
		   // A flat list of favourite records from the myfav array of each Content entry. Null on
		   // an empty response, empty Content or any JSON failure.
		   ArrayList<LinkRecord> list = null; 
		   
		   JSONObject jsonObject = null;

           if (!"".equals(content) && content != null) {
            	   
            	   lastResult = parseBaseResult(content);

						try {
							
							jsonObject=new JSONObject(content);
							
							if(!"".equals(jsonObject.getString("Content"))){
								 
                                 CommonUtils.logMessage("Content","Content:" + jsonObject.getString("Content"));
							 
                                 JSONArray jsonArray = jsonObject.getJSONArray("Content");     
								 
								 int size=0;
								 
								 LinkRecord tuanItem=null;
								 
								 LinkRecord item=new LinkRecord();
								 
								 size = jsonArray.length();  
								 
								 list = new ArrayList<LinkRecord>();  
								 
								 CommonUtils.logMessage("iSize","iSize:" + size);

								 
								 for (int i = 0; i < size; i++) {  
									
									jsonObject = jsonArray.getJSONObject(i); 
									
									item=new LinkRecord();
									
									// Only tuancount is kept from the entry. There is no page
									// here, so slot 11 stays unset on these records.
									item.setSlot10(jsonObject.getString("tuancount"));
									
									// A tuancount of "0" skips myfav.
									if(!"0".equals(jsonObject.getString("tuancount"))){
										
										//内层列表另存，外层数组保持不变
										JSONArray innerArray = jsonObject.getJSONArray("myfav");
										
							          for (int j = 0; j < innerArray.length(); j++){
							        	 
							        	  jsonObject = innerArray.getJSONObject(j);  
												     
										  tuanItem =new LinkRecord();  

										  // Keys map to slots 1 to 7 as in getTuanList, but
										  // overtime and isnew are not read. Slot 8 stays unset,
										  // and slot 9 is set to an empty string below.
										  tuanItem.setSlot1(jsonObject.getString("tid"));
										  
										  tuanItem.setSlot2(jsonObject.getString("subject"));
										    	
										  tuanItem.setSlot4(jsonObject.getString("showtitle"));
								    	  
										  tuanItem.setSlot3(jsonObject.getString("coverpath"));
								    	    	
										  tuanItem.setSlot5(jsonObject.getString("nowprice"));
										      
										  tuanItem.setSlot6(jsonObject.getString("price"));
										  
										  tuanItem.setSlot7(jsonObject.getString("sellnum"));
								 
										  tuanItem.setSlot10(item.getSlot10());
										  
										  // An empty string stands in slot 9 where getTuanList
										  // puts isnew.
										  tuanItem.setSlot9("");
										  
								          list.add(tuanItem);
							          }
							       }
								 }
							}
		               }catch (JSONException e) {
								// Null on failure, dropping favourites already read.
								list = null;
								e.printStackTrace();
								Log.e("JSONException", e.getMessage());
	               }
              }
		return list;
	}
	
	/*
	 * getCommentList,团购单个Comment
	 */
	public static ArrayList<ImageRecord> getTuanComments(String tid , String page)
	{
		   String content = "";

		   //调用返回json格式的地址
		   content=ServiceApi.getTuanCommentByTid(tid, page);
		   
		   CommonUtils.logMessage("jsonProcess_getTuanCommentByTid","content:" + content);
		   
		   // Comment records from each Content entry's commentList. Null on an empty response,
		   // empty Content or any JSON failure.
		   ArrayList<ImageRecord> list = null; 
		   
		   JSONObject jsonObject = null;

           if (!"".equals(content) && content != null) {
            	   
            	   lastResult = parseBaseResult(content);
            	   
						try {
							
							jsonObject=new JSONObject(content);
							
							if(!"".equals(jsonObject.getString("Content"))){
							 
                                 JSONArray jsonArray = jsonObject.getJSONArray("Content");     
								 
								 int size=0;
								 
								 ImageRecord commentItem=null;
								 
								 ImageRecord item=new ImageRecord();
								 
								 size = jsonArray.length();  
								 
								 list = new ArrayList<ImageRecord>();  
								 
								 for (int i = 0; i < size; i++) {  
									
									jsonObject = jsonArray.getJSONObject(i); 
									
									item=new ImageRecord();
									
	                                // This response spells the counter tuan_count, with an
	                                // underscore, unlike the tuancount key that the other list
	                                // parsers read.
	                                item.setSlot6(jsonObject.getString("tuan_count"));
	                            		                
		    		    		    item.setSlot5(jsonObject.getString("page"));
		    		    		  
	                                CommonUtils.logMessage("resultJSON","resultJSON page:" + jsonObject.getString("page"));
									
									// A tuan_count of "0" skips commentList.
									if(!"0".equals(jsonObject.getString("tuan_count"))){
										
										//内层列表另存，外层数组保持不变
										JSONArray innerArray = jsonObject.getJSONArray("commentList");
										
							          for (int j = 0; j < innerArray.length(); j++){
							        	 
							        	  jsonObject = innerArray.getJSONObject(j);  
												     
							        	  commentItem = new ImageRecord();  
										  
							        	  // Each comment keeps username, s1, message and dateline
							        	  // in slots 1 to 4. Only these four keys are required in
							        	  // each comment.
							        	  commentItem.setSlot1(jsonObject.getString("username"));
		    											    	  
		    		    		          commentItem.setSlot2(jsonObject.getString("s1"));
										  
		    		    		          commentItem.setSlot3(jsonObject.getString("message"));
		    		    		          
		    		    		          commentItem.setSlot4(jsonObject.getString("dateline"));

		    		    		          // Slots 5 and 6 carry the entry's page and tuan_count.
		    		    		          commentItem.setSlot5(item.getSlot5());
	
		    		    		          commentItem.setSlot6(item.getSlot6());
		    		    		         
		    		    		          list.add(commentItem);
									}
							       }
								 }
							}
						}
                        catch (JSONException e) {
									// Null on any JSON failure.
									list = null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
	               }
              }
		return list;
	}
	
	/*
	 * checkpayment,支付宝支付
	 */
	public static BadgeRecord alipayWapPay(String callbackurl,String uid,String orderid,String paytype)
	{
		   String content = "";

		   // The four arguments go to ServiceApi.getAlipayWap in declared order. On Retcode "1",
		   // slot 3 gets payurl from Content, and the last element wins. Null on an empty response
		   // or a JSON failure.
		   BadgeRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.getAlipayWap(callbackurl, uid, orderid, paytype);
		   
		   CommonUtils.logMessage("jsonProcess_alipaywap","content:" + content);
		   
		   JSONObject jsonObject = null;
		   
		 if (!"".equals(content) && content != null) {
     
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new BadgeRecord();  
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
										 // Any other code leaves slot 3 unset, so slot 1 must be
										 // checked before the URL is used.
										 if(item.getSlot1().equals("1")){
						                                                                          
											 JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取
											  
			                                 CommonUtils.logMessage("jsonArray","jsonArray:" + jsonObject.getString("Content"));
											 
											 for (int i = 0; i < jsonArray.length(); i++) {  
										    	 
										          jsonObject = jsonArray.getJSONObject(i);   
										    
												  item.setSlot3(jsonObject.getString("payurl"));
										    	
										   }
										}
								}
								catch (JSONException e) {
									// Null on failure, including a success code without a payurl.
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		}
			return item;
	}
	
	/*
	 * getAlipayReturn,成功购买
	 * BadgeRecord(retcode,messagee)
	 */
	public static BadgeRecord alipayReturn(String uid,String orderid)
	{
		   String content = "";

		   // Header only, in slots 1 and 2. Null on an empty response or a JSON failure.
		   BadgeRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.getAlipayReturn(uid, orderid);
		   
		   CommonUtils.logMessage("jsonProcess_alipayreturn","content:" + content);
		   
		   JSONObject jsonObject = null;
		   
		 if (!"".equals(content) && content != null) {
               
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new BadgeRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
									   
								}
								catch (JSONException e) {
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
		         }
		   return item;
	}
	
	/*
	 * closeOrder,关闭订单
	 * HostRecord(retcode   messagee)
	 */
	public static HostRecord closeOrder(String orderid,String uid)
	{
		   String content = "";

		   // Header only, in slots 1 and 2; orderid and uid are passed to ServiceApi.closeOrder in
		   // declared order. Null on an empty response or a JSON failure.
		   HostRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.closeOrder(orderid, uid);
		   
		   CommonUtils.logMessage("jsonProcess_closeorder","content:" + content);
		   
		   JSONObject jsonObject = null;
		   
		 if (!"".equals(content) && content != null) {
              
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new HostRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
									   
								}
								catch (JSONException e) {
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		   }
			return item;
	}
	
	/*
	 * getAddressByUid,收货地址列表
	 */
	public static ArrayList<GroupRecord> getAddressList(String uid)
	{
		   String content = "";

		   //调用返回json格式的地址
		   content=ServiceApi.getAddressByUid(uid);
		   
		   // Null for an empty response, for a header that cannot be read, for a success code with
		   // an empty Content array, or for any other exception. For a non-success code it is a
		   // one-element list carrying only the header.
		   ArrayList<GroupRecord> list = null;

		   GroupRecord addressItem;
		   
		   JSONObject jsonObject = null;

           if (!"".equals(content) && content != null) {
     
            	   // Here lastResult decides the outcome; this is the only method that reads it
            	   // after setting it.
            	   lastResult = parseBaseResult(content);

							try {
			            	   // If parseBaseResult failed, lastResult is null and this call
			            	   // throws NullPointerException, which the catch (Exception) below
			            	   // turns into a null list.
			            	   if(lastResult.getSlot1().equals("1")){
			            		   
								 jsonObject=new JSONObject(content);
								 
								 JSONArray jsonArray = jsonObject.getJSONArray("Content");//不能用JsonObject取
								 
								 for (int i = 0; i < jsonArray.length(); i++) {  
								    	
							          jsonObject = jsonArray.getJSONObject(i);   
							          
									  // addressList is required in each Content element.
									  JSONArray addresslist = jsonObject.getJSONArray("addressList");//不能用JsonObject取
									  
									  // The list is recreated for each Content element, so with
									  // several elements only the addresses of the last one are
									  // returned.
									  list = new ArrayList<GroupRecord>(); 
									 
									  for (int j = 0; j < addresslist.length(); j++) {  
								    	
								          jsonObject = addresslist.getJSONObject(j);   
										
						                  addressItem = new GroupRecord();  
											
								    	  // Slots 21 to 28 follow the layout getOrderInfo uses for
								    	  // AppConst.addressList, and every address also carries
								    	  // the header in slots 1 and 2.
								    	  addressItem.setSlot22(jsonObject.getString("name"));
								    	  
								    	  addressItem.setSlot21(jsonObject.getString("addressid"));
										    									    	  
								    	  addressItem.setSlot23(jsonObject.getString("province"));
								    	  
								    	  addressItem.setSlot24(jsonObject.getString("city"));
							    		 
								    	  addressItem.setSlot25(jsonObject.getString("town"));
							    		 
								    	  addressItem.setSlot26(jsonObject.getString("address"));
							    		 
								    	  addressItem.setSlot28(jsonObject.getString("tel"));
							    		 
								    	  addressItem.setSlot27(jsonObject.getString("zip"));
								    	  
								    	  addressItem.setSlot1(lastResult.getSlot1());
										    	
										  addressItem.setSlot2(lastResult.getSlot2()); 
										  
										  list.add(addressItem);
									 
									  }
								 }
			            	   }else{
			            		   
			            		   // A non-success code still yields a list, with one record
			            		   // holding only the header. A null return therefore signals a
			            		   // failure, while a one-record list whose slot 1 is not "1"
			            		   // carries the service's message.
			            		   list = new ArrayList<GroupRecord>(); 

			            		   addressItem = new GroupRecord();  
										
						    	   addressItem.setSlot1(lastResult.getSlot1());
							    	
								   addressItem.setSlot2(lastResult.getSlot2()); 
								   
								   list.add(addressItem);
			            	   }
							}
							catch (Exception e) {
								  // catch (Exception) here, not only JSONException, so the
								  // NullPointerException above also ends in null. Nothing is
								  // written through Log.e on this path.
								  list = null;
								  e.printStackTrace();
							}
             }
		   return list;
	}
	
	/*
	 * updateAddress,修改Address
	 */
	public static HostRecord updateAddress(String oid,String uid)
	{
		   String content = "";

		   // Sends oid and uid through ServiceApi.delAddressByUid and reads only the header. Null
		   // on an empty response or a JSON failure.
		   HostRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.delAddressByUid(oid, uid);
		   
		   JSONObject jsonObject = null;
		   
		   if (!"".equals(content) && content != null) {
              
								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new HostRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
									   
								}
								catch (JSONException e) {
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		   }
		
	   return item;
	}
	
	/*
	 * saveAddress,新增或者更新Address
	 */
	public static HostRecord saveAddress(String addressid,String uid,String name,String city,String province,String town,
			String address,String tel,String code)
	{
		   // This method takes city before province and code after tel. ServiceApi.setAddressByUid
		   // below receives province, then city, and code before tel. The reordering happens here,
		   // so callers keep this method's order.
		   String content = "";

		   // Header only, in slots 1 and 2. Null on an empty response or a JSON failure.
		   HostRecord item=null;

		   //调用返回json格式的地址
		   content=ServiceApi.setAddressByUid(addressid, uid, name, province, city, town, address, code, tel);
		   
		   JSONObject jsonObject = null;

		   if (!"".equals(content) && content != null) {

								try {
										 jsonObject=new JSONObject(content);
										 
										 item=new HostRecord();  
										 
										
										 item.setSlot1(jsonObject.getString("Retcode"));
										 
										 item.setSlot2(jsonObject.getString("Messagee"));
										 
									   
								}
								catch (JSONException e) {
									item=null;
									e.printStackTrace();
									Log.e("JSONException", e.getMessage());
								}
					       
		   }
			return item;
	}
	
}
