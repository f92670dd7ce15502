/*
 * Parses a raw authorization result map into separate fields. The constructor first copies three
 * map entries into resultStatus, result and memo by matching each key against a decoded constant.
 * It then splits result on a decoded separator and turns each piece that starts with one of four
 * decoded prefixes into alipayOpenId, userId, authCode or resultCode. Each of these values has its
 * prefix cut off and, if asked, its surrounding markers removed. The getters only return what the
 * constructor stored, and toString joins four of the fields.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

/**
 * 支付宝授权返回数据解析的实体类
 */
public class AuthResult {
    private String alipayOpenId; //支付宝返回的openId
    private String resultStatus; //支付宝返回的状态码
    private String memo;
    private String result;

    private String resultCode;
    private String userId;
    private String authCode;  //支付宝返回的auth_code

    /**
     * A null rawResult returns at once and leaves every field null. Otherwise the map must hold
     * the result entry, because result is split with no null check.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBracket) {
        if (rawResult == null) {
            return;
        }

        // Keys that match none of the three constants are ignored. TextUtils.equals compares null
        // safely, so a null key just matches nothing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                memo = rawResult.get(key);
            }
        }

        // Each piece is tested against the prefixes in order, and only the first match is used.
        // Pieces with no known prefix are skipped. If two pieces carry the same prefix, the later
        // one overwrites the field.
        String[] resultValue = result.split(StringDecoder.decode(""));
        for (String value : resultValue) {
            if (value.startsWith(StringDecoder.decode(""))) {
                String alipayOpenId = stripPrefix(StringDecoder.decode(""), value);
                this.alipayOpenId = unquote(alipayOpenId, removeBracket);
            } else if (value.startsWith(StringDecoder.decode(""))) {
                String userId = stripPrefix(StringDecoder.decode(""), value);
                this.userId = unquote(userId, removeBracket);
            } else if (value.startsWith(StringDecoder.decode(""))) {
                String authCode = stripPrefix(StringDecoder.decode(""), value);
                this.authCode = unquote(authCode, removeBracket);
            } else if (value.startsWith(StringDecoder.decode(""))) {
                String resultCode = stripPrefix(StringDecoder.decode(""), value);
                this.resultCode = unquote(resultCode, removeBracket);
            }
        }
    }

    /**
     * The caller has already checked startsWith, so cutting removePrefix.length() characters
     * leaves exactly the text after the prefix. For example, a 3-character prefix on a
     * 10-character piece keeps the last 7 characters.
     */
    private String stripPrefix(String removePrefix, String value) {
        value = value.substring(removePrefix.length(), value.length());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");


        }
        return value;
    }

    /**
     * Markers are trimmed only when removeBracket is true and the value is non-empty. Null and
     * empty values come back unchanged.
     */
    private String unquote(String value, boolean removeBracket) {
        if (removeBracket
                && !TextUtils.isEmpty(value)) {
            if (value.startsWith(StringDecoder.decode(""))) {
                // replaceFirst reads its first argument as a regular expression, so the decoded
                // opening marker is matched as a pattern, not as plain text.
                value = value.replaceFirst(StringDecoder.decode(""), "");
            }
            if (value.endsWith(StringDecoder.decode(""))) {
                // Only the final character is dropped, whatever the marker's length. For example,
                // an 8-character value becomes 7 characters.
                value = value.substring(0, value.length() - 1);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");


        }
        return value;
    }

    public String getAlipayOpenId() {
        for (int i = 0; i < 10; i++) {

        }
        String value = alipayOpenId;


        return value;
    }

    public String getResultStatus() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");


        }
        String value = resultStatus;

        return value;
    }

    public String getMemo() {
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        String value = memo;

        return value;
    }

    public String getResult() {
        for (int i = 0; i < 10; i++) {

        }
        String value = result;


        return value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only authCode, resultStatus, memo and result appear here. A null field is written as the
        // text "null" by StringBuilder.
        sb.append(StringDecoder.decode("")).append(authCode).append(StringDecoder.decode(""))
                .append(resultStatus).append(StringDecoder.decode("")).append(memo)
                .append(StringDecoder.decode(""))
                .append(result).append(StringDecoder.decode(""));
        return sb.toString();
    }

    public String getResultCode() {
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        String value = resultCode;


        return value;
    }

    public String getUserId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");


        }
        String value = userId;

        return value;
    }

    public String getAuthCode() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");


        }
        String value = authCode;


        return value;
    }
}
