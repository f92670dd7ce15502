/*
 * Holds typed references to the views of the activity_speed_test layout, so callers can reach them
 * without doing their own lookups. Either inflate overload builds the layout and passes its root
 * to bind. bind finds fifteen child views by ID and only then calls the private constructor. bind
 * can also be called directly on a root inflated elsewhere. The object is a fixed holder: every
 * field is final and set once, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.xm.trafficshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.base.view.FakeStatusBar;
import com.xm.trafficshare.R;
import com.xm.trafficshare.view.SpeedMeterView;

/**
 * Instances are created only through bind, so every public view field has passed a null check
 * before construction.
 */
public final class ActivitySpeedTestBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FakeStatusBar fakeStatusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final LinearLayout llDelay;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llFinish;

  @NonNull
  public final ConstraintLayout llSpeedInfo;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final SpeedMeterView speedMeterView;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvSpeedCenter;

  @NonNull
  public final TextView tvSpeedTest;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpload;

  /**
   * Only stores references and does no lookup or check, which is why construction goes through
   * bind.
   */
  private ActivitySpeedTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FakeStatusBar fakeStatusBar, @NonNull ImageView ivBack, @NonNull ImageView ivBgTop,
      @NonNull LinearLayout llDelay, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llFinish, @NonNull ConstraintLayout llSpeedInfo,
      @NonNull LinearLayout llUpload, @NonNull SpeedMeterView speedMeterView,
      @NonNull TextView tvDelay, @NonNull TextView tvDownload, @NonNull TextView tvSpeedCenter,
      @NonNull TextView tvSpeedTest, @NonNull TextView tvTitle, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.ivBack = ivBack;
    this.ivBgTop = ivBgTop;
    this.llDelay = llDelay;
    this.llDownload = llDownload;
    this.llFinish = llFinish;
    this.llSpeedInfo = llSpeedInfo;
    this.llUpload = llUpload;
    this.speedMeterView = speedMeterView;
    this.tvDelay = tvDelay;
    this.tvDownload = tvDownload;
    this.tvSpeedCenter = tvSpeedCenter;
    this.tvSpeedTest = tvSpeedTest;
    this.tvTitle = tvTitle;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-generated layout params and is attached
   * nowhere.
   */
  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent with attachToRoot false lets the inflater build layout params from it while still
    // returning the layout's own root instead of the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
    // Attachment happens by hand after inflation; attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, because findViewById searches the view
   * itself and its descendants.
   */
  @NonNull
  public static ActivitySpeedTestBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. For
    // example, if fake_status_bar is found but iv_back is not, the block exits with id equal to
    // R.id.iv_back and the error names iv_back. When several views are missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.fake_status_bar;
      FakeStatusBar fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = rootView.findViewById(id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.ll_delay;
      LinearLayout llDelay = rootView.findViewById(id);
      if (llDelay == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = rootView.findViewById(id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_finish;
      LinearLayout llFinish = rootView.findViewById(id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.ll_speed_info;
      ConstraintLayout llSpeedInfo = rootView.findViewById(id);
      if (llSpeedInfo == null) {
        break missingId;
      }

      id = R.id.ll_upload;
      LinearLayout llUpload = rootView.findViewById(id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.speed_meter_view;
      SpeedMeterView speedMeterView = rootView.findViewById(id);
      if (speedMeterView == null) {
        break missingId;
      }

      id = R.id.tv_delay;
      TextView tvDelay = rootView.findViewById(id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_speed_center;
      TextView tvSpeedCenter = rootView.findViewById(id);
      if (tvSpeedCenter == null) {
        break missingId;
      }

      id = R.id.tv_speed_test;
      TextView tvSpeedTest = rootView.findViewById(id);
      if (tvSpeedTest == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast still requires rootView itself to
      // be a ConstraintLayout.
      return new ActivitySpeedTestBinding((ConstraintLayout) rootView, fakeStatusBar, ivBack,
          ivBgTop, llDelay, llDownload, llFinish, llSpeedInfo, llUpload, speedMeterView, tvDelay,
          tvDownload, tvSpeedCenter, tvSpeedTest, tvTitle, tvUpload);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
