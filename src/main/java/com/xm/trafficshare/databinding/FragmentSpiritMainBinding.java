/*
 * Binds the views of the fragment_spirit_main layout to typed final fields, so callers reach them
 * without repeated lookups. inflate builds the view tree and hands it to bind. bind looks up six
 * required children by ID and either returns a binding holding them or throws, naming the first ID
 * not found. The root view must itself be a ConstraintLayout, since bind casts it to that type.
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

public final class FragmentSpiritMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView bgTopImage;

  @NonNull
  public final FakeStatusBar fakeStatusBar;

  @NonNull
  public final LinearLayout speedTestLayout;

  @NonNull
  public final ImageView wifiStateIcon;

  @NonNull
  public final TextView wifiStatusText;

  /**
   * Parameters arrive in lookup order, but some are stored under different names: spiritIcon
   * becomes wifiStateIcon, llSpeedTest becomes speedTestLayout and tvWifiStatus becomes
   * wifiStatusText.
   */
  private FragmentSpiritMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FakeStatusBar fakeStatusBar, @NonNull ImageView bgTopImage,
      @NonNull ImageView spiritIcon, @NonNull LinearLayout llSpeedTest,
      @NonNull TextView actionText, @NonNull TextView tvWifiStatus) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.bgTopImage = bgTopImage;
    this.fakeStatusBar = fakeStatusBar;
    this.speedTestLayout = llSpeedTest;
    this.wifiStateIcon = spiritIcon;
    this.wifiStatusText = tvWifiStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpiritMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still takes layout params from parent, while attaching
    // stays an explicit step below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_spirit_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpiritMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first missing view. The code after the block turns that ID into a resource name
    // for the exception message.
    missingId: {
      id = R.id.fake_status_bar;
      FakeStatusBar fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView bgTopImage = rootView.findViewById(id);
      if (bgTopImage == null) {
        break missingId;
      }

      id = R.id.iv_wifi_state;
      ImageView spiritIcon = rootView.findViewById(id);
      if (spiritIcon == null) {
        break missingId;
      }

      id = R.id.ll_speed_test;
      LinearLayout llSpeedTest = rootView.findViewById(id);
      if (llSpeedTest == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_wifi_status;
      TextView tvWifiStatus = rootView.findViewById(id);
      if (tvWifiStatus == null) {
        break missingId;
      }

      return new FragmentSpiritMainBinding((ConstraintLayout) rootView, fakeStatusBar, bgTopImage,
          spiritIcon, llSpeedTest, actionText, tvWifiStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
