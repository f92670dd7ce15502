/*
 * Holds one speed test result: a delay, a time, a network type, and download and upload speeds.
 * The constructor upper-cases the network type and accepts only two specific values, throwing
 * IllegalArgumentException for anything else. The setters make no such check, so setNetType stores
 * any string exactly as given.
 */
package com.zensaza.traffic.bean;

import com.obraren.step_obraren.StringDecoder;

import java.util.Date;

public class TestSpeedBean {
    private int delay;
    private String netType;
    private Date time;

    //下载速度
    private double downloadSpeed;
    //上传速度
    private double uploadSpeed;

    public TestSpeedBean(int delay, Date time, String netType, double downloadSpeed, double uploadSpeed) {
        // A null type throws NullPointerException here. The upper-casing uses the default locale,
        // and the upper-cased form is what gets stored.
        netType = netType.toUpperCase();
        if(netType.equals(StringDecoder.decode("")) || netType.equals(StringDecoder.decode("")))
            this.delay = delay;
        else
            throw new IllegalArgumentException(StringDecoder.decode(""));
        // These fields are assigned only after the type check, so a rejected call never produces
        // an object.
        this.time = time;
        this.netType = netType;
        this.downloadSpeed = downloadSpeed;

        this.uploadSpeed = uploadSpeed;

    }

    public int getDelay() {
        return delay;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getNetType() {
        return netType;
    }

    public Date getTime() {
        return time;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
