/*
 * Binds twenty child views of the fragment_share_traffic layout under a ConstraintLayout root: one
 * FakeStatusBar, fifteen text views and four fields typed as plain View. inflate creates the
 * layout and passes its root to bind. bind resolves each ID in declaration order and calls the
 * private constructor only if none is absent. bind can also take a root inflated elsewhere. The
 * object holds no state beyond these final references, and getRoot returns the root bind was
 * given.
 */
package com.xm.trafficshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.base.view.FakeStatusBar;
import com.xm.trafficshare.R;

/**
 * The constructor is private and called only from bind, so no field here can hold null after
 * construction.
 */
public final class FragmentShareTrafficBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FakeStatusBar comes from another package; bind only requires that the view with this ID can be
   * assigned to that type.
   */
  @NonNull
  public final FakeStatusBar fakeStatusBar;

  @NonNull
  public final TextView tvMobileDayUsage;

  @NonNull
  public final TextView tvMobileDayUsageTitle;

  @NonNull
  public final TextView tvMobileMonthUsage;

  @NonNull
  public final TextView tvMobileMonthUsageTitle;

  @NonNull
  public final TextView tvMobileState;

  @NonNull
  public final TextView tvMobileUsageTitle;

  @NonNull
  public final TextView tvOpenUsagePermission;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiDayUsage;

  @NonNull
  public final TextView tvWifiDayUsageTitle;

  @NonNull
  public final TextView tvWifiMonthUsage;

  @NonNull
  public final TextView tvWifiMonthUsageTitle;

  @NonNull
  public final TextView tvWifiState;

  @NonNull
  public final TextView tvWifiUsageTitle;

  /**
   * These four are typed as plain View, so bind accepts any view class under their IDs, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewMobileUsageLabel;

  @NonNull
  public final View viewMobileUsageLine;

  @NonNull
  public final View viewWifiUsageLabel;

  @NonNull
  public final View viewWifiUsageLine;

  /**
   * Argument order must match the call in bind exactly. Many parameters share the TextView type,
   * so swapping two would still compile but bind the wrong views.
   */
  private FragmentShareTrafficBinding(@NonNull ConstraintLayout rootView,
      @NonNull FakeStatusBar fakeStatusBar, @NonNull TextView tvMobileDayUsage,
      @NonNull TextView tvMobileDayUsageTitle, @NonNull TextView tvMobileMonthUsage,
      @NonNull TextView tvMobileMonthUsageTitle, @NonNull TextView tvMobileState,
      @NonNull TextView tvMobileUsageTitle, @NonNull TextView tvOpenUsagePermission,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvWifiDayUsage,
      @NonNull TextView tvWifiDayUsageTitle, @NonNull TextView tvWifiMonthUsage,
      @NonNull TextView tvWifiMonthUsageTitle, @NonNull TextView tvWifiState,
      @NonNull TextView tvWifiUsageTitle, @NonNull View viewMobileUsageLabel,
      @NonNull View viewMobileUsageLine, @NonNull View viewWifiUsageLabel,
      @NonNull View viewWifiUsageLine) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.tvMobileDayUsage = tvMobileDayUsage;
    this.tvMobileDayUsageTitle = tvMobileDayUsageTitle;
    this.tvMobileMonthUsage = tvMobileMonthUsage;
    this.tvMobileMonthUsageTitle = tvMobileMonthUsageTitle;
    this.tvMobileState = tvMobileState;
    this.tvMobileUsageTitle = tvMobileUsageTitle;
    this.tvOpenUsagePermission = tvOpenUsagePermission;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvWifiDayUsage = tvWifiDayUsage;
    this.tvWifiDayUsageTitle = tvWifiDayUsageTitle;
    this.tvWifiMonthUsage = tvWifiMonthUsage;
    this.tvWifiMonthUsageTitle = tvWifiMonthUsageTitle;
    this.tvWifiState = tvWifiState;
    this.tvWifiUsageTitle = tvWifiUsageTitle;
    this.viewMobileUsageLabel = viewMobileUsageLabel;
    this.viewMobileUsageLine = viewMobileUsageLine;
    this.viewWifiUsageLabel = viewWifiUsageLabel;
    this.viewWifiUsageLine = viewWifiUsageLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root even when a parent is given, because attachToRoot is false; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_share_traffic, parent, false);
    // Manual attach. The single-argument overload passes a null parent together with false, so it
    // never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the twenty lookups searches the root and its descendants; their order decides which ID
   * is reported when several are missing.
   */
  @NonNull
  public static FragmentShareTrafficBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // Example: if fake_status_bar and tv_mobile_day_usage are present but
    // tv_mobile_day_usage_title is absent, id holds R.id.tv_mobile_day_usage_title at the break
    // and nothing after it is looked up.
    missingId: {
      id = R.id.fake_status_bar;
      FakeStatusBar fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_mobile_day_usage;
      TextView tvMobileDayUsage = rootView.findViewById(id);
      if (tvMobileDayUsage == null) {
        break missingId;
      }

      id = R.id.tv_mobile_day_usage_title;
      TextView tvMobileDayUsageTitle = rootView.findViewById(id);
      if (tvMobileDayUsageTitle == null) {
        break missingId;
      }

      id = R.id.tv_mobile_month_usage;
      TextView tvMobileMonthUsage = rootView.findViewById(id);
      if (tvMobileMonthUsage == null) {
        break missingId;
      }

      id = R.id.tv_mobile_month_usage_title;
      TextView tvMobileMonthUsageTitle = rootView.findViewById(id);
      if (tvMobileMonthUsageTitle == null) {
        break missingId;
      }

      id = R.id.tv_mobile_state;
      TextView tvMobileState = rootView.findViewById(id);
      if (tvMobileState == null) {
        break missingId;
      }

      id = R.id.tv_mobile_usage_title;
      TextView tvMobileUsageTitle = rootView.findViewById(id);
      if (tvMobileUsageTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_usage_permission;
      TextView tvOpenUsagePermission = rootView.findViewById(id);
      if (tvOpenUsagePermission == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // tv_title also appears in the speed-test layout; lookups search only this root's subtree,
      // so each binding gets its own view.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_day_usage;
      TextView tvWifiDayUsage = rootView.findViewById(id);
      if (tvWifiDayUsage == null) {
        break missingId;
      }

      id = R.id.tv_wifi_day_usage_title;
      TextView tvWifiDayUsageTitle = rootView.findViewById(id);
      if (tvWifiDayUsageTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_month_usage;
      TextView tvWifiMonthUsage = rootView.findViewById(id);
      if (tvWifiMonthUsage == null) {
        break missingId;
      }

      id = R.id.tv_wifi_month_usage_title;
      TextView tvWifiMonthUsageTitle = rootView.findViewById(id);
      if (tvWifiMonthUsageTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_state;
      TextView tvWifiState = rootView.findViewById(id);
      if (tvWifiState == null) {
        break missingId;
      }

      id = R.id.tv_wifi_usage_title;
      TextView tvWifiUsageTitle = rootView.findViewById(id);
      if (tvWifiUsageTitle == null) {
        break missingId;
      }

      id = R.id.view_mobile_usage_label;
      View viewMobileUsageLabel = rootView.findViewById(id);
      if (viewMobileUsageLabel == null) {
        break missingId;
      }

      id = R.id.view_mobile_usage_line;
      View viewMobileUsageLine = rootView.findViewById(id);
      if (viewMobileUsageLine == null) {
        break missingId;
      }

      id = R.id.view_wifi_usage_label;
      View viewWifiUsageLabel = rootView.findViewById(id);
      if (viewWifiUsageLabel == null) {
        break missingId;
      }

      id = R.id.view_wifi_usage_line;
      View viewWifiUsageLine = rootView.findViewById(id);
      if (viewWifiUsageLine == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; a root of another type throws
      // ClassCastException even when every child was found.
      return new FragmentShareTrafficBinding((ConstraintLayout) rootView, fakeStatusBar,
          tvMobileDayUsage, tvMobileDayUsageTitle, tvMobileMonthUsage, tvMobileMonthUsageTitle,
          tvMobileState, tvMobileUsageTitle, tvOpenUsagePermission, tvTips, tvTitle, tvWifiDayUsage,
          tvWifiDayUsageTitle, tvWifiMonthUsage, tvWifiMonthUsageTitle, tvWifiState,
          tvWifiUsageTitle, viewMobileUsageLabel, viewMobileUsageLine, viewWifiUsageLabel,
          viewWifiUsageLine);
    }
    // The message uses the package:id/entry resource name, which identifies the missing view more
    // readably than its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
