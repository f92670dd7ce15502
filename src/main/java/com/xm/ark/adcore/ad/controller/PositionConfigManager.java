/*
 * Fetches ad-position configuration through a PositionConfigNetController and delivers it to
 * callbacks after copying position-level fields onto every config item. In the main path,
 * loadPositionConfig sends a response to handleConfigResponse and a failure to handleLoadError.
 * Both end in dispatchConfig, which fills the ad and bid item lists before onSuccess.
 * AdConfigCache links the paths: fresh responses are saved per position id, a usePreStg response
 * prefers the cached copy, and errors fall back to the cache when it has an entry. The other fetch
 * methods parse the product-to-position mapping, the high-eCPM lists and the preload config with
 * fastjson.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.PositionLoadCallback;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.QuavafenServerError;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdConfigCache;

/**
 * 针对单个广告位的各种信息
 * <p>
 * 从服务端拉取广告位相关配置
 * 将服务端的配置统一格式后 缓存到本地
 */
public class PositionConfigManager {

    private static final String configKey = StringDecoder.decode("");

    private final Context appContext;
    private final PositionConfigNetController netController;

    private PositionConfigManager(Context context) {
        // The net controller is built with the application context, not the caller's.
        appContext = context.getApplicationContext();
        netController = new PositionConfigNetController(appContext);
    }

    /**
     * 获取 广告产品id -> 广告位id 的映射
     */
    public void fetchAdProdIdMapping(ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        // Reads one array field from the response. A missing array and a network error both end in
        // onFail(null), so the caller gets no message either way. The array is turned back into
        // text so fastjson can bind each element to AdProdID2PosAdIDBean.
        netController.requestPositionConfig(response -> {

            JSONArray array = response.optJSONArray(StringDecoder.decode(""));
            if (array == null) {
                listener.onFail(null);
                return;
            }

            String arrayStr = array.toString();
            List<AdProdID2PosAdIDBean> posAdIDList
                    = JSON.parseArray(arrayStr, AdProdID2PosAdIDBean.class);
            listener.onSuccess(posAdIDList);

        }, error -> listener.onFail(null));
    }


