package com.android.model.bean;

import com.alibaba.fastjson.JSON;

/**
 * A group of the server's group list; {@code GroupInfoLoader} hands the matching ones on as JSON.
 */
public class GroupInfoBean {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
