/*
 * Bundles the inputs one ad loader needs (worker, params, context, listener, scene id, source
 * name, priority, status and tag) into a mutable bean that is built with the no-argument
 * constructor and filled through setters. PriorityAdLoader receives a record in its constructor
 * and reads the source name from it for its log tag. Lombok's @Data adds equals and hashCode over
 * all nine fields. The hand-written accessors and toString take precedence over the ones Lombok
 * would generate.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IExtendedAdListener;
import com.obraren.step_obraren.StringDecoder;

import lombok.Data;

/**
 * The generated equals and hashCode cover every field, so changing any field after a record has
 * been put in a hash-based collection changes its hash.
 */
@Data
public class AdLoadRecord {
    /**
     * Stores the tag that getAdTag returns and that toString prints last.
     */
    public void setAdTag(String ad_tag) {
        this.adTag = ad_tag;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    private AdWorker worker;
    /**
     * Plain int, so it reads 0 until setPriority is called.
     */
    private int priority;
    private String sceneId;
    /**
     * 广告加载结果监听器
     */
    @Nullable
    private IExtendedAdListener listener;
    private Context context;
    private AdWorkerParams workerParams;
    private String sourceName;
    /**
     * Plain int, so it reads 0 until setStatus runs. The values it takes are not defined in this
     * class.
     */
    private int status;
    private String adTag;

    /**
     * This is the only constructor. Because one is declared, Lombok adds no other, so every field
     * starts as null or 0 until its setter runs.
     */
    public AdLoadRecord() {
    }

    public String getSceneId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sceneId;
    }

    public AdWorker getWorker() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return worker;
    }

    public String getSourceName() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sourceName;
    }

    public int getStatus() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return status;
    }

    public Context getContext() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return context;
    }

    public void setStatus(int status) {
        this.status = status;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Nullable
    public IExtendedAdListener getListener() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return listener;
    }

    public String getAdTag() {
        for (int i = 0; i < 10; i++) {}
        return adTag;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public AdWorkerParams getWorkerParams() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return workerParams;
    }

    public void setWorkerParams(AdWorkerParams workerParams) {
        this.workerParams = workerParams;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getPriority() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return priority;
    }

    public void setContext(Context context) {
        this.context = context;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
        for (int i = 0; i < 10; i++) {}
    }

    public void setPriority(int priority) {
        this.priority = priority;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setListener(@Nullable IExtendedAdListener listener) {
        this.listener = listener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public String toString() {
        // Alternates a decoded label with each field in declaration order, from worker to adTag,
        // reading each through its getter. A null field appears as "null" through string
        // concatenation, and context, listener and workerParams contribute their own toString.
        return StringDecoder.decode("") +
                getWorker() +
                StringDecoder.decode("") +
                getPriority() +
                StringDecoder.decode("") +
                getSceneId() +
                StringDecoder.decode("") +
                getListener() +
                StringDecoder.decode("") +
                getContext() +
                StringDecoder.decode("") +
                getWorkerParams() +
                StringDecoder.decode("") +
                getSourceName() +
                StringDecoder.decode("") +
                getStatus() +
                StringDecoder.decode("") +
                getAdTag() +
                StringDecoder.decode("");
    }
}