    /**
     * 请求高价广告位列表
     */
    public void fetchHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        // Uses the device-carrying variant of the position request, and the parsed bean reaches
        // the listener through handleHighEcpmConfig.
        netController.requestPositionConfigWithDevice(response -> {
            handleHighEcpmConfig(listener, response);
        }, error -> {
            listener.onFail(error.getMessage());
        });
    }

    /**
     * Success and error lists get the same conversion. The pool id becomes the cp and virtual
     * position ids and the pool name becomes the position name. Only then do the item's ad and bid
     * configs inherit those fields, so child items copy the pool id rather than an unset value. A
     * null parsed bean skips conversion and is still passed to onSuccess.
     */
    private void handleHighEcpmConfig(ICommonRequestListener listener, JSONObject response) {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean =
                JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);

        // 数据转换
        if (highEcpmPositionConfigBean != null) {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems =
                highEcpmPositionConfigBean.successPositionConfigs;
            if (successItems != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem item : successItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    // Product id is null on this path, and the pool id is used as the position id
                    // of every child item.
                    fillItemConfigs(null, item.getAdPoolId(), item, item.getAdConfig());
                    fillItemConfigs(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems =
                highEcpmPositionConfigBean.errorPositionConfigs;
            if (errorItems != null) {
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem item : errorItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    fillItemConfigs(null, item.getAdPoolId(), item, item.getAdConfig());
                    fillItemConfigs(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
        }

        listener.onSuccess(highEcpmPositionConfigBean);
    }

    /**
     * 拉取预加载广告位配置，
     * 提供给业务去预加载混合流广告
     */
    public void fetchPreLoadConfig(ICommonRequestListener<PreLoadBean> preLoadBeanICommonRequestListener) {
        // A bean that fastjson returns as null is reported through onFail with a decoded message
        // instead of onSuccess.
        netController.requestPositionConfigSimple(response -> {
            PreLoadBean preLoadBean = JSON.parseObject(response.toString(), PreLoadBean.class);
            if (preLoadBean != null) {
                preLoadBeanICommonRequestListener.onSuccess(preLoadBean);
            } else {
                preLoadBeanICommonRequestListener.onFail(StringDecoder.decode(""));
            }
        }, error -> preLoadBeanICommonRequestListener.onFail(error.getMessage()));
    }

    /**
     * Final step for every loadPositionConfig outcome. With no callback nothing happens, not even
     * the item filling. A null bean becomes onError(-1, …). An empty bean counts as success only
     * when it carries a strategy id, and it is then delivered without fillItemConfigs. In every
     * other case both item lists are filled first, so listeners see items with the position-level
     * fields already copied in.
     */
    private void dispatchConfig(String productId, String positionId,
                                PositionLoadCallback callback,
                                PositionConfigBean configBean) {

        if (callback == null) {
            return;
        }

        if (configBean == null) {
            callback.onError(-1, StringDecoder.decode(""));
            return;
        }

        if (configBean.isEmpty()) {
            // PositionConfigBean 结构中的 stgId 属性若不为空，则回调 onSuccess
            if (!TextUtils.isEmpty(configBean.getStgId())) {
                callback.onSuccess(configBean);
            } else {
                callback.onError(-1, StringDecoder.decode(""));
            }
            return;
        }

        // 广告位配置转换
        fillItemConfigs(productId, positionId, configBean, configBean.getAdConfig());
        // Bid configs receive the same fields as ad configs; without this call bid items would
        // lack strategy and position ids.
        fillItemConfigs(productId, positionId, configBean, configBean.getBidConfigs());

        callback.onSuccess(configBean);

    }

    /**
     * The fresh parsed result is used unless the server sets usePreStg and AdConfigCache holds an
     * entry for positionId. Example for position P: usePreStg true with a cached bean sends the
     * cached bean to the callback and leaves the cache untouched. usePreStg false sends the result
     * and then saves it under P. A null response dispatches null, which dispatchConfig reports as
     * onError(-1).
     */
    private void handleConfigResponse(String positionId, String productId,
                                      PositionLoadCallback callback, JSONObject response) {
        PositionConfigBean result = null;
        PositionConfigBean cachedConfig = null;
        if (response != null) {
            result = JSON.parseObject(response.toString(), PositionConfigBean.class);
            // 拉取接口中返回的都不是本地缓存
            result.setLocalCacheConfig(false);
            // 若 usePreStg 为 true，则判断本地是否有缓存，若有缓存则使用本地所缓存的配置
            if (result.isUsePreStg()) {
                StringDecoder.decode("");
                String stgId = StringDecoder.decode("") + positionId;
                cachedConfig = AdConfigCache.getPositionConfig(positionId);
                if (cachedConfig != null && SdkBootstrap.isDebug()) {
                    StringDecoder.decode("");
                    String cachedJson = StringDecoder.decode("") + JSON.toJSONString(cachedConfig);
                }

            }
        }

        dispatchConfig(productId, positionId, callback, cachedConfig == null ? result : cachedConfig);

        // 缓存到本地
        if (result != null && !result.isUsePreStg()) {
            AdConfigCache.savePositionConfig(positionId, result);
        }
    }

    /**
     * Any cached config for positionId turns a failure into the success path, flagged as a
     * local-cache config. With no cache, the error code defaults to -1. A QuavafenServerError
     * supplies its own code and gets a decoded prefix on its message. A ParseError has every stack
     * frame appended to the message, each after a decoded separator.
     */
    private void handleLoadError(String positionId,
                                 String adProductId,
                                 PositionLoadCallback callback,
                                 VolleyError error) {

        PositionConfigBean cachedConfig = AdConfigCache.getPositionConfig(positionId);
        if (cachedConfig != null) {
            // 本地缓存中存在配置

            // 任何类型的异常，只要存在本地缓存，就可以使用
            // 标记为本地缓存配置
            cachedConfig.setLocalCacheConfig(true);

            dispatchConfig(adProductId, positionId, callback, cachedConfig);
            return;
        }

        int errCode = -1;
        // The message can be null; the concatenations below then produce the text "null" inside
        // the reported message.
        String message = error.getMessage();

        if (error instanceof QuavafenServerError) {
            // 自定义 错误
            QuavafenServerError mError = (QuavafenServerError) error;
            message = StringDecoder.decode("") + message;
            errCode = mError.getErrorCode();
        } else if (error instanceof ParseError) {
            // 数据格式错误
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] stackElem = error.getStackTrace();
            for (StackTraceElement e : stackElem) {
                sb.append(StringDecoder.decode("")).append(e.toString());
            }
            message = message + sb.toString();
        }

        // Only this branch needs the null check; dispatchConfig checks the callback itself.
        if (callback != null) {
            callback.onError(errCode, message);
        }
    }

    /**
     * 拉取广告位策略
     */
    public void loadPositionConfig(String adProductId,
                                   String positionId,
                                   PositionLoadCallback callback) {
        // Both handlers close over positionId, which keys the cache, and adProductId, which is
        // stamped onto every item.
        netController.requestPositionConfigWithAdData(positionId,
                response -> handleConfigResponse(positionId, adProductId, callback, response),
                error -> handleLoadError(positionId, adProductId, callback, error));
    }

    /**
     * Mutates each item in place, so the caller's list carries the result and nothing is returned.
     * A null list is skipped. Most fields are copied by matching name from the parent bean, except
     * that the parent's showLimit becomes each item's maxShowCount. The product and position ids
     * come from the arguments, not the parent.
     */
    private void fillItemConfigs(String productId,
                                 String positionId,
                                 PositionConfigBean positionRemPolicyBean,
                                 ArrayList<PositionConfigBean.PositionConfigItem> confList) {
        if (confList == null) {
            return;
        }

        for (PositionConfigBean.PositionConfigItem item : confList) {

            item.setVAdPosId(positionRemPolicyBean.getVAdPosId());
            item.setVadPosName(positionRemPolicyBean.getVadPosName());

            item.setAdProductID(productId);
            item.setAdPositionID(positionId);

            item.setStgId(positionRemPolicyBean.getStgId());
            item.setStgName(positionRemPolicyBean.getStgName());

            item.setCrowdId(positionRemPolicyBean.getCrowdId());

            item.setModuleId(positionRemPolicyBean.getModuleId());
            item.setModuleName(positionRemPolicyBean.getModuleName());

            item.setCpAdPosId(positionRemPolicyBean.getCpAdPosId());
            item.setAdPosName(positionRemPolicyBean.getAdPosName());

            item.setAdPositionType(positionRemPolicyBean.getAdPositionType());
            item.setAdPositionTypeName(positionRemPolicyBean.getAdPositionTypeName());

            item.setMaxShowCount(positionRemPolicyBean.getShowLimit());

            item.setEcpmLimit(positionRemPolicyBean.getEcpmLimit());

            item.setMuted(positionRemPolicyBean.getMuted());
        }
    }

    private static volatile PositionConfigManager instance;

    /**
     * Double-checked locking on the volatile instance; only the first caller's context is kept,
     * and it is converted to the application context.
     */
    public static PositionConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionConfigManager.class) {
                if (instance == null) {
                    instance = new PositionConfigManager(context);
                }
            }
        }
        return instance;
    }

}
