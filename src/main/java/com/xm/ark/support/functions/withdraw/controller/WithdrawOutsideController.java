/*
 * A fluent withdraw client that keeps its pending request in fields. A chain starts with
 * newRequest, which creates a fresh builder and an empty JSON params object. success and fail
 * attach listeners to that builder, and param adds body fields. Then withdraw, withdrawTasks or
 * customizeWithdrawApply sends the request as a method-1 call to a commerce-host URL and clears
 * both fields. Because the state is shared, the calls must come in that order, one chain at a
 * time. Sending, or attaching a non-null listener, without a pending newRequest throws a
 * NullPointerException from checkNotNull.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOutsideController extends BaseNetController implements IWithdraw {


    /**
     * requestBuilder and params are set together by newRequest_2 and cleared together by
     * sendRequest, so they are null between requests.
     */
    private NetRequest.NetRequestBuilder requestBuilder;
    private JSONObject params;

    public WithdrawOutsideController(Context context) {
        super(context);
    }

    /**
     * The IWithdraw methods delegate to the typed _2 versions and return this, so the chain can go
     * on through the interface.
     */
    @Override
    public IWithdraw newRequest() {
        WithdrawOutsideController withdrawOutsideController = newRequest_2();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return withdrawOutsideController;
    }

    @Override
    public IWithdraw success(ResultListener listener) {
        WithdrawOutsideController withdrawOutsideController = success_2(listener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return withdrawOutsideController;
    }

    @Override
    public IWithdraw fail(ResultListener listener) {
        WithdrawOutsideController withdrawOutsideController = fail_2(listener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return withdrawOutsideController;
    }

    @Override
    public void withdraw() {
        // Fails fast when newRequest was not called first, or when the previous request already
        // consumed the builder.
        checkNotNull(requestBuilder);
        String newUrl = getNewUrl(StringDecoder.decrypt(""));
        sendRequest(newUrl);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    // Sends the pending request and clears the builder and params, so a new request must be started
    private void sendRequest(String newUrl) {
        requestBuilder.Method(1)
                .Url(newUrl)
                .Json(params)
                .build()
                .request();
        // Once these are cleared, a second send or param call on the same chain throws in
        // checkNotNull.
        requestBuilder = null;
        params = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Adds one body field to the pending request and returns this for chaining. It must come after
     * newRequest, because params is null otherwise.
     */
    public WithdrawOutsideController param(String key, Object value) {
        checkNotNull(params);
        try {
            // org.json rejects a null key or a NaN or infinite number with JSONException. That
            // exception is caught, so the field is silently left out.
            params.put(key, value);
        } catch (JSONException e) {
            StringDecoder.decrypt("");
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return this;
    }

    @Override
    public void withdrawTasks() {
        // Sends the same kind of request as withdraw, to a different route. Any fields added with
        // param are sent as they are.
        checkNotNull(requestBuilder);
        String newUrl = getNewUrl(StringDecoder.decrypt(""));
        sendRequest(newUrl);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Throws with a decoded message instead of letting a later call on the null builder fail.
     */
    private void checkNotNull(@Nullable Object object) {
        if (object == null) {
            NullPointerException nullPointerException = new NullPointerException(StringDecoder.decrypt(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw nullPointerException;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    @Override
    protected String getFunName() {
        String decrypt = StringDecoder.decrypt("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return decrypt;
    }

    @Override
    protected String getNewUrl(String router) {
        // Joins the commerce host, this controller's function name and the given route into the
        // final URL.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), router);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    @Override
    public void customizeWithdrawApply(int from, double count, int countType) {
        // A null adKey means the inner call adds no ad-key field.
        customizeWithdrawApply(null, from, count, countType);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void customizeWithdrawApply(String adKey, int from, double count, int countType) {
        checkNotNull(requestBuilder);
        String newUrl = getNewUrl(StringDecoder.decrypt(""));
        try {
            // This local params hides the field of the same name. It collects the apply values,
            // and this.params, the request body, receives only their encrypted form.
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), from);
            params.put(StringDecoder.decrypt(""), count);
            params.put(StringDecoder.decrypt(""), countType);
            // TextUtils.isEmpty treats null and "" the same, so the ad key is added only when it
            // has at least one character.
            if (!TextUtils.isEmpty(adKey)) {
                params.put(StringDecoder.decrypt(""), adKey);
            }
            // The apply parameters are sent AES-encrypted as a single string value
            String encrypted = AESUtils.encrypt(params.toString());
            // If building or encrypting throws, the exception is printed and the request is still
            // sent without this field.
            this.params.put(StringDecoder.decrypt(""), encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(newUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * With a null listener, this returns without touching the builder, so no success callback is
     * set and newRequest is not checked. Otherwise the raw JSONObject response is passed straight
     * to the listener.
     */
    public WithdrawOutsideController success_2(ResultListener<JSONObject> listener) {
        if (listener == null) {
            for (int i = 0; i < 10; i++) {}
            return this;
        }
        checkNotNull(requestBuilder);
        requestBuilder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null) {
                    listener.onResult(response);
                }
                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
        return this;
    }

    /**
     * With a null listener, this returns at once, like success_2. Otherwise any VolleyError is
     * turned into a WithdrawError.
     */
    public WithdrawOutsideController fail_2(ResultListener<WithdrawError> listener) {
        if (listener == null) {
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return this;
        }
        checkNotNull(requestBuilder);
        requestBuilder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    // The code is always 11, and the message is the VolleyError's message, which
                    // can be null. For example, an error with message "timeout" reaches the
                    // listener as WithdrawError(11, "timeout").
                    listener.onResult(new WithdrawError(11, error.getMessage()));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
        return this;
    }

    /**
     * Replaces any builder and params that were not sent yet, so a half-built request is dropped.
     */
    public WithdrawOutsideController newRequest_2() {
        requestBuilder = requestBuilder();
        params = new JSONObject();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this;
    }
}
