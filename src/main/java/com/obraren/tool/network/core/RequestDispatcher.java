/*
 * A single shared dispatcher owns one OkHttpClient and a main-thread Handler. enqueueWithOwner
 * builds the request and sends it asynchronously. It then stores a successful body in the owner's
 * cache under the URL plus parameters and passes that body to deliver. Every failure path goes
 * through fail, which tries that cache first. deliver works out the callback's answer type by
 * reflection in answerType and converts the body with parse.
 */
package com.obraren.tool.network.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.AdResultBundle;
import unnamed.ResultWrapper;

/**
 * Sends the app's requests with OkHttp: a GET with the parameters in the query, or a POST with them as a JSON
 * body. The answer is read as the type that the callback asks for and handed to it on the main thread; a failed
 * request is answered from its owner's cache when the owner keeps one.
 */
public class RequestDispatcher {

    /**
     * A bundle whose status code equals this is sent as GET; any other value makes a POST.
     */
    public static final int METHOD_GET = 1;
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Uses a plain RequestOwner, whose cache reads give null, so failures go straight to
     * onFailure.
     */
    public <T> ResultWrapper enqueue(AdResultBundle bundle, IResponse<T> callback) {
        return enqueueWithOwner(new RequestOwner(), bundle, callback);
    }

    public <T> ResultWrapper enqueueWithOwner(RequestOwner owner, AdResultBundle bundle, IResponse<T> callback) {
        Request request;
        // The key is the URL text joined with the map's string form. For example, a URL with
        // {page=1} gives the URL followed by {page=1}, and a null map appends null.
        String cacheKey = bundle.getMessage() + bundle.getExtras();
        try {
            request = buildRequest(bundle);
        } catch (IllegalArgumentException e) {
            fail(owner, cacheKey, callback, "-1", e.getMessage());
            return new ResultWrapper(null);
        }
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(owner, cacheKey, callback, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, for both outcomes; a missing body
                // counts as empty.
                String body = response.body() != null ? response.body().string() : "";
                // Codes outside 200–299 go to fail with the HTTP code as text, so 404 gives "404"
                // and a cached answer can still stand in.
                if (!response.isSuccessful()) {
                    fail(owner, cacheKey, callback, String.valueOf(response.code()), response.message());
                    return;
                }
                // The cache is written before parsing, so a body that later fails to parse is
                // still stored.
                owner.writeCache(cacheKey, body);
                deliver(callback, body);
            }
        });
        return new ResultWrapper(call);
    }

    private Request buildRequest(AdResultBundle bundle) {
        Request.Builder builder = new Request.Builder();
        if (bundle.getHeaders() != null) {
            for (Map.Entry<String, String> header : bundle.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (bundle.getStatusCode() == METHOD_GET) {
            // For GET, each parameter value is turned to text with String.valueOf and added to the
            // query, so a parameter page with value 1 is appended as page=1.
            HttpUrl.Builder url = HttpUrl.get(bundle.getMessage()).newBuilder();
            if (bundle.getExtras() != null) {
                for (Map.Entry<String, Object> param : bundle.getExtras().entrySet()) {
                    url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return builder.url(url.build()).get().build();
        }
        // Any other method posts the parameters as a JSON object, which is an empty {} when there
        // are none.
        JSONObject json = bundle.getExtras() != null ? new JSONObject(bundle.getExtras()) : new JSONObject();
        return builder.url(bundle.getMessage()).post(RequestBody.create(json.toString(), JSON_TYPE)).build();
    }

    private <T> void fail(RequestOwner owner, String cacheKey, IResponse<T> callback, String code, String msg) {
        // A cached body is delivered as if the request had succeeded, so the callback cannot tell
        // it from a fresh answer. Without one, onFailure runs on the main thread.
        String cached = owner.readCache(cacheKey);
        if (cached != null) {
            deliver(callback, cached);
            return;
        }
        mainHandler.post(() -> callback.onFailure(code, msg));
    }

    private <T> void deliver(IResponse<T> callback, String body) {
        T data;
        try {
            // The callback's runtime class gives the target type; a parse error becomes onFailure
            // with code -1.
            data = parse(body, answerType(callback.getClass()));
        } catch (Exception e) {
            mainHandler.post(() -> callback.onFailure("-1", e.getMessage()));
            return;
        }
        // Both outcomes are posted to the main looper, so callbacks never run on OkHttp's threads.
        mainHandler.post(() -> callback.onSuccess(data));
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(String body, Type type) throws Exception {
        // String gets the raw body. JSONObject, Object, and any type that is neither a class nor a
        // parameterized type get an org.json object. Every other class or parameterized type is
        // parsed by fastjson.
        if (type == String.class) {
            return (T) body;
        }
        if (type == JSONObject.class || type == Object.class || !(type instanceof Class || type instanceof ParameterizedType)) {
            return (T) new JSONObject(body);
        }
        return JSON.parseObject(body, type);
    }

    /**
     * The type argument that the callback's class gives {@link IResponse}, followed through its superclasses' type
     * arguments; Object when it gives none.
     */
    static Type answerType(Class<?> callbackClass) {
        Map<TypeVariable<?>, Type> arguments = new HashMap<>();
        // Walks up from the callback's class. A class that implements IResponse directly returns
        // its argument, swapped for a concrete type when it is a variable bound lower down.
        // Otherwise the superclass's type variables are mapped to this class's arguments before
        // moving up. For example, given A extends B<User> and B<T> implements IResponse<T>, T maps
        // to User at A, and B yields User.
        for (Class<?> c = callbackClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == IResponse.class) {
                    Type answer = ((ParameterizedType) type).getActualTypeArguments()[0];
                    return arguments.getOrDefault(answer, answer);
                }
            }
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                Type[] actual = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
                TypeVariable<?>[] variables = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    arguments.put(variables[i], arguments.getOrDefault(actual[i], actual[i]));
                }
            }
        }
        // Reached when no class in the chain names IResponse with an argument, such as a raw
        // implementation or one through another interface; parse then yields a JSONObject.
        return Object.class;
    }
}
