/*
 * Binds the two text views of the dialog_share_usage_permission layout under a LinearLayout root.
 * inflate builds the layout and delegates to bind, which checks tv_cacel and then tv_open by ID.
 * The holder is constructed only when both are found; otherwise bind throws, naming the first
 * missing ID.
 */
package com.xm.trafficshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.trafficshare.R;

public final class DialogShareUsagePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCacel;

  @NonNull
  public final TextView tvOpen;

  private DialogShareUsagePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCacel, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.tvCacel = tvCacel;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareUsagePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareUsagePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's root rather than parent, so bind
    // always receives the LinearLayout itself.
    View root = inflater.inflate(R.layout.dialog_share_usage_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareUsagePermissionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // If tv_cacel is absent, the error names it even when tv_open is also missing, because
      // checking stops at the first failure.
      id = R.id.tv_cacel;
      TextView tvCacel = rootView.findViewById(id);
      if (tvCacel == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when both
      // children were found.
      return new DialogShareUsagePermissionBinding((LinearLayout) rootView, tvCacel, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
