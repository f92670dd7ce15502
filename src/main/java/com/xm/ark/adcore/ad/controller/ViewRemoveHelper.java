/*
 * Notifies a listener when something is removed from a container. With a target view, it installs
 * a hierarchy-change listener on the container that reacts only when that exact child is removed.
 * Without a target, it adds a zero-size ObservableRemoveView to the container and forwards that
 * view's removal callback. In both paths, exceptions thrown by the listener are swallowed.
 */
package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

public class ViewRemoveHelper {
    public static void attachRemoveListener(ViewGroup viewGroup, View targetView, ObservableRemoveView.RemoveListener removeListener) {
        // A null container means no listener is installed and nothing is added.
        if (viewGroup == null) {
            return;
        }
        if (targetView != null) {
            // A ViewGroup holds one hierarchy-change listener, so this replaces any listener set
            // on the group before.
            viewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // Compares by reference, so only the exact target instance triggers the
                    // callback, not another child.
                    if (removeListener != null && targetView == child) {
                        try {
                            removeListener.onRemove();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else {
            // 添加一个不可见的View，检测RemoveListener
            ObservableRemoveView removeView = new ObservableRemoveView(viewGroup.getContext());
            // addView(view, 0, 0) gives the view zero width and height, so it takes no visible
            // space.
            viewGroup.addView(removeView, 0, 0);
            removeView.setRemoveListener(new ObservableRemoveView.RemoveListener() {
                @Override
                public void onRemove() {
                    // With a null listener the invisible view is still added, but its removal does
                    // nothing.
                    if (removeListener != null) {
                        try {
                            removeListener.onRemove();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }
}
