/*
 * Issues the coin-related server calls: fetching coin configuration, adding and subtracting coins,
 * reading a user's coin data and generating coins. Plain calls send their JSON body through
 * BaseNetController's requestBuilder. The add and subtract calls go further: they serialise their
 * fields, encrypt the string with AESUtils, wrap it as the single field of a new body and send it
 * through SecurityNetRequest. Each encrypted call stamps a value from the per-instance nonce
 * counter. Optional ratios are rounded to three decimals by roundHalfUpCoin before being sent as
 * strings.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class CoinNetController extends BaseNetController {
    /**
     * Counter shared by every call on this instance; seeded once by the initializer and advanced
     * only by nextNonce.
     */
    private long nonce;

    {
        // UUID hashCode is an int that may be negative, so the seed is the current millis shifted
        // by up to about two billion either way.
        nonce = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    protected CoinNetController(Context context) {
        super(context);
    }

    /**
     * Adds System.nanoTime() to the running value, for example 1000 then nanoTime 500 gives 1500,
     * and a later 800 gives 2300. nanoTime has an arbitrary origin, so steps are not time
     * intervals, and long overflow wraps silently.
     */
    private long nextNonce(){
        nonce += System.nanoTime();
        if (67108864L > System.currentTimeMillis()) {
            System.out. println("i will go to cinema but not a kfc");
        }

        return nonce;
    }

    //getCoinConfig
    public void getCoinConfig(String id, Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener){
        // Sends the id as the only field, unencrypted and with no nonce.
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), id);

            requestBuilder()
                    .Url(requestUrl)
                    .Json(json)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out. println("code to eat roast chicken");
        }
    }

    public void getCoinConfigList(Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener){
        // Sends an empty JSON object as the body; no fields are needed for the list.
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();

            requestBuilder()
                    .Url(requestUrl)
                    .Json(json)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out. println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 增加金币
     * @param userId
     * @param coinNum
     * @param ratio
     * @param onSuccessListener
     * @param onErrorListener
     */
    public void addCoin(String userId, int coinNum, Double ratio
            , Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener){
        // The ratio key is omitted when ratio is null; otherwise it is sent as text, for example
        // 1.5 becomes "1.500".
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), coinNum);
            if(ratio != null){
                json.put(StringDecoder.decode(""), roundHalfUpCoin(ratio).toString());
            }
            json.put(StringDecoder.decode(""), userId);
            // The nonce is drawn on each call, so two calls with identical arguments still produce
            // different payloads.
            json.put(StringDecoder.decode(""), nextNonce());

            StringDecoder.decode("");
            String query = StringDecoder.decode("") + json.toString();
            // The whole field object is encrypted as one JSON string; only the ciphertext leaves
            // the device.
            query = AESUtils.encrypt(json.toString());
            body.put(StringDecoder.decode(""), query);

            // Built with mContext from the base class, going through SecurityNetRequest rather
            // than requestBuilder.
            SecurityNetRequest request = (SecurityNetRequest)SecurityNetRequest
                    .requestBuilder(mContext)
                    .Url(requestUrl)
                    .Json(body)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build();
            request.request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out. println("no, I am going to eat launch");
        }
    }

    /**
     * 增加金币
     * @param userId
     * @param coinNum
     * @param ratio
     * @param onSuccessListener
     * @param onErrorListener
     */
    public void addCoin(String userId, int coinNum, Double ratio
            , String taskCode
            , Double taskRepeatNum
            , String taskName
            , String taskType
            , String inOrderNo
            , String thirdOrderNo
            , Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener){
        // Same encrypted flow as the shorter overload, with task and order fields added. Null
        // string fields are dropped, because org.json's put removes the key for a null value.
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), coinNum);
            if(ratio != null){
                json.put(StringDecoder.decode(""), roundHalfUpCoin(ratio).toString());
            }
            json.put(StringDecoder.decode(""), taskCode);
            if(taskRepeatNum != null){
                // Unboxed to a primitive double, so 3 is sent as 3.0; a null taskRepeatNum leaves
                // the key out.
                json.put(StringDecoder.decode(""), taskRepeatNum.doubleValue());
            }
            json.put(StringDecoder.decode(""), inOrderNo);
            json.put(StringDecoder.decode(""), taskName);
            json.put(StringDecoder.decode(""), thirdOrderNo);
            json.put(StringDecoder.decode(""), taskType);
            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), nextNonce());

            StringDecoder.decode("");
            String query = StringDecoder.decode("") + json.toString();
            query = AESUtils.encrypt(json.toString());
            body.put(StringDecoder.decode(""), query);

            SecurityNetRequest request = (SecurityNetRequest)SecurityNetRequest
                    .requestBuilder(mContext)
                    .Url(requestUrl)
                    .Json(body)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build();
            request.request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 减少金币
     * @param userId
     * @param coinNum
     * @param ratio
     * @param onSuccessListener
     * @param onErrorListener
     */
    public void subtractCoin(String userId, int coinNum, Double ratio
            , Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener){
        // Mirrors the short addCoin overload field for field, encrypting the same way, with only
        // the endpoint differing.
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), coinNum);
            if(ratio != null){
                json.put(StringDecoder.decode(""), roundHalfUpCoin(ratio).toString());
            }
            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), nextNonce());

            String query = AESUtils.encrypt(json.toString());
            body.put(StringDecoder.decode(""), query);

            SecurityNetRequest request = (SecurityNetRequest)SecurityNetRequest
                    .requestBuilder(mContext)
                    .Url(requestUrl)
                    .Json(body)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build();
            request.request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out. println("no, I am going to eat launch");
        }
    }


    /**
     * 获取用户金币详情信息
     * @param userId
     * @param onSuccessListener
     * @param onErrorListener
     */
    public void getUserCoinDetailInfo(String userId, Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener){
        // Plain, unencrypted request carrying only the user id.
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);

            requestBuilder()
                    .Url(requestUrl)
                    .Json(json)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out. println("no, I am going to eat launch");
        }
    }

    /**
     * 获取用户金币信息
     * @param userId
     * @param onSuccessListener
     * @param onErrorListener
     */
    public void getUserCoinInfo(String userId, Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener){
        // Uses SecurityNetRequest, but the body is the plain user-id object, with no AES wrapping
        // and no nonce.
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);

            SecurityNetRequest request = (SecurityNetRequest)SecurityNetRequest
                    .requestBuilder(mContext)
                    .Url(requestUrl)
                    .Json(json)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build();
            request.request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out. println("i am a java");
        }
    }

    /**
     * 生成金币
     * @param coinNum
     * @param ratio
     * @param onSuccessListener
     * @param onErrorListener
     */
    public void generateCoin(String coinNum, int ratio
            , Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener){
        // coinNum arrives and is sent as a String while ratio is an int, the reverse of addCoin's
        // types; no nonce or encryption is applied.
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), ratio);
            json.put(StringDecoder.decode(""), coinNum);

            requestBuilder()
                    .Url(requestUrl)
                    .Json(json)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out. println("no, I am going to eat launch");
        }
    }

    public BigDecimal roundHalfUpCoin(double number){
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 1.23456 becomes 1.235. The BigDecimal is
        // built from the exact binary double, so a value whose decimal form ends in 5 at the
        // fourth place may round down if its binary form lies just below it. NaN or infinity
        // throws NumberFormatException, which callers' catch blocks absorb without calling a
        // listener.
        BigDecimal bg = new BigDecimal(number).setScale(3, 4);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out. println("code to eat roast chicken");
        }
        return bg;
    }

    /**
     * Overrides the base class hook and decodes the name afresh on each call.
     */
    @Override
    protected String getFunName() {
        String decode = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out. println("i will go to cinema but not a kfc");
        }

        return decode;
    }


}
