/*
 * Binds the activity_course_setting layout to typed fields: inflate creates the view tree and
 * passes it to bind, which finds ten required child views and builds the binding through the
 * private constructor. The root must be a LinearLayout. A missing child ends binding with a
 * NullPointerException that names its resource ID.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.traffic.R;

public final class ActivityCourseSettingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; every public field was found within it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout dayOfMonthLayout;

  @NonNull
  public final LinearLayout maxSpeedLayout;

  @NonNull
  public final LinearLayout minSpeedLayout;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final LinearLayout thirdValueLayout;

  @NonNull
  public final TextView tvDayOfMonth;

  @NonNull
  public final TextView tvMaxSpeed;

  @NonNull
  public final TextView tvMinSpeed;

  @NonNull
  public final TextView tvThirdValue;

  /**
   * Private, so bind is the only way to obtain an instance, and every field is non-null.
   */
  private ActivityCourseSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout dayOfMonthLayout,
      @NonNull LinearLayout maxSpeedLayout, @NonNull LinearLayout minSpeedLayout,
      @NonNull TextView saveButton, @NonNull LinearLayout thirdValueLayout,
      @NonNull TextView tvDayOfMonth, @NonNull TextView tvMaxSpeed, @NonNull TextView tvMinSpeed,
      @NonNull TextView tvThirdValue) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dayOfMonthLayout = dayOfMonthLayout;
    this.maxSpeedLayout = maxSpeedLayout;
    this.minSpeedLayout = minSpeedLayout;
    this.saveButton = saveButton;
    this.thirdValueLayout = thirdValueLayout;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvMinSpeed = tvMinSpeed;
    this.tvThirdValue = tvThirdValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent generate layout parameters for the root without
    // attaching it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_course_setting, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // Each failed lookup breaks out of this block and skips the return, with id still holding the
    // ID that failed. Lookups run in alphabetical order of the ID names, so when several are
    // missing the earliest in that order is reported.
    missingId: {
      id = R.id.back_button;
      // The generic findViewById casts to the assigned type, so a view of a different class under
      // this ID throws ClassCastException instead of reaching the null check.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.day_of_month_layout;
      LinearLayout dayOfMonthLayout = rootView.findViewById(id);
      if (dayOfMonthLayout == null) {
        break missingId;
      }

      id = R.id.max_speed_layout;
      LinearLayout maxSpeedLayout = rootView.findViewById(id);
      if (maxSpeedLayout == null) {
        break missingId;
      }

      id = R.id.min_speed_layout;
      LinearLayout minSpeedLayout = rootView.findViewById(id);
      if (minSpeedLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.third_value_layout;
      LinearLayout thirdValueLayout = rootView.findViewById(id);
      if (thirdValueLayout == null) {
        break missingId;
      }

      id = R.id.tv_day_of_month;
      TextView tvDayOfMonth = rootView.findViewById(id);
      if (tvDayOfMonth == null) {
        break missingId;
      }

      id = R.id.tv_max_speed;
      TextView tvMaxSpeed = rootView.findViewById(id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tv_min_speed;
      TextView tvMinSpeed = rootView.findViewById(id);
      if (tvMinSpeed == null) {
        break missingId;
      }

      id = R.id.tv_third_value;
      TextView tvThirdValue = rootView.findViewById(id);
      if (tvThirdValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityCourseSettingBinding((LinearLayout) rootView, backButton, dayOfMonthLayout,
          maxSpeedLayout, minSpeedLayout, saveButton, thirdValueLayout, tvDayOfMonth, tvMaxSpeed,
          tvMinSpeed, tvThirdValue);
    }
    // getResourceName yields package:id/entry, so a missing tv_max_speed gives a message ending in
    // id/tv_max_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
