/*
 * Resolves a promotion id to a link and either hands it to a caller's callback or opens it.
 * getInstance lazily builds one shared manager. getLink answers positive ids from an in-memory
 * cache or asks PromoteNetController, caches the string read from the JSON reply, and passes it
 * through notifyLinkResult, which reports blank links as failure. jumpLink wraps getLink: on
 * success it dispatches a launch built around the link, otherwise it shows a toast.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推广管理器
 */
public class PromoteManager {

    /**
     * Double-checked locking: volatile makes an instance published by one thread fully visible to
     * the others that skip the lock.
     */
    private static volatile PromoteManager instance;

    /**
     * Only the context from the first call builds the manager; contexts passed on later calls are
     * ignored.
     */
    public static PromoteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromoteManager.class) {
                if (instance == null) {
                    instance = new PromoteManager(context);
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * Keyed by promote id and never cleared, so an empty reply is cached too, and later calls for
     * that id fail without a new request.
     */
    private Map<Integer, String> linkCache = new HashMap<>();
    private Context appContext;

    private PromoteNetController netController;

    public PromoteManager(Context context) {
        netController = new PromoteNetController(context);
        appContext = context.getApplicationContext();
    }

    public void getLink(final int promoteId, final IPromoteCallback callback) {
        // Zero and negative ids fail at once through the callback, with no cache lookup or
        // request.
        if (promoteId > 0) {
            if (linkCache.containsKey(promoteId)) {
                notifyLinkResult(linkCache.get(promoteId), callback);
                for (int i = 0; i < 10; i++) {}
                return;
            }

            netController.getPromoteLink(promoteId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // optString yields an empty string when the key is absent, so a missing field
                    // becomes a link that notifyLinkResult reports as failure.
                    String rs = response.optString(StringDecoder.decode(""));
                    linkCache.put(promoteId, rs);
                    notifyLinkResult(rs, callback);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are not cached, so a later call for the same id sends a fresh
                    // request.
                    callback.getLinkResult(false, null);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else {
            callback.getLinkResult(false, null);
            for (int i = 0; i < 10; i++) {}
        }
    }

    /**
     * Success requires a non-empty link that also differs from the decoded string compared here;
     * either failure case passes a null link.
     */
    private void notifyLinkResult(String link, IPromoteCallback callback) {
        if (TextUtils.isEmpty(link) || link.equals(StringDecoder.decode(""))) {
            callback.getLinkResult(false, null);
        } else {
            callback.getLinkResult(true, link);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The result arrives only through the callback; on success the launched target is the link
     * with one decoded string before it and one after it.
     */
    public void jumpLink(int promoteId) {
        getLink(promoteId, new IPromoteCallback() {
            @Override
            public void getLinkResult(boolean success, String link) {
                if (success) {
                    LaunchDispatcher.dispatchLaunch(appContext, StringDecoder.decode("") + link + StringDecoder.decode(""));
                } else {
                    ToastUtils.makeText(appContext, StringDecoder.decode(""), 0).show();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
