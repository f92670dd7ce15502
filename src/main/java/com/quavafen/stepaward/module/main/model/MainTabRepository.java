/*
 * Each static method builds a request for a URL that NetworkParams resolves from a StringDecoder
 * result and hands the caller's callback to enqueue. No state is kept; the result type is set by
 * the callback's type parameter.
 */
package com.quavafen.stepaward.module.main.model;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * The main screen's requests: its tab list, the user's tab count and the new-user guide reward.
 */
public class MainTabRepository {

    /**
     * Results arrive only through the callback; the method returns nothing.
     */
    public static void requestTabList(IResponse<List<MainTabBean>> callback) {
        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(callback);
    }

    public static void requestUserTabCount(IResponse<Integer> callback) {
        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(callback);
    }

    public static void requestGuideReward(IResponse<GuideRewardInfo> callback) {
        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(callback);
    }
}
