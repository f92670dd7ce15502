/*
 * Sends a JSON request through a controller's request builder and turns the outcome into a Result
 * for the caller's callback. A caller-supplied action fills a fresh JSONObject with the
 * parameters, and Gson maps the response JSON onto the model class.
 */
package com.xm.ark.base.net;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import unnamed.Action;
import unnamed.Result;

public class RequestUtil {

    /**
     * Returns an empty object when no action is given. If the action throws, the exception is
     * logged and whatever fields it had already set are still sent.
     */
    private static JSONObject creatParameter(@Nullable Action<JSONObject> action) {
        JSONObject param = new JSONObject();
        if (action == null) {
            if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                System.out.println("code to eat roast chicken");
            }
            return param;
        }
        try {
            action.accept(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return param;
    }



    public static <T> void post(Object cancelTag, String url, Class<T> modelClass, Action<JSONObject> paramSetter, Action<Result<T>> callback){
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The controller resolves the relative URL, and method is passed through as the HTTP method.
     * The callback receives one of three shapes: a parsed model with success true, a blank model
     * carrying a server error code with success false, or Result.failure.
     */
    public static <T extends BaseModel> void request(BaseNetController originController, Object cancelTag, int method,
                                                     String relUrl, final Class<T> modelClass, @Nullable Action<JSONObject> paramSetter,
                                                     @NonNull final Action<Result<T>> callback) {


        originController.requestBuilder()
                .Url(originController.getUrl(relUrl))
                .Json(creatParameter(paramSetter))
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(@NonNull JSONObject response) {
                        try {
                            String json = response.toString();
                            // A Gson mismatch or any other exception in this block is reported as
                            // Result.failure instead of reaching Volley.
                            T model = new GsonBuilder().create().fromJson(json, modelClass);
                            model.setSuccess(true);
                            callback.accept(Result.success(modelClass.cast(model)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(Result.failure());
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A server error is still delivered as Result.success, so callers must
                        // check the model's success flag and code. The model is built with
                        // modelClass's no-argument constructor; if that cannot be called, control
                        // falls through to Result.failure.
                        if (error instanceof QuavafenServerError) {
                            try {
                                QuavafenServerError se = (QuavafenServerError) error;
                                T model = modelClass.newInstance();
                                model.setCode(se.getErrorCode());
                                model.setSuccess(false);
                                callback.accept(Result.success(modelClass.cast(model)));
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached for any other VolleyError, and also when the server error model
                        // could not be built.
                        callback.accept(Result.failure());
                        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }).Method(method).build().request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
