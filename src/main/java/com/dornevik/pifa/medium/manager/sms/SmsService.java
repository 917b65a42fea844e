/*
 * Sends and checks SMS verification codes through a signed gateway. Each public call first asks
 * the server for its time, then builds the real request from common fields, an sms_token hashed
 * from that server time with mobile and biz, and finally a sign over every field. The time request
 * must finish first because the token depends on the server's clock, not the device's.
 */
package com.dornevik.pifa.medium.manager.sms;

import com.dornevik.pifa.medium.config.ApiKeys;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.transformer.CheckResponseTransformer;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class SmsService {

    private static String formatTimestamp(long timestamp) {
        // Gives a 12-digit string to the minute in the device's default time zone, since no zone
        // is set here.
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new Date(timestamp));
    }

    private static String signParams(HashMap<String, String> params) {
        Object[] keyArray = params.keySet().toArray();
        List<String> keyList = new ArrayList<>();
        for (Object anKeyArray : keyArray) {
            keyList.add((String) anKeyArray);
        }
        // Keys are sorted so the signature does not depend on HashMap order. Example: {v: 1.0,
        // app_id: x} signs keySecondary + "app_idx" + "v1.0" + keySecondary.
        Collections.sort(keyList);
        String paramsSource = ApiKeys.keySecondary;
        for (String key : keyList) {
            // Keys and values are joined with no separator; a null value becomes the text null.
            paramsSource += key + params.get(key);
        }
        paramsSource += ApiKeys.keySecondary;
        return md5Lowercase(paramsSource);
    }

    private static HashMap<String, String> buildCommonParams(String method) {
        // The request timestamp is Asia/Shanghai time to the second, while the token uses
        // formatTimestamp instead.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        dateTimeFormat.setTimeZone(timeZone);

        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", ApiKeys.keyPrimary);
        // An empty method name is left out of the map and so out of the signature.
        if (!StringUtils.isEmpty(method)) {
            params.put("method", method);
        }
        params.put("timestamp", dateTimeFormat.format(new Date()));
        params.put("format", "json");
        params.put("sign_method", "md5");
        params.put("v", "1.0");
        return params;
    }

    private static Map<String, String> buildTimeParams() {
        final HashMap<String, String> params = buildCommonParams("/gw/entry/kdt.utility.time/1.0.0/get");
        // sign is added last so it is not part of its own input.
        params.put("sign", signParams(params));
        return params;
    }

    public static Observable<Boolean> sendSms(final String mobile, final String biz) {
        final SmsApi smsApi = ServiceFactory.createService(SmsApi.class);
        return smsApi.getServerTime(buildTimeParams())
                .compose(new CheckResponseTransformer())
                .flatMap(new Func1<TimeResponse, Observable<Response<DataResponse>>>() {
                    @Override
                    public Observable<Response<DataResponse>> call(TimeResponse timeResponse) {
                        // CheckResponseTransformer yields the parsed TimeResponse, whose server
                        // time seeds the token of the send request.
                        long timestamp = timeResponse.response.timestampMillis;
                        final Map<String, String> params = buildSendParams(mobile, biz, timestamp);
                        return smsApi.sendSmsCode(params);
                    }
                })
                .compose(new ResponseHandleTransformer())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse dataResponse) {
                        // The emitted Boolean is the data.isSuccess flag of the unwrapped reply.
                        return dataResponse.data.isSuccess;
                    }
                });
    }

    public static Observable<Boolean> verifySms(final String mobile, final String code, final String biz) {

        final SmsApi smsApi = ServiceFactory.createService(SmsApi.class);
        return smsApi.getServerTime(buildTimeParams())
                .compose(new CheckResponseTransformer())
                .flatMap(new Func1<TimeResponse, Observable<Response<DataResponse>>>() {
                    @Override
                    public Observable<Response<DataResponse>> call(TimeResponse timeResponse) {
                        // Tokens from sending and from checking are equal only when both server
                        // times fall in the same minute.
                        final long timestamp = timeResponse.response.timestampMillis;
                        final Map<String, String> params = buildVerifyParams(mobile, code, biz, timestamp);
                        return ServiceFactory.createService(SmsApi.class).validateSmsCode(params);
                    }
                })
                .compose(new ResponseHandleTransformer())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse dataResponse) {
                        return dataResponse.data.isSuccess;
                    }
                });
    }

    private static String md5Lowercase(String content) {
        String des = "";
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(content.getBytes("UTF-8"));
            byte[] md5Bytes = md5.digest();
            StringBuffer hexValue = new StringBuffer();
            for (byte md5Byte : md5Bytes) {
                // Masking with 0xff turns a signed byte into 0 to 255, and values under 16 get a
                // leading zero, e.g. 0x0A becomes 0a, so a digest gives 32 hex chars.
                int val = ((int) md5Byte) & 0xff;
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toString(val, 16));
            }
            des = hexValue.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns an empty string if MD5 or UTF-8 is unavailable, and the sign is then empty.
        return des;
    }

    private static Map<String, String> buildSendParams(String mobile, String biz, long timestamp) {
        final HashMap<String, String> params = buildCommonParams("/gw/entry/kdt.auth.sms/1.0.0/send");
        params.put("biz", biz);
        // The token is put in before sign so the sign covers it.
        params.put("sms_token", computeSmsToken(mobile, biz, timestamp));
        params.put("mobile", mobile);
        params.put("send_times", "0");
        params.put("sign", signParams(params));
        return params;
    }

    private static Map<String, String> buildVerifyParams(String mobile, String code, String biz, long timestamp) {
        final HashMap<String, String> params = buildCommonParams("/gw/entry/kdt.auth.sms/1.0.0/valid");
        params.put("mobile", mobile);
        params.put("sms_code", code);
        params.put("biz", biz);
        params.put("sms_token", computeSmsToken(mobile, biz, timestamp));
        params.put("sign", signParams(params));
        return params;
    }

    private static String md5Hex(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset, unlike md5Lowercase, which uses UTF-8.
            byte[] digested = md5.digest(string.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte aDigested : digested) {
                // Adding 0x100 forces three hex digits and substring(1, 3) keeps the low two, e.g.
                // 0x0A gives 10a and then 0a.
                sb.append(Integer.toHexString(0x0100 + (aDigested & 0x00FF)).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }
        return "";
    }

    private static String computeSmsToken(String mobile, String biz, long timestamp) {
        String saltHead = "YOUR_SMS_TOKEN_SALT";
        // Token input is the fixed salt, the minute string, mobile and biz joined with no
        // separators.
        return md5Hex(saltHead + formatTimestamp(timestamp) + mobile + biz);
    }
}
