/*
 * Sends signed user, order, billing-point and real-name requests to the server and turns the
 * replies into DCToken, DCOrder or plain strings. Channel, sub-channel, app key, endpoint URLs and
 * the current user token all come from the shared DCSDK singleton. auth must have produced a token
 * held by DCSDK before getOrder, getYiXinOrder or fcmRealNameAuthentication will send anything.
 * Signing follows one pattern: put chosen fields in a map, join them as sorted key=value pairs
 * with createLinkString, append the app key, then hex-encode the MD5 with getMd5. Request bodies
 * are built by reflecting over the parameter object's declared fields.
 */
package com.dc.sdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserParams;
import com.dc.sdk.log.Log;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理逻辑
 **/
@SuppressLint("DefaultLocale")
public class DCProxy {

    /**
     * 去服务器验证用户合法性.
     *
     * @param userParams 用户登陆时，获取的用户表示.
     * @return 用户验证的结果.
     */
    @SuppressLint({"DefaultLocale", "NewApi"})
    public static DCToken auth(UserParams userParams) {
        // Every path assigns a non-null token, either the parsed result or an empty DCToken whose
        // success flag is never set, so callers get a failed token rather than null.
        DCToken token = null;
        try {
            // 设置部分数据
            userParams.setChannelId(DCSDK.getInstance().getCurrChannel());
            userParams.setSubChannelId(DCSDK.getInstance().getSubChannel());
            userParams.setDeviceId(GUtils.getDeviceID(DCSDK.getInstance().getContext()));
            // The sign is stored before the reflection loop below, so the sign field is sent in
            // the JSON body along with the fields it covers.
            String sign = createSign(userParams);
            userParams.setSign(sign);

            Map<String, Object> params = new HashMap<String, Object>();
            Class<?> clazz = userParams.getClass();
            // getDeclaredFields returns only fields declared in the runtime class itself, not
            // inherited ones. Each field name becomes a JSON key, so renaming a field in that
            // class changes the request body.
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                params.put(field.getName(), field.get(userParams));
            }

            JSONObject jsonObj = new JSONObject(params);
            String jsonStr = jsonObj.toString();

            // 请求服务器
            String authResult = DCHttpUtils.httpPost(DCSDK.getInstance().getAuthURL(), jsonStr);

            Log.d("DCSDK", "The sign is " + sign + " The auth result is " + authResult);
            LogUtils.e("The sign is " + sign + " The auth result is " + authResult);
            // 解析结果.
            token = parseAuthResult(authResult);
        } catch (Exception e) {
            Log.e("DCSDK", "dcserver auth exception.", e);
            LogUtils.e("dcserver auth exception." + e);
            e.printStackTrace();

            // Any failure in this block, whether reflection, network or parsing, ends up as an
            // empty token.
            token = new DCToken();
        }

