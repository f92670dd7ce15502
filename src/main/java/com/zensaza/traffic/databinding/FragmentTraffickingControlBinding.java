/*
 * Wraps the views of the fragment_trafficking_control layout in one object so callers reach them
 * through typed fields instead of repeated lookups. Callers get an instance from inflate, which
 * builds the layout and hands its root to bind, or from bind directly when the layout is already
 * inflated. The private constructor is only reached from bind. bind looks up every field's view by
 * its ID under the root and builds the object only when all of them are present, so a binding is
 * never partly filled. The fields are final and nothing in the class changes them after
 * construction.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.PieChartView;

public final class FragmentTraffickingControlBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to FrameLayout, and getRoot
   * returns it as ViewBinding requires.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.bar_chart. Each public field below is likewise the view bind finds under its
   * name written in snake case, e.g. tvMonthGprsFlow0 under R.id.tv_month_gprs_flow0.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView btAuth;

  @NonNull
  public final LinearLayout clRequestBatteryWhiteList;

  @NonNull
  public final FrameLayout floatingBall;

  @NonNull
  public final ImageView ivAppList;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDetails;

  @NonNull
  public final ImageView ivFloat;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView left2;

  @NonNull
  public final LinearLayout llChart;

  @NonNull
  public final LinearLayout llRightFlup;

  @NonNull
  public final LinearLayout llTrafficAnalyze;

  /**
   * A view class of this app rather than a platform widget, so the view at R.id.pie_chart1 must be
   * a PieChartView for bind to succeed.
   */
  @NonNull
  public final PieChartView pieChart1;

  @NonNull
  public final RelativeLayout rlLaucher;

  @NonNull
  public final RecyclerView rvTrafficControl;

  @NonNull
  public final TextView tvCloseBatteryWhite;

  @NonNull
  public final TextView tvFlowLeft;

  @NonNull
  public final TextView tvHomeCash;

  @NonNull
  public final TextView tvMonthGprsFlow0;

  @NonNull
  public final TextView tvMonthGprsFlow1;

  @NonNull
  public final TextView tvMonthUse;

  @NonNull
  public final TextView tvPermissionSet;

  @NonNull
  public final TextView tvRemainDays;

  @NonNull
  public final TextView tvTimeSet;

  @NonNull
  public final TextView tvTodyGprs;

  @NonNull
  public final TextView tvTodyGprs0;

  @NonNull
  public final TextView tvWifiTitle;

  @NonNull
  public final TextView tvYesterdayGprs;

  @NonNull
  public final TextView tvhide;

  @NonNull
  public final TextView upgreadAdvanced;

  @NonNull
  public final TextView upgreadChangeMonthUseNumbertarts;

  private FragmentTraffickingControlBinding(@NonNull FrameLayout rootView,
      @NonNull BarChart barChart, @NonNull TextView btAuth,
      @NonNull LinearLayout clRequestBatteryWhiteList, @NonNull FrameLayout floatingBall,
      @NonNull ImageView ivAppList, @NonNull ImageView ivBattery, @NonNull ImageView ivClose,
      @NonNull ImageView ivDetails, @NonNull ImageView ivFloat, @NonNull TextView left,
      @NonNull TextView left2, @NonNull LinearLayout llChart, @NonNull LinearLayout llRightFlup,
      @NonNull LinearLayout llTrafficAnalyze, @NonNull PieChartView pieChart1,
      @NonNull RelativeLayout rlLaucher, @NonNull RecyclerView rvTrafficControl,
      @NonNull TextView tvCloseBatteryWhite,
      @NonNull TextView tvFlowLeft, @NonNull TextView tvHomeCash,
      @NonNull TextView tvMonthGprsFlow0, @NonNull TextView tvMonthGprsFlow1,
      @NonNull TextView tvMonthUse, @NonNull TextView tvPermissionSet,
      @NonNull TextView tvRemainDays, @NonNull TextView tvTimeSet, @NonNull TextView tvTodyGprs,
      @NonNull TextView tvTodyGprs0, @NonNull TextView tvWifiTitle,
      @NonNull TextView tvYesterdayGprs, @NonNull TextView tvhide,
      @NonNull TextView upgreadAdvanced, @NonNull TextView upgreadChangeMonthUseNumbertarts) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.btAuth = btAuth;
    this.clRequestBatteryWhiteList = clRequestBatteryWhiteList;
    this.floatingBall = floatingBall;
    this.ivAppList = ivAppList;
    this.ivBattery = ivBattery;
    this.ivClose = ivClose;
    this.ivDetails = ivDetails;
    this.ivFloat = ivFloat;
    this.left = left;
    this.left2 = left2;
    this.llChart = llChart;
    this.llRightFlup = llRightFlup;
    this.llTrafficAnalyze = llTrafficAnalyze;
    this.pieChart1 = pieChart1;
    this.rlLaucher = rlLaucher;
    this.rvTrafficControl = rvTrafficControl;
    this.tvCloseBatteryWhite = tvCloseBatteryWhite;
    this.tvFlowLeft = tvFlowLeft;
    this.tvHomeCash = tvHomeCash;
    this.tvMonthGprsFlow0 = tvMonthGprsFlow0;
    this.tvMonthGprsFlow1 = tvMonthGprsFlow1;
    this.tvMonthUse = tvMonthUse;
    this.tvPermissionSet = tvPermissionSet;
    this.tvRemainDays = tvRemainDays;
    this.tvTimeSet = tvTimeSet;
    this.tvTodyGprs = tvTodyGprs;
    this.tvTodyGprs0 = tvTodyGprs0;
    this.tvWifiTitle = tvWifiTitle;
    this.tvYesterdayGprs = tvYesterdayGprs;
    this.tvhide = tvhide;
    this.upgreadAdvanced = upgreadAdvanced;
    this.upgreadChangeMonthUseNumbertarts = upgreadChangeMonthUseNumbertarts;
  }

  /**
   * Returns the same root on every call, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the layout_ attributes on the
   * root are ignored, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentTraffickingControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static FragmentTraffickingControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here so that it returns the layout's own root rather than the
    // parent. The parent still supplies layout parameters for that root, and attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.fragment_trafficking_control, parent, false);
    if (attachToParent) {
      // Added after the parent's existing children, keeping the layout parameters the inflater
      // made.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. findViewById searches rootView and all its
   * descendants and returns the first match, so a duplicated ID resolves to whichever view comes
   * first.
   */
  @NonNull
  public static FragmentTraffickingControlBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // Labelled block: each break skips the constructor call and lands on the throw below, with id
    // still holding the ID that failed. Reaching the end of the block normally never happens
    // because it ends in return.
    missingId: {
      id = R.id.bar_chart;
      // findViewById is generic, so a view found under the right ID but of another class fails
      // here with ClassCastException rather than the missing-view error.
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.bt_auth;
      TextView btAuth = rootView.findViewById(id);
      if (btAuth == null) {
        break missingId;
      }

      id = R.id.cl_request_battery_white_list;
      LinearLayout clRequestBatteryWhiteList = rootView.findViewById(id);
      if (clRequestBatteryWhiteList == null) {
        break missingId;
      }

      id = R.id.floating_ball;
      FrameLayout floatingBall = rootView.findViewById(id);
      if (floatingBall == null) {
        break missingId;
      }

      id = R.id.iv_app_list;
      ImageView ivAppList = rootView.findViewById(id);
      if (ivAppList == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_details;
      ImageView ivDetails = rootView.findViewById(id);
      if (ivDetails == null) {
        break missingId;
      }

      id = R.id.iv_float;
      ImageView ivFloat = rootView.findViewById(id);
      if (ivFloat == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.left2;
      TextView left2 = rootView.findViewById(id);
      if (left2 == null) {
        break missingId;
      }

      id = R.id.ll_chart;
      LinearLayout llChart = rootView.findViewById(id);
      if (llChart == null) {
        break missingId;
      }

      id = R.id.ll_right_flup;
      LinearLayout llRightFlup = rootView.findViewById(id);
      if (llRightFlup == null) {
        break missingId;
      }

      id = R.id.ll_traffic_analyze;
      LinearLayout llTrafficAnalyze = rootView.findViewById(id);
      if (llTrafficAnalyze == null) {
        break missingId;
      }

      id = R.id.pie_chart1;
      PieChartView pieChart1 = rootView.findViewById(id);
      if (pieChart1 == null) {
        break missingId;
      }

      id = R.id.rl_laucher;
      RelativeLayout rlLaucher = rootView.findViewById(id);
      if (rlLaucher == null) {
        break missingId;
      }

      id = R.id.rv_traffic_control;
      RecyclerView rvTrafficControl = rootView.findViewById(id);
      if (rvTrafficControl == null) {
        break missingId;
      }

      id = R.id.tv_close_battery_white;
      TextView tvCloseBatteryWhite = rootView.findViewById(id);
      if (tvCloseBatteryWhite == null) {
        break missingId;
      }

      id = R.id.tv_flow_left;
      TextView tvFlowLeft = rootView.findViewById(id);
      if (tvFlowLeft == null) {
        break missingId;
      }

      id = R.id.tv_home_cash;
      TextView tvHomeCash = rootView.findViewById(id);
      if (tvHomeCash == null) {
        break missingId;
      }

      id = R.id.tv_month_gprs_flow0;
      TextView tvMonthGprsFlow0 = rootView.findViewById(id);
      if (tvMonthGprsFlow0 == null) {
        break missingId;
      }

      id = R.id.tv_month_gprs_flow1;
      TextView tvMonthGprsFlow1 = rootView.findViewById(id);
      if (tvMonthGprsFlow1 == null) {
        break missingId;
      }

      id = R.id.tv_month_use;
      TextView tvMonthUse = rootView.findViewById(id);
      if (tvMonthUse == null) {
        break missingId;
      }

      id = R.id.tv_permission_set;
      TextView tvPermissionSet = rootView.findViewById(id);
      if (tvPermissionSet == null) {
        break missingId;
      }

      id = R.id.tv_remain_days;
      TextView tvRemainDays = rootView.findViewById(id);
      if (tvRemainDays == null) {
        break missingId;
      }

      id = R.id.tv_time_set;
      TextView tvTimeSet = rootView.findViewById(id);
      if (tvTimeSet == null) {
        break missingId;
      }

      id = R.id.tv_tody_gprs;
      TextView tvTodyGprs = rootView.findViewById(id);
      if (tvTodyGprs == null) {
        break missingId;
      }

      id = R.id.tv_tody_gprs0;
      TextView tvTodyGprs0 = rootView.findViewById(id);
      if (tvTodyGprs0 == null) {
        break missingId;
      }

      id = R.id.tv_wifi_title;
      TextView tvWifiTitle = rootView.findViewById(id);
      if (tvWifiTitle == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_gprs;
      TextView tvYesterdayGprs = rootView.findViewById(id);
      if (tvYesterdayGprs == null) {
        break missingId;
      }

      id = R.id.tvhide;
      TextView tvhide = rootView.findViewById(id);
      if (tvhide == null) {
        break missingId;
      }

      id = R.id.upgread_advanced;
      TextView upgreadAdvanced = rootView.findViewById(id);
      if (upgreadAdvanced == null) {
        break missingId;
      }

      id = R.id.upgread_change_month_use_numbertarts;
      TextView upgreadChangeMonthUseNumbertarts = rootView.findViewById(id);
      if (upgreadChangeMonthUseNumbertarts == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root class
      // throws ClassCastException.
      return new FragmentTraffickingControlBinding((FrameLayout) rootView, barChart, btAuth,
          clRequestBatteryWhiteList, floatingBall, ivAppList, ivBattery, ivClose, ivDetails,
          ivFloat, left, left2, llChart, llRightFlup, llTrafficAnalyze, pieChart1, rlLaucher,
          rvTrafficControl, tvCloseBatteryWhite, tvFlowLeft, tvHomeCash, tvMonthGprsFlow0, tvMonthGprsFlow1,
          tvMonthUse, tvPermissionSet, tvRemainDays, tvTimeSet, tvTodyGprs, tvTodyGprs0,
          tvWifiTitle, tvYesterdayGprs, tvhide, upgreadAdvanced, upgreadChangeMonthUseNumbertarts);
    }
    // Turns the numeric ID back into its full resource name, of the form package:id/bt_auth, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view, not that an argument was
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
