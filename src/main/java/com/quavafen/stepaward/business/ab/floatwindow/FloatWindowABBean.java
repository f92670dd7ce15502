package com.quavafen.stepaward.business.ab.floatwindow;

import com.alibaba.fastjson.JSON;

/**
 * The float window's A/B test result: the user's group and how many times the window shows.
 */
public class FloatWindowABBean {

    private String group;
    private int times;

    public static FloatWindowABBean parse(String json) {
        return JSON.parseObject(json, FloatWindowABBean.class);
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
