/*
 * Holds typed references to the views of the common_activity_web layout: a LinearLayout root with
 * a fake status bar, a frame container and a back image. Both inflate methods inflate that layout
 * and pass its root to bind. bind looks up each child by ID and builds the holder, or throws if a
 * child is absent.
 */
package cn.obraren.company.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.obraren.company.base.R;
import com.quavafen.stepaward.base.view.FakeStatusBar;

public final class CommonActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FakeStatusBar fakeStatusBar;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  private CommonActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull FakeStatusBar fakeStatusBar, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself when asked. With attachToParent
    // true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.common_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityWebBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.fake_status_bar;
      FakeStatusBar fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; any other root type raises
      // ClassCastException.
      return new CommonActivityWebBinding((LinearLayout) rootView, fakeStatusBar, flContainer,
          ivBack);
    }
    // id still holds the lookup that failed. For example, if the status bar was found but the
    // container was not, it is fl_container. getResourceName turns that ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
