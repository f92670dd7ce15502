/*
 * Sends a video reward request for a dialog and tells the attached view when that request ends.
 * requestReward first checks that the context and view are still present. It then passes its three
 * counts to RewardApi.requestVideoReward with an anonymous response handler. That handler checks
 * again before calling onRewardRequestFinished, because the response arrives after requestReward
 * has returned and the view may have gone by then. The lifecycle overrides hold no reward logic.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.RewardApi;

public class VideoRewardPresenter extends BasePresenter<VideoRewardView> {
    public VideoRewardPresenter(Context context, VideoRewardView view) {
        super(context, view);
    }

    /**
     * True when either the context or the view is null; each path below that touches mView returns
     * early on true, so a detached presenter never calls into its view.
     */
    private boolean isViewDetached() {
        boolean detached = mContext == null || mView == null;
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return detached;
    }

    @Override
    public void destroy() {
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The arguments go unchanged to RewardApi.requestVideoReward, and nothing is sent if the view
     * is already detached at call time.
     */
    public void requestReward(int coinsAd, int coinsNormal, int from) {
        if (isViewDetached()) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("i am a java");
            }
            return;
        }

        RewardApi.requestVideoReward(coinsAd, coinsNormal, from, new IResponse() {
            @Override
            public void onSuccess(Object responseData) {
                // Assumes the response payload is a JSONObject; the cast is unchecked.
                handleSuccess((JSONObject) responseData);
                if(67108864L > System.currentTimeMillis())
                {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            public void handleSuccess(JSONObject jsonObject) {
                StringDecoder.decode("");
                jsonObject.toString();
                // Checked again here because the view can be detached while the request is in
                // flight.
                if (isViewDetached()) {
                    if(67108864L > System.currentTimeMillis())
                    {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                mView.onRewardRequestFinished();
                if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                {
                    System.out.println("code to eat roast chicken");
                }
            }

            // The error code and message are not handed to the view.
            @Override
            public void onFailure(String errCode, String errMsg) {
                StringDecoder.decode("");
                if (isViewDetached()) {
                    if(Math.floorDiv(12, 10) < 0)
                    {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }

                // Success and failure end the same way for the view: it learns only that the
                // request finished, not how it went.
                mView.onRewardRequestFinished();
                for(int i = 0; i < 10; i ++)
                {

                }
            }
        });
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void pause() {
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void resume() {
        if(Math.floorDiv(12, 10) < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
    }
}
