package com.zenvivel.frame;

import a.b.a.g;
import a.b.a.i;
import a.b.a.k;
import a.b.b_2;
import a.c.b.a_2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Every call goes to one fixed endpoint under the "webapi/" namespace, with all parameters passed
 * as strings.
 */
public class WebApiClient {

    /**
     * 发送请求.
     *
     * @param publicMethodName  方法名.
     * @param requestMethod 请求.
     * @return 响应.
     */
    public static String sendRequest(i requestMethod, String publicMethodName) {
        String result = "";
        try {
            a_2[] nsmArray = {new a_2().a("webapi/", "soap")};
            k soapEnvelope = new k(100);
            soapEnvelope.d = nsmArray;
            soapEnvelope.b = requestMethod;
            g builder = new g();
            builder.a(soapEnvelope);
            soapEnvelope.a(requestMethod);
            // Http transport
            a.b.b.a_2 httpTransport = new a.b.b.a_2("http://www.portal.example/a-server.php");
            // The action is the namespace plus the method name, so it must match the name used
            // when requestMethod was built.
            httpTransport.a("webapi/" + publicMethodName, soapEnvelope);
            if (soapEnvelope.a() != null) {
                result = soapEnvelope.a().toString();
            }
        } catch (b_2 e) {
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
        // The operation name here must equal the one passed to sendRequest below.
        i requestMethod = new i("webapi/", "getForumNewsByFid");
        requestMethod.b("fid", fid);
        requestMethod.b("typeid", typeid);
        requestMethod.b("orderby", order);
        requestMethod.b("uid", uid);
        requestMethod.b("page", page);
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
        i requestMethod = new i("webapi/", "getForumBaoLiaoListByFid");
        requestMethod.b("fid", fid);
        requestMethod.b("typeid", typeid);
        requestMethod.b("orderby", order);
        requestMethod.b("uid", uid);
        requestMethod.b("page", page);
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
        i requestMethod = new i("webapi/", "getIphoneBigPostByTid");
        requestMethod.b("fid", fid);
        requestMethod.b("tid", tid);
        requestMethod.b("page", page);
        requestMethod.b("uid", uid);
        return sendRequest(requestMethod, "getIphoneBigPostByTid");
    }
}
