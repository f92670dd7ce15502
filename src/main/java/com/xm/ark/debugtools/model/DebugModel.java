/*
 * Holds one debug-panel module for DebugTools: a title, an optional action and a list of items.
 * appendItem returns this, so items can be chained after a factory call.
 */
package com.xm.ark.debugtools.model;

import android.content.Context;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板的一个模块：标题、条目，或点击时执行的操作
 */
public class DebugModel {

    private final String title;
    private final Runnable action;
    /**
     * Starts empty and grows through appendItem.
     */
    private final List<DebugModelItem<?>> items = new ArrayList<>();

    private DebugModel(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    /**
     * Creates a model with a null action, so DebugTools gives its header no click handler. Context
     * is not used.
     */
    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    /**
     * The action runs when the header is tapped. Context is not used here either.
     */
    public static DebugModel newDebugModel(Context context, String title, Runnable action) {
        return new DebugModel(title, action);
    }

    public DebugModel appendItem(DebugModelItem<?> item) {
        items.add(item);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getAction() {
        return action;
    }

    /**
     * Returns the live list, so changes a caller makes to it show up in the panel.
     */
    public List<DebugModelItem<?>> getItems() {
        return items;
    }
}
