/*
 * Binds the activity_test layout, whose root FrameLayout is itself the testContent field; inflate
 * builds the tree and hands it to bind.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.traffic.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout testContent;

  private ActivityTestBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout testContent) {
    this.rootView = rootView;
    this.testContent = testContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // No child lookup is made, so binding cannot fail on a missing view, only with
    // ClassCastException when the root is not a FrameLayout; both fields point at the same view.
    FrameLayout testContent = (FrameLayout) rootView;
    return new ActivityTestBinding((FrameLayout) rootView, testContent);
  }
}
