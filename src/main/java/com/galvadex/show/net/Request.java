/*
 * Sends one signed, encrypted API call and routes the reply to a delegate. request adds the stored
 * session to the parameters, AES-encrypts them as JSON, signs method, ciphertext and timestamp,
 * and posts them with device and app fields. The post goes through a new DataUtil that calls back
 * into receiveSuccess or receiveFail, which in turn call requestSuccess or requestFail on the
 * delegate.
 */
package com.galvadex.show.net;

import android.content.Context;
import android.text.TextUtils;

import com.lib.core.util.LogUtil;
import com.galvadex.show.app.XAppData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request implements DataUtil.NetReceiveDelegate {

    /**
     * When null, replies are still parsed but nothing is reported.
     */
    private FLDRequestDelegate delegate;
    private Context context;

    /**
     * Not read here; this field and obj travel on the Request passed to each callback, where the
     * delegate can read them.
     */
    public Req_Tag tag;

    public enum Req_Tag {
        TAG_TEST
    };

    public Object obj;

    public void setDelegate(FLDRequestDelegate delegate) {
        this.delegate = delegate;
    }

    public FLDRequestDelegate getDelegate() {
        return delegate;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * Hidden because request needs a Context for AppUtil and DataUtil.
     */
    private Request() {
    }

    public Request(Context context) {
        this.context = context;
    }


    public String appendParams(String url) {
        return appendParams(url, null);
    }

    /**
     * Adds key=value& for each entry after '?' or '&', then drops the last character. So "/a" with
     * {k=v} gives "/a?k=v", and null params give "/a" back unchanged.
     */
    public String appendParams(String url, Map<String, String> externalParams) {
        StringBuilder sb = new StringBuilder(url);
        int index = sb.indexOf("?");
        if (index == -1) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        if (externalParams != null) {
            for (Map.Entry<String, String> entry : externalParams.entrySet()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.deleteCharAt(sb.length() - 1);//去掉最后一个&
        return sb.toString();
    }

    public void request(String method) {
        request(method, null);
    }

    public void request(String method, Map<String, String> params) {
        request(method, params, null, "");
    }


    public void request(String method, Map<String, String> params, byte[] data) {
        request(method, params, data, "");
    }


    public void request(String method, Map<String, String> params, byte[] data, String ext) {
        if (params == null) {
            params = new HashMap<>();
        }
        LogUtil.d("请求地址：http://api.app.example/Api/index");
        LogUtil.d("请求接口：" + method);
        LogUtil.d("请求参数：" + params);


        // A params map supplied by the caller gets hwsession added in place.
        String session = XAppData.getInstance().getSession();
        if(!TextUtils.isEmpty(session)){
            params.put("hwsession",session);
        }

        String encrypt_params = "";
        // If encryption throws, param stays empty and the call is still signed and sent.
        try {
            // 对params json格式化加密
            encrypt_params = AES.encrypt(JsonUtil.toJson(params));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Epoch seconds, e.g. 12345678 ms gives "12345"; the same string is both signed and sent.
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String sign = generateSign(method, encrypt_params, timestamp);

        Map<String, String> request_params = new HashMap<>();
        request_params.put("method", method);
        request_params.put("param", encrypt_params);
        request_params.put("sign", sign);
        request_params.put("timestamp", timestamp);
        request_params.put("device_id", AppUtil.getDeviceId(context));
        request_params.put("appcode", "qeyy");
        request_params.put("v", AppUtil.getAppVersionName(context));
        request_params.put("buildversion", AppUtil.getAppVersionCode(context) + "");
        request_params.put("deviceType", "android");
        request_params.put("package_name", AppUtil.getPackageName(context));

        // A fresh DataUtil for each call, reporting back to this Request.
        DataUtil dataUtil = new DataUtil(context);
        dataUtil.setDelegate(this);
        dataUtil.POSTRequest(appendParams("http://api.app.example/Api/index"), request_params, data, ext);
    }




    /**
     * Hashes "method<m>param<p>timestamp<t>" in the platform charset with MD5 and writes the 16
     * digest bytes as 32 lowercase hex characters.
     */
    public static String generateSign(String method, String param, String timestamp) {
        String temp = "method" + method + "param" + param + "timestamp" + timestamp;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(temp.getBytes());

        byte b[] = md.digest();
        int i;

        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < b.length; offset++) {
            i = b[offset];
            // Maps the signed byte to 0..255, so -1 becomes 255 and prints "ff"; the next check
            // pads 5 to "05".
            if (i < 0) {
                i += 256;
            }
            if (i < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }

    /**
     * result is the decrypted payload on success, otherwise a message paired with a server or
     * local code.
     */
    public interface FLDRequestDelegate {
        void requestSuccess(Request request, String result);

        void requestFail(Request request, String result, int statusCode);
    }

    @Override
    public void receiveSuccess(DataUtil dataUtil, String result) {
        try {
            LogUtil.e("---------------：" + result);
            // A body that is not JSON, or lacks int status and string info, reaches the outer
            // catch and fails with 300000002.
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            String info = jsonObject.getString("info");

            // Any other status goes to requestFail with the server's info as the message and its
            // status as the code.
            if (status == 100000200) {
                try {
                    String decryptString = AES.decrypt(jsonObject.getString("data"));

                    //判断是json对象还是json数组
                    char type = decryptString.trim().isEmpty() ? ' ' : decryptString.trim().charAt(0);

                    String callbackString = "";

                    // The first non-blank character picks the branch. '{' and '[' are reparsed, so
                    // malformed JSON fails with 300000002, while anything else, even an empty
                    // string, passes through.
                    if(type == '{'){
                        JSONObject filterJSONObject = new JSONObject(decryptString);
                        callbackString = filterJSONObject.toString();

                    }else if(type == '['){
                        JSONArray filterJSONArray = new JSONArray(decryptString);
                        callbackString = filterJSONArray.toString();
                    }else{
                        callbackString = decryptString;
                    }

                    if (null != delegate) {
                        delegate.requestSuccess(this, callbackString.trim());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    if(delegate != null) {
                        delegate.requestFail(this, "数据请求有误，请重试", 300000002);
                    }
                }
            } else {
                if (null != delegate) {
                    delegate.requestFail(this, info, status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(delegate != null) {
                delegate.requestFail(this, "数据请求有误，请重试", 300000002);
            }
        }
    }


    /**
     * Transport failures from DataUtil arrive here and are reported with code 300000001.
     */
    @Override
    public void receiveFail(DataUtil dataUtil, String msg) {
        if (null != delegate) {
            delegate.requestFail(this, msg, 300000001);
        }
    }
}
