/*
 * Binds seven child views of the fragment_share_mine layout under a ConstraintLayout root: three
 * images, three LinearLayout rows and one text view. Creation runs inflate, then bind, then the
 * private constructor. bind can also be used on its own with a root inflated elsewhere. Lookups
 * run in a fixed order, and the first absent ID stops binding with a NullPointerException that
 * names it.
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

import com.xm.trafficshare.R;

/**
 * Every field is final and assigned once, so the references stay tied to the root passed to bind
 * for the object's whole lifetime.
 */
public final class FragmentShareMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivIconBg;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final TextView tvAppName;

  private FragmentShareMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivBgTop, @NonNull ImageView ivIconBg,
      @NonNull LinearLayout llAboutUs, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llPrivacy, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivBgTop = ivBgTop;
    this.ivIconBg = ivIconBg;
    this.llAboutUs = llAboutUs;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers that attach the root themselves; it is the three-argument form with no parent and
   * no attach.
   */
  @NonNull
  public static FragmentShareMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_mine, parent, false);
    // Attaching after inflate, rather than through the inflater, keeps the returned view as the
    // layout root; attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareMineBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      // iv_bg_top is also used in the speed-test layout, but lookups search only the given root's
      // subtree, so the same ID in other layouts does not clash.
      id = R.id.iv_bg_top;
      ImageView ivBgTop = rootView.findViewById(id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_icon_bg;
      ImageView ivIconBg = rootView.findViewById(id);
      if (ivIconBg == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = rootView.findViewById(id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      // Reached only after all seven lookups have returned non-null views.
      return new FragmentShareMineBinding((ConstraintLayout) rootView, ivAppIcon, ivBgTop, ivIconBg,
          llAboutUs, llFeedback, llPrivacy, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
