/*
 * Pairs an ad position id with a SceneAdPath. The path is never null, so the entrance and source
 * accessors pass straight through to it.
 */
package com.xm.ark.base.common.ad;

/**
 * A request for the ad of one position (the product's ad id), with the path that led to it.
 */
public class SceneAdRequest {

    private final String adProductId;
    private SceneAdPath adPath;

    public SceneAdRequest(String adProductId) {
        this(adProductId, null);
    }

    public SceneAdRequest(String adProductId, SceneAdPath adPath) {
        this.adProductId = adProductId;
        // A null path becomes an empty one, so the getters return null instead of throwing.
        this.adPath = adPath != null ? adPath : new SceneAdPath();
    }

    public String getAdProductId() {
        return adProductId;
    }

    public String getSceneAdIdInt() {
        // Returns the same string as getAdProductId.
        return adProductId;
    }

    public void setAdPath(SceneAdPath adPath) {
        // Null is ignored, which keeps the path non-null.
        if (adPath != null) {
            this.adPath = adPath;
        }
    }

    public String getActivityEntrance() {
        return adPath.getActivityEntrance();
    }

    public void setActivityEntrance(String activityEntrance) {
        // Changes the path object itself, so another request holding the same SceneAdPath sees the
        // change too.
        adPath.setActivityEntrance(activityEntrance);
    }

    public String getActivitySource() {
        return adPath.getActivitySource();
    }

    public void setActivitySource(String activitySource) {
        adPath.setActivitySource(activitySource);
    }
}
