/*
 * Binds the views of the fragment_safe_detect layout to typed final fields. inflate inflates the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up all twelve
 * child views by ID and throws an exception naming the first one absent, so a binding is either
 * built with every view present or not built at all.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.wifi.R;
import com.xm.wifi.view.BaseCustomTitleBar;

public final class FragmentSafeDetectBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to LinearLayout, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final BaseCustomTitleBar baseTitleBar;

  @NonNull
  public final LinearLayout completeLayout;

  @NonNull
  public final LinearLayout configDependentLayout;

  @NonNull
  public final LinearLayout detectingLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final ImageView rotateAnticlockwise;

  @NonNull
  public final ImageView rotateClockwise;

  @NonNull
  public final RecyclerView rvDetectList;

  @NonNull
  public final FrameLayout scanAnimationLayout;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind, which has already checked every view against null.
   */
  private FragmentSafeDetectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull BaseCustomTitleBar baseTitleBar,
      @NonNull LinearLayout completeLayout, @NonNull LinearLayout configDependentLayout,
      @NonNull LinearLayout detectingLayout, @NonNull LinearLayout progressLayout,
      @NonNull LinearLayout resultLayout, @NonNull ImageView rotateAnticlockwise,
      @NonNull ImageView rotateClockwise, @NonNull RecyclerView rvDetectList,
      @NonNull FrameLayout scanAnimationLayout, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.baseTitleBar = baseTitleBar;
    this.completeLayout = completeLayout;
    this.configDependentLayout = configDependentLayout;
    this.detectingLayout = detectingLayout;
    this.progressLayout = progressLayout;
    this.resultLayout = resultLayout;
    this.rotateAnticlockwise = rotateAnticlockwise;
    this.rotateClockwise = rotateClockwise;
    this.rvDetectList = rvDetectList;
    this.scanAnimationLayout = scanAnimationLayout;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; inflating with
    // true would return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_safe_detect, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafeDetectBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // id is set before each lookup so that after a break it still holds the ID of the view that
    // failed.
    missingId: {
      id = R.id.ad_container;
      // findViewById searches the whole subtree, so a view nested at any depth counts as present.
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.base_title_bar;
      BaseCustomTitleBar baseTitleBar = rootView.findViewById(id);
      if (baseTitleBar == null) {
        break missingId;
      }

      id = R.id.complete_layout;
      LinearLayout completeLayout = rootView.findViewById(id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.config_dependent_layout;
      LinearLayout configDependentLayout = rootView.findViewById(id);
      if (configDependentLayout == null) {
        break missingId;
      }

      id = R.id.detecting_layout;
      LinearLayout detectingLayout = rootView.findViewById(id);
      if (detectingLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.rotate_anticlockwise;
      ImageView rotateAnticlockwise = rootView.findViewById(id);
      if (rotateAnticlockwise == null) {
        break missingId;
      }

      id = R.id.rotate_clockwise;
      ImageView rotateClockwise = rootView.findViewById(id);
      if (rotateClockwise == null) {
        break missingId;
      }

      id = R.id.rv_detect_list;
      RecyclerView rvDetectList = rootView.findViewById(id);
      if (rvDetectList == null) {
        break missingId;
      }

      id = R.id.scan_animation_layout;
      FrameLayout scanAnimationLayout = rootView.findViewById(id);
      if (scanAnimationLayout == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new FragmentSafeDetectBinding((LinearLayout) rootView, adContainer, baseTitleBar,
          completeLayout, configDependentLayout, detectingLayout, progressLayout, resultLayout,
          rotateAnticlockwise, rotateClockwise, rvDetectList, scanAnimationLayout, tvStatus);
    }
    // getResourceName gives the full package:type/name form, here ending in id/ and the view's
    // name, so the message says which ID the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
