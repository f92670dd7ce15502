/*
 * Binds the views of the dialog_new_red_packet layout to typed final fields. inflate builds the
 * view tree and hands its root to bind. bind looks up the ten child views by ID and constructs the
 * binding only when every lookup succeeds. Otherwise it throws, naming the first ID that was not
 * found. The root must be a FrameLayout, because bind casts it to one.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.view.EffectView;
import com.xm.ark.support.views.ticker.TickerView;

/**
 * Every field refers to a view inside the same root and never changes after construction.
 */
public final class DialogNewRedPacketBinding implements ViewBinding {
  /**
   * getRoot returns this field, narrowing the ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countdownText;

  /**
   * Its play() method fades the view in and then out once.
   */
  @NonNull
  public final EffectView effectView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView rewardButton;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TickerView titleView;

  private DialogNewRedPacketBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView closeButton, @NonNull TextView countdownText,
      @NonNull EffectView effectView, @NonNull TextView hintText, @NonNull TextView messageText,
      @NonNull LinearLayout resultLayout, @NonNull TextView rewardButton,
      @NonNull LinearLayout tipLayout, @NonNull TickerView titleView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.countdownText = countdownText;
    this.effectView = effectView;
    this.hintText = hintText;
    this.messageText = messageText;
    this.resultLayout = resultLayout;
    this.rewardButton = rewardButton;
    this.tipLayout = tipLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the layout's root layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so bind always receives the layout's own root. Attaching it by
    // hand afterwards keeps that true.
    View root = inflater.inflate(R.layout.dialog_new_red_packet, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A non-FrameLayout root fails with ClassCastException only after all ten lookups have
   * succeeded.
   */
  @NonNull
  public static DialogNewRedPacketBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The lookups run in field order. For example, a layout missing both close_button and
      // title_view reports close_button.
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.countdown_text;
      TextView countdownText = rootView.findViewById(id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.effect_view;
      EffectView effectView = rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.reward_button;
      TextView rewardButton = rootView.findViewById(id);
      if (rewardButton == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TickerView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all ten views were found.
      return new DialogNewRedPacketBinding((FrameLayout) rootView, adContainer, closeButton,
          countdownText, effectView, hintText, messageText, resultLayout, rewardButton, tipLayout,
          titleView);
    }
    // getResourceName gives the package:type/name form, so the message ends in something like
    // id/ad_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
