/*
 * Wraps each forum query as a SOAP 1.0 call and returns the reply as a string for RemoteDataParser
 * to parse as JSON. Each fetch method builds a SoapObject in the "webapi/" namespace with the same
 * name as the action it passes to sendRequest. It adds its parameters in a fixed order and leaves
 * the HTTP exchange to sendRequest.
 */
package com.zenvivel.frame;


import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class WebApiClient {

    /**
     * 发送请求.
     *
     * @param publicMethodName  方法名.
     * @param requestMethod 请求.
     * @return 响应.
     */
    public static String sendRequest(SoapObject requestMethod, String publicMethodName) {
        // Empty string when the call succeeds but has no response. It is set to null for SOAP
        // faults, I/O errors and malformed XML, so callers treat both as no data.
        String result = "";
        try {
            // A single header element named soap in the webapi/ namespace is sent with every
            // request.
            Element[] nsmArray = {new Element().createElement("webapi/", "soap")};
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
            soapEnvelope.headerOut = nsmArray;
            soapEnvelope.bodyOut = requestMethod;
            // Registering MarshalBase64 lets byte-array properties be serialised as base64 text.
            MarshalBase64 builder = new MarshalBase64();
            builder.register(soapEnvelope);
            soapEnvelope.setOutputSoapObject(requestMethod);
            // Http transport
            HttpTransportSE httpTransport = new HttpTransportSE("http://www.portal.example/a-server.php");
            // The SOAP action is the namespace followed by the method name, for example
            // "webapi/getForumNewsByFid".
            httpTransport.call("webapi/" + publicMethodName, soapEnvelope);
            if (soapEnvelope.getResponse() != null) {
                result = soapEnvelope.getResponse().toString();
            }
        } catch (SoapFault e) {
            e.printStackTrace();
            result = null;
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * 取论坛热点.
     *
     * @param uid    用户id.
     * @param fid    版块id.
     * @param typeid 类型.
     * @param order  排序方式.
     * @param page   页数.
     * @return 响应数据.
     */
    public static String fetchForumNewsList(String uid, String fid, String typeid, String order, String page) {
        SoapObject requestMethod = new SoapObject("webapi/", "getForumNewsByFid");
        // Properties are sent in this order under these names; the order argument goes out as
        // orderby.
        requestMethod.addProperty("fid", fid);
        requestMethod.addProperty("typeid", typeid);
        requestMethod.addProperty("orderby", order);
        requestMethod.addProperty("uid", uid);
        requestMethod.addProperty("page", page);
        return sendRequest(requestMethod, "getForumNewsByFid");
    }

    /**
     * 取爆料列表.
     *
     * @param uid    用户id.
     * @param fid    版块id.
     * @param typeid 类型.
     * @param order  排序方式.
     * @param page   页数.
     * @return 响应数据.
     */
    public static String fetchForumBaoLiaoList(String uid, String fid, String typeid, String order, String page) {
        SoapObject requestMethod = new SoapObject("webapi/", "getForumBaoLiaoListByFid");
        requestMethod.addProperty("fid", fid);
        requestMethod.addProperty("typeid", typeid);
        requestMethod.addProperty("orderby", order);
        requestMethod.addProperty("uid", uid);
        requestMethod.addProperty("page", page);
        return sendRequest(requestMethod, "getForumBaoLiaoListByFid");
    }

    /**
     * 取论坛热点帖子内容.
     *
     * @param fid    版块id.
     * @param tid    帖子id.
     * @param page 页数.
     * @param uid  用户id.
     * @return 响应数据.
     */
    public static String fetchBigPostByTid(String fid, String tid, String page, String uid) {
        // Unlike the two list calls, this one sends tid in place of typeid and orderby, and puts
        // uid last.
        SoapObject requestMethod = new SoapObject("webapi/", "getIphoneBigPostByTid");
        requestMethod.addProperty("fid", fid);
        requestMethod.addProperty("tid", tid);
        requestMethod.addProperty("page", page);
        requestMethod.addProperty("uid", uid);
        return sendRequest(requestMethod, "getIphoneBigPostByTid");
    }
}