        return token;
    }

    /**
     * 获取充值订单信息
     *
     * @param data 本次充值的信息
     * @return 根据充值参数生成的订单对象
     */
    public static DCOrder getOrder(PayParams data) {
        try {
            // A token from an earlier successful auth is required. Without one, no order request
            // is made.
            DCToken tokenInfo = DCSDK.getInstance().getUToken();
            if (tokenInfo == null) {
                Log.e("DCSDK", "The user not logined. the token is null");
                LogUtils.e("The user not logined. the token is null");
                return null;
            }

            //1. 设置游戏的参数
            data.setAppId(DCSDK.getInstance().getAppID());
            data.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
            data.setChannelId(DCSDK.getInstance().getCurrChannel());
            data.setSubChannelId(DCSDK.getInstance().getSubChannel());

            DCToken uToken = DCSDK.getInstance().getUToken();
            // The user name is taken from the token only when the caller left it empty. The user
            // id is always replaced by the token's id.
            if (uToken != null) {
                if (TextUtils.isEmpty(data.getUserName())) {
                    data.setUserName(uToken.getUserName());
                }
                data.setUserId(uToken.getUserID());
            } else {
                data.setUserId(data.getUserId());
            }

            // The level is worked out by removing every non-digit, so "Lv.35" becomes 35. When no
            // digits remain, as with "max", parseInt throws and the level becomes 1. An overflow
            // such as "99999999999" also gives 1. roleLevel is only set when yxRoleLevel is
            // non-empty.
            int leve = 0;
            if (!TextUtils.isEmpty(data.getYxRoleLevel())) {
                try {
                    String regEx = "[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    leve = Integer.parseInt(p.matcher(data.getYxRoleLevel()).replaceAll("").trim());
                } catch (Exception e) {
                    leve++;
                }

                data.setRoleLevel("" + leve);
            }

            // An empty role id is reported through onResult with code 11, and no request is sent.
            if (TextUtils.isEmpty(data.getRoleId())) {
                DCSDK.getInstance().onResult(11, "角色id为空");
                return null;
            }

            // signType统一为大写
            data.setSignType(data.getSignType().toUpperCase());

            Map<String, Object> params = new HashMap<String, Object>();
            Class<?> clazz = data.getClass();
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                params.put(field.getName(), field.get(data));
            }

            JSONObject jsonObj = new JSONObject(params);
            String jsonStr = jsonObj.toString();

            // The body is the JSON of every declared field of the PayParams object, including the
            // values filled in above.
            String orderResult = DCHttpUtils.httpPost(DCSDK.getInstance().getOrderURL(), jsonStr);
            Log.d("DCSDK", "The order result is " + orderResult);
            LogUtils.d("The order result is " + orderResult);

            // 解析结果.
            DCOrder order = parseOrderResult(orderResult);
            return order;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析验证结果.
     *
     * @param authResult 返回的验证结果.
     */
    private static DCToken parseAuthResult(String authResult) {
        // A null or empty reply gives an empty, unsuccessful token without any parsing.
        DCToken dcToken = null;
        if (authResult == null || TextUtils.isEmpty(authResult)) {
            dcToken = new DCToken();
            return dcToken;
        }
        try {
            final JSONObject jsonObj = new JSONObject(authResult);
            final int state = jsonObj.getInt("code");
            if (state == 326) { //如果是防沉迷状态
                Log.d("DCSDK", "auth failed. the code is " + state);
                LogUtils.d("auth failed. the code is " + state);

                // getString throws if "data" is missing. The JSONException catch then returns an
                // empty token and no dialog is shown.
                final String data = jsonObj.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    // The dialog is posted to the main thread because it works with views. Its
                    // button finishes the current activity and then exits the process.
                    DCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DCIdCard.getInstance().showAntiAddiction(true, false, data, "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DCSDK.getInstance().getContext().finish();
                                    System.exit(0);
                                }
                            });
                        }
                    });
                }
                dcToken = new DCToken();
            } else if (state == 200) {
                dcToken = new DCToken();

                // "data" must be a JSON object here. If it is a string or missing, the
                // JSONException catch turns the reply into an empty token.
                final JSONObject jsonData = jsonObj.getJSONObject("data");

                // Any field that is missing or JSON null is stored as an empty string, not null.
                dcToken.setRealNameInfo(!jsonData.isNull("realUserInfo") ? jsonData.getString("realUserInfo") : "");
                dcToken.setUserID(!jsonData.isNull("userId") ? jsonData.getString("userId") : "");
                dcToken.setBindId(!jsonData.isNull("bindId") ? jsonData.getString("bindId") : "");
                dcToken.setExInfo(!jsonData.isNull("exInfo") ? jsonData.getString("exInfo") : "");
                dcToken.setUserName(!jsonData.isNull("userName") ? jsonData.getString("userName") : "");
                dcToken.setSign(!jsonData.isNull("sign") ? jsonData.getString("sign") : "");

                // Only code 200 marks the token as successful. Every other branch returns a
                // default DCToken.
                dcToken.setSuc(true);

                LogUtils.d("auth success. the info is :" + dcToken);
            } else {
                Log.d("DCSDK", "auth failed. the code is " + state);
                LogUtils.d("auth failed. the code is " + state);

                dcToken = new DCToken();
            }
        } catch (JSONException e) {
            Log.d("DCSDK", "auth failed. the code is " + e.toString());
            LogUtils.d("auth failed. the code is " + e.toString());

            e.printStackTrace();

            dcToken = new DCToken();
        }

        return dcToken;
    }

    /**
     * 解析获取订单的结果.
     *
     * @param orderResult 返回的验证结果.
     */
    private static DCOrder parseOrderResult(String orderResult) {
        DCOrder order = null;
        try {
            // Both "code" and "data" are required, even on failure. If either is missing, or the
            // body is not JSON, the exception is caught and null is returned.
            final JSONObject jsonObj = new JSONObject(orderResult);
            final int state = jsonObj.getInt("code");
            final String data = jsonObj.getString("data");

            if (state == 200) {
                // DCOrder receives the raw "data" string and does its own parsing.
                order = new DCOrder(data);
            } else {
                Log.d("DCSDK", "get order failed. the code is " + state);
                LogUtils.d("get order failed. the code is " + state);

                if (!TextUtils.isEmpty(data)) {
                    DCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a non-200 code, the server's "data" text is shown in a dialog
                            // whose button has no click handler.
                            DCIdCard.getInstance().showAntiAddiction(true, false, data, "我知道了", null);
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * <p>
     * 签名内容由渠道id、子渠道id、设备id、userName、userId、token、exInfo、realUserInfo、phone 等非空字段按 key 排序后以a=1&b=2的规则拼接，最后拼接上appSecret并进行md5运算获得签名。
     *
     * @param userInfo 用户的相关信息
     * @return 用户的标示
     */
    private static String createSign(UserParams userInfo) {
        //appSecret 秘钥
        String appSecret = DCSDK.getInstance().getAppKey();
        // Null values are put in first and then removed by removeMapEmptyKey. Empty strings are
        // kept, so an empty token still signs as "token=".
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("channelId", "" + userInfo.getChannelId());
        requestMap.put("subChannelId", "" + userInfo.getSubChannelId());
        requestMap.put("deviceId", userInfo.getDeviceId());
        requestMap.put("userName", userInfo.getUserName());
        requestMap.put("userId", userInfo.getUserId());
        requestMap.put("token", userInfo.getToken());
        requestMap.put("exInfo", userInfo.getExInfo());
        requestMap.put("realUserInfo", userInfo.getRealUserInfo());
        requestMap.put("phone", userInfo.getPhone());

        removeMapEmptyKey(requestMap);

        // For example, channelId 5, subChannelId 0, deviceId abc and token t, with everything else
        // null, join as "channelId=5&deviceId=abc&subChannelId=0&token=t".
        String linkString = createLinkString(requestMap, true, false);
        // The secret is appended directly after the last value with no separator, and the whole
        // string is then hashed.
        String sign = linkString + appSecret;
        Log.d("DCSDK", "createLinkString the sign is " + linkString);
        LogUtils.d("createLinkString the sign is " + linkString);
        String md5Sign = getMd5(sign);
        return md5Sign;
    }

    /**
     * 将参数转成链接字符串.
     *
     * @param param        传递信息。
     * @param sort         是否排序。
     * @param isWithQuotation 是否使用引号。
     * @return 结果信息
     */
    private static String createLinkString(Map<String, String> param, boolean sort, boolean isWithQuotation) {
        // When sorted, keys use natural String order. This is case-sensitive, so uppercase letters
        // sort before lowercase.
        List<String> keys = new ArrayList<String>(param.keySet());

        if (sort) {
            Collections.sort(keys);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = "";
            // A null value is written as an empty string, giving "key=".
            if (param.get(key) != null) {
                value = param.get(key);
            }
            if (isWithQuotation) {
                // With quotation the pair looks like key="value". Values are never URL-encoded in
                // either form.
                sb.append(String.format("%s=\"%s\"", key, value));
            } else {
                sb.append(String.format("%s=%s", key, value));
            }
            // "&" goes only between pairs, so an empty map gives "" and a single pair has no
            // separator.
            if (i != keys.size() - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * 解析获取订单的结果.
     *
     * @param orderResult 返回的验证结果.
     */
    private static DCOrder parseYiXinOrderResult(String orderResult) {
        DCOrder order = null;
        try {
            final JSONObject jsonObj = new JSONObject(orderResult);
            final int state = jsonObj.getInt("code");
            // "message" is read before the code is checked, so a successful reply without
            // "message" still throws and returns null.
            final String message = jsonObj.getString("message");

            if (state == 200) {
                final String data = jsonObj.getString("data");
                order = new DCOrder(data);
            } else {
                Log.d("DCSDK", "get order failed. the code is " + state);
                LogUtils.d("get order failed. the code is " + state);

                // On failure, the server's message is passed to DCSDK.onResult with code 11, and
                // no dialog is shown.
                DCSDK.getInstance().onResult(11, message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * 实名认证方法.
     *
     * @param name  姓名.
     * @param idNum 身份证号.
     */
    public static String fcmRealNameAuthentication(String name, String idNum) {
        // This request carries no sign. The raw response string is returned without parsing. It is
        // null only when no user token exists.
        Map<String, String> map = new HashMap<String, String>();

        if (DCSDK.getInstance().getUToken() == null) {
            Log.e("DCSDK", "The user not logined. the token is null");
            LogUtils.d("The user not logined. the token is null");
            return null;
        }
        map.put("userId", DCSDK.getInstance().getUToken().getUserID());
        map.put("channelId", "" + DCSDK.getInstance().getCurrChannel());
        map.put("name", name);
        map.put("idNum", idNum);

        JSONObject jsonObj = new JSONObject(map);
        String jsonStr = jsonObj.toString();

        String realNameAuthenticationResult = DCHttpUtils.httpPost(DCSDK.getInstance().getRealNameAuthenticationURL(), jsonStr);

        return realNameAuthenticationResult;
    }

    /**
     * 获取充值订单信息
     *
     * @param data 本次充值的信息
     * @return 根据充值参数生成的订单对象
     */
    public static DCOrder getYiXinOrder(PayParams data) {
        DCOrder order = null;
        try {
            if (DCSDK.getInstance().getUToken() == null) {
                Log.e("DCSDK", "The user not logined. the token is null");
                LogUtils.d("The user not logined. the token is null");
                return null;
            } else {
                data.setChannelId(DCSDK.getInstance().getCurrChannel());
                // The pay sign covers only channelId and orderId. It is set before the reflection
                // loop so that it is sent as a query parameter.
                data.setSign(createPaySign(data));

                Log.d("DCSDK", "urlStr:" + DCSDK.getInstance().getOrderInfoURL() + "- The jsonStr is ");
                LogUtils.d("urlStr:" + DCSDK.getInstance().getOrderInfoURL() + "- The jsonStr is ");

                Map<String, String> params = new HashMap<String, String>();
                Class<?> clazz = data.getClass();
                for (Field field : clazz.getDeclaredFields()) {
                    field.setAccessible(true);
                    // A field is left out when its value is null or prints as "0". So a numeric 0
                    // and the string "0" are both dropped from the query. Every kept value is sent
                    // as its toString form.
                    if (field.get(data) != null && !field.get(data).toString().equals("0")) {
                        params.put(field.getName(), field.get(data).toString());
                    }
                }

                Log.d("DCSDK", "size---:" + params.size());
                LogUtils.d("size---:" + params.size());

                // The parameters are passed to httpGet as a map, while the order request in
                // getOrder posts a JSON body.
                String orderResult = DCHttpUtils.httpGet(DCSDK.getInstance().getOrderInfoURL(), params);
                Log.d("DCSDK", "The order result is " + orderResult);
                LogUtils.d("The order result is " + orderResult);

                order = parseYiXinOrderResult(orderResult);
                return order;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * 指定计费请求
     *
     * @param channelId 渠道id
     * @param productId 游戏计费点id
     * @return 返回指定的计费点字符串
     */
    public static String getOrderBillPoint(String channelId, String productId) {
        String orderResult = null;
        try {
            LogUtils.d("urlStr:" + DCSDK.getInstance().getOrderInfoURL() + "- The jsonStr is ");

            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", channelId);
            params.put("productId", productId);

            // The sign is computed over channelId and productId before "sign" is added to the same
            // map, so the sign does not cover itself.
            String linkString = createLinkString(params, true, false);
            String sign = linkString + DCSDK.getInstance().getAppKey();
            String md5Sign = getMd5(sign);
            Log.d("DCSDK", "createLinkString the sign is " + linkString);

            params.put("sign", md5Sign);
            Log.d("DCSDK", " getMd5 the sign is " + md5Sign);

            orderResult = DCHttpUtils.httpGet(DCSDK.getInstance().getOrderBillPoint(), params);

            Log.d("DCSDK", "The order result is " + orderResult);
            LogUtils.d("The order result is " + orderResult);

            final JSONObject jsonObj = new JSONObject(orderResult);
            final int state = jsonObj.getInt("code");

            // Only code 200 returns the "data" string. Any other code, or any exception, returns
            // null.
            if (state == 200) {
                return jsonObj.getString("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String createPaySign(PayParams userInfo) {
        //appSecret 秘钥
        String appSecret = DCSDK.getInstance().getAppKey();
        // This map does not go through removeMapEmptyKey. A null orderId therefore signs as
        // "orderId=" because of createLinkString's null-to-empty rule.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("channelId", "" + userInfo.getChannelId());
        requestMap.put("orderId", userInfo.getOrderID());

        String linkString = createLinkString(requestMap, true, false);
        String sign = linkString + appSecret;
        Log.d("DCSDK", "createLinkString the sign is " + linkString);
        LogUtils.d("createLinkString the sign is " + linkString);
        return getMd5(sign);
    }

    /**
     * 移除值为 null 的键
     *
     * @param params map
     */
    private static void removeMapEmptyKey(Map<String, String> params) {
        // The keys are copied first so that removing entries does not change the map while it is
        // being iterated.
        List<String> keyList = new ArrayList<String>(params.keySet());

        for (String key : keyList) {
            if (params.get(key) == null) {
                params.remove(key);
            }
        }
    }

    /**
     * 用于sign的 md5计算规则
     */
    public static String getMd5(String s) {
        String result = "";
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the bytes hashed for non-ASCII text
            // depend on it. A null input throws a NullPointerException, which the catch below does
            // not handle.
            byte[] m = md.digest(s.getBytes());

            StringBuilder sb = new StringBuilder(40);
            for (byte x : m) {
                // Each byte is masked to 0 to 255. Values below 16 get a leading zero, so 0x0a
                // becomes "0a" and the 16 digest bytes always give 32 lowercase hex characters.
                if ((((int) x) & 0xff) >> 4 == 0) {
                    sb = sb.append("0").append(
                            Integer.toHexString(((int) x) & 0xff));
                } else {
                    sb = sb.append(Integer.toHexString(((int) x) & 0xff));
                }
            }

            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // The result stays an empty string only if the MD5 algorithm is unavailable.
        return result;
    }
}
