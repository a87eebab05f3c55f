package com.lorbezo.query;

import a.b.a.g;
import a.b.a.i;
import a.b.a.k;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class WeizhangApi {
	    public static String invokeSoap(i call,
                String methodAction) {
        	
        String result="";
        try {
		    String URL = "http://soap.example/a-server.php";
		    String actionName = "webapi/" + methodAction;
		  // 调用相应的接口
		    a.b.b.a_2 ht = new a.b.b.a_2(URL);
		    a.c.b.a_2[] snms = {new a.c.b.a_2().a("webapi/", "soap")};
			k envelope = new k(100);
			envelope.d = snms;
			envelope.b = call;
			new g().a(envelope);
			envelope.a(call);

			ht.a(actionName, envelope);

			if (envelope.a() != null) {
				result = envelope.a().toString();
			}
		} catch (a.b.b_2 e) { 
            e.printStackTrace();
            result=null;
            
        } catch (IOException e) {
            e.printStackTrace();
            result=null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            result=null;
        }
        return result;
    }
    /**
     * 违章查询
     * 
     * @return 接口返回的结果字符串,出错时为null
     */
    public static String fetchWeizhang(String brandType, String carnum,
                String carauthcode,String uid) {
    	 String methodAction = "getweizhang";
        i call = new i(
                   "webapi/", methodAction);
        call.b("brandType", brandType);
        call.b("carnum", carnum);
        call.b("carauthcode", carauthcode);
        call.b("uid", uid);
        return invokeSoap(call, methodAction);
    }

    
}
