/*
 * Binds the frag_mine_traffic layout: inflate creates the tree under an optional parent and calls
 * bind. bind looks up four required LinearLayout rows by ID and stores them with the LinearLayout
 * root. Binding fails with a NullPointerException naming the first missing ID.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.traffic.R;

public final class FragMineTrafficBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agreementView;

  @NonNull
  public final LinearLayout feedbackView;

  @NonNull
  public final LinearLayout routeView;

  @NonNull
  public final LinearLayout settingView;

  private FragMineTrafficBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agreementView, @NonNull LinearLayout feedbackView,
      @NonNull LinearLayout routeView, @NonNull LinearLayout settingView) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.feedbackView = feedbackView;
    this.routeView = routeView;
    this.settingView = settingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMineTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMineTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_mine_traffic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMineTrafficBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // A missing view breaks out with id set to that view's ID; the checks follow alphabetical ID
    // order, so agreement_view is reported before setting_view when both are absent.
    missingId: {
      id = R.id.agreement_view;
      LinearLayout agreementView = rootView.findViewById(id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.feedback_view;
      LinearLayout feedbackView = rootView.findViewById(id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.route_view;
      LinearLayout routeView = rootView.findViewById(id);
      if (routeView == null) {
        break missingId;
      }

      id = R.id.setting_view;
      LinearLayout settingView = rootView.findViewById(id);
      if (settingView == null) {
        break missingId;
      }

      // Reached once all four rows are found; the root cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragMineTrafficBinding((LinearLayout) rootView, agreementView, feedbackView,
          routeView, settingView);
    }
    // The name has the form package:id/entry, for example ending in id/route_view when that row is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
