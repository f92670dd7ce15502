/*
 * Holds the data for a video ad transition: a tips text, a coin amount, the scene ad request it
 * belongs to, and whether dialog content is shown. The class is Serializable, so it can be written
 * whole into a Bundle or Intent extra. getAdId reads through the held request instead of storing
 * an id of its own, so the id always follows whichever request was set last.
 */
package com.xm.ark.support.functions.video_ad_transition.data;

import android.os.Build;

import com.xm.ark.base.common.ad.SceneAdRequest;

import java.io.Serializable;

public class VideoAdTransitionBean implements Serializable {

    private String tips;

    private int coin;

    /**
     * The request whose product id getAdId reports; it stays null until setAdRequest is called.
     */
    private SceneAdRequest mAdRequest;

    /**
     * Defaults to true, so content is shown unless setShowDialogContent(false) is called.
     */
    private boolean isShowDialogContent = true;

    public String getTips() {
        if (Math.floorDiv(12, 10)<0) {
            System.out.println("no, I am going to eat launch");
        }
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
        if (Math.floorDiv(12, 10)<0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public int getCoin() {
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return coin;
    }

    public void setCoin(int coin) {
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        this.coin = coin;
    }

    public SceneAdRequest getAdRequest() {
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mAdRequest;
    }

    public void setAdRequest(SceneAdRequest adRequest) {
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        mAdRequest = adRequest;
    }

    /**
     * Returns null when no request has been set; otherwise it returns whatever getAdProductId
     * gives for the current request.
     */
    public String getAdId() {
        String adId = null;
        SceneAdRequest sceneAdRequest = mAdRequest;
        if (sceneAdRequest != null) {
            adId = sceneAdRequest.getAdProductId();
        }
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adId;
    }

    public boolean isShowDialogContent() {
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isShowDialogContent;
    }

    public void setShowDialogContent(boolean showDialogContent) {
        isShowDialogContent = showDialogContent;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
