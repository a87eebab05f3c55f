package com.lorbezo.query;


import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class WeizhangApi {
	    public static String invokeSoap(SoapObject call,
                String methodAction) {
        	
        String result="";
        try {
		    String URL = "http://soap.example/a-server.php";
		    String actionName = "webapi/" + methodAction;
		  // 调用相应的接口
		    HttpTransportSE ht = new HttpTransportSE(URL);
		    Element[] snms = {new Element().createElement("webapi/", "soap")};
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			envelope.headerOut = snms;
			envelope.bodyOut = call;
			new MarshalBase64().register(envelope);
			envelope.setOutputSoapObject(call);

			ht.call(actionName, envelope);

			if (envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) { 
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
        SoapObject call = new SoapObject(
                   "webapi/", methodAction);
        call.addProperty("brandType", brandType);
        call.addProperty("carnum", carnum);
        call.addProperty("carauthcode", carauthcode);
        call.addProperty("uid", uid);
        return invokeSoap(call, methodAction);
    }

    
}
