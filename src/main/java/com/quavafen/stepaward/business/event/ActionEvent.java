/*
 * Carries an action name and its JSON data, both filled in through setters after construction.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * 动作事件（EventBus）：动作名与其数据
 */
public class ActionEvent {

    private String action;
    private JSONObject data;

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
