/*
 * Binds the fragment_test_flow_speed layout, whose root is a ScrollView, to eleven typed fields:
 * seven TextViews, two LinearLayout entries, a SpeedPanel and a SpeedChartView. inflate creates
 * the tree and calls bind, which looks up each child by ID and only then builds the binding
 * through the private constructor. A missing child ends binding with a NullPointerException naming
 * its resource ID.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.traffic.R;
import com.zensaza.traffic.view.SpeedChartView;
import com.zensaza.traffic.view.SpeedPanel;

public final class FragmentTestFlowSpeedBinding implements ViewBinding {
  /**
   * Private; getRoot returns it, and bind found all eleven public fields inside it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout coverageMapEntry;

  @NonNull
  public final TextView dashboardSpeedTv;

  @NonNull
  public final SpeedPanel dashboardView;

  @NonNull
  public final TextView delayValueTv;

  @NonNull
  public final TextView downloadSpeedTv;

  @NonNull
  public final LinearLayout nearbySpeedEntry;

  @NonNull
  public final TextView networkTypeTv;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final SpeedChartView speedChart;

  @NonNull
  public final TextView startTestBtn;

  @NonNull
  public final TextView uploadSpeedTv;

  /**
   * Private, so instances come only from bind, and every field is non-null.
   */
  private FragmentTestFlowSpeedBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout coverageMapEntry, @NonNull TextView dashboardSpeedTv,
      @NonNull SpeedPanel dashboardView, @NonNull TextView delayValueTv,
      @NonNull TextView downloadSpeedTv, @NonNull LinearLayout nearbySpeedEntry,
      @NonNull TextView networkTypeTv, @NonNull TextView resultTv,
      @NonNull SpeedChartView speedChart, @NonNull TextView startTestBtn,
      @NonNull TextView uploadSpeedTv) {
    this.rootView = rootView;
    this.coverageMapEntry = coverageMapEntry;
    this.dashboardSpeedTv = dashboardSpeedTv;
    this.dashboardView = dashboardView;
    this.delayValueTv = delayValueTv;
    this.downloadSpeedTv = downloadSpeedTv;
    this.nearbySpeedEntry = nearbySpeedEntry;
    this.networkTypeTv = networkTypeTv;
    this.resultTv = resultTv;
    this.speedChart = speedChart;
    this.startTestBtn = startTestBtn;
    this.uploadSpeedTv = uploadSpeedTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestFlowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the ScrollView returned by getRoot is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestFlowSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters. Attaching is left to the
    // check below, which throws NullPointerException if asked to attach with a null parent.
    View root = inflater.inflate(R.layout.fragment_test_flow_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestFlowSpeedBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // Lookups run in alphabetical ID order, and each failure breaks out with id naming that view;
    // with dashboard_view and speed_chart both absent, dashboard_view is reported.
    missingId: {
      id = R.id.coverage_map_entry;
      LinearLayout coverageMapEntry = rootView.findViewById(id);
      if (coverageMapEntry == null) {
        break missingId;
      }

      id = R.id.dashboard_speed_tv;
      TextView dashboardSpeedTv = rootView.findViewById(id);
      if (dashboardSpeedTv == null) {
        break missingId;
      }

      id = R.id.dashboard_view;
      // findViewById casts to SpeedPanel, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      SpeedPanel dashboardView = rootView.findViewById(id);
      if (dashboardView == null) {
        break missingId;
      }

      id = R.id.delay_value_tv;
      TextView delayValueTv = rootView.findViewById(id);
      if (delayValueTv == null) {
        break missingId;
      }

      id = R.id.download_speed_tv;
      TextView downloadSpeedTv = rootView.findViewById(id);
      if (downloadSpeedTv == null) {
        break missingId;
      }

      id = R.id.nearby_speed_entry;
      LinearLayout nearbySpeedEntry = rootView.findViewById(id);
      if (nearbySpeedEntry == null) {
        break missingId;
      }

      id = R.id.network_type_tv;
      TextView networkTypeTv = rootView.findViewById(id);
      if (networkTypeTv == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = rootView.findViewById(id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.speed_chart;
      SpeedChartView speedChart = rootView.findViewById(id);
      if (speedChart == null) {
        break missingId;
      }

      id = R.id.start_test_btn;
      TextView startTestBtn = rootView.findViewById(id);
      if (startTestBtn == null) {
        break missingId;
      }

      id = R.id.upload_speed_tv;
      TextView uploadSpeedTv = rootView.findViewById(id);
      if (uploadSpeedTv == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new FragmentTestFlowSpeedBinding((ScrollView) rootView, coverageMapEntry,
          dashboardSpeedTv, dashboardView, delayValueTv, downloadSpeedTv, nearbySpeedEntry,
          networkTypeTv, resultTv, speedChart, startTestBtn, uploadSpeedTv);
    }
    // The resource name reads package:id/entry, so the message ends in id/ plus the missing view's
    // ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
