/*
 * Plain serializable holder for a plaque configuration: a channel, an idea, a product id, a
 * promotion platform and two integer type codes, each with a getter and a setter and no
 * validation. The int fields read 0 and the strings read null until they are set. @Keep stops code
 * shrinking from stripping or renaming the class and its members, which matters wherever the
 * fields are filled or read by name.
 */
package com.quavafen.stepaward.module.main.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TablePlaqueConfigBean implements Serializable {
    private String activityChannel;
    private String idea;
    private String prdId;
    private int moduleType;
    private int functionType;
    private String promotionPlatform;

    public String getActivityChannel() {
        return activityChannel;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getIdea() {
        return idea;
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getPromotionPlatform() {
        return promotionPlatform;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPromotionPlatform(String promotionPlatform) {
        this.promotionPlatform = promotionPlatform;
    }
}
