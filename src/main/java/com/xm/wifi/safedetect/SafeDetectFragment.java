/*
 * Screen that plays a scan animation over a list of detect items, then switches to a result view
 * and later a completion panel, while ads load through SafeDetectViewModel. initView creates the
 * ViewModel and observes its result LiveData, fills the list from DetectItemSource, starts ad
 * loading into adContainer and starts two spinners. The overrides updateItemStatus and
 * playEntryAnimation scroll the list, show status text and slide in the completion panel.
 * playEntryAnimation also asks the ViewModel to release the detect ad 800 ms later. Back presses
 * report the current type unless skipExitPrompt is set.
 */
package com.xm.wifi.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.stepaward.base.utils.ext.ConfigCheckKt;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.safedetect.data.DetectListAdapter;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ShortcutNotifier;
import unnamed.ThreadUtil;

@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding>
        implements DetectListAdapter.OnDetectActionListener {

    /**
     * 为 true 时，下一次返回跳过 ShortcutNotifier.report 调用
     */
    public static boolean skipExitPrompt = false;
 private DetectListAdapter adapter;
 private SafeDetectViewModel viewModel;

    /**
     * The single-argument inflate has no parent, so the root layout params are not resolved
     * against container.
     */
    @Override
    protected FragmentSafeDetectBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        // currentType is a static shared with other screens. onBackPressed reads it, and
        // playEntryAnimation and the ViewModel's onInterstitialDone overwrite it.
        ARouterShellActivity.currentType = StringDecoder.decode("");

        ShortcutNotifier.show(StringDecoder.decode(""));
        // The ViewModel must exist before setupRecyclerView and loadAds, since both use it.
        viewModel = getViewModel(this, SafeDetectViewModel.class);
        // The fragment is the lifecycle owner. Only a true value changes the layout; see
        // showResultView.
        viewModel.getResultLiveData().observe(this, this::showResultView);

        setupRecyclerView();
        // adContainer becomes the banner host that the banner render draws into.
        viewModel.loadAds(binding.adContainer);

        startRotationAnimations();
    }

    @Override
    protected void initListeners() {

    }

    private void setupRecyclerView() {
        // The fragment is passed as the OnDetectActionListener, so adapter callbacks come back to
        // updateItemStatus and playEntryAnimation.
        adapter = new DetectListAdapter(false,this);
        binding.rvDetectList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDetectList.setAdapter(adapter);
        // Nested scrolling is off, so this list does not take part in nested scroll with its
        // parent.
        binding.rvDetectList.setNestedScrollingEnabled(false);
        binding.rvDetectList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 4 dp above and below each row puts 8 dp between neighbouring rows.
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });

        // Items are set after the adapter is attached, so the rows appear straight away.
        adapter.setItems(viewModel.getDetectItemSource().buildDetectItems());
    }

    /**
     * Two spinners turn in opposite directions. At 1000 ms per turn, plus 9 restarts, each makes
     * 10 turns, about 10 seconds, before the scan overlay is hidden.
     */
    private void startRotationAnimations() {
        ObjectAnimator rotateUp = ObjectAnimator.ofFloat(binding.rotateClockwise, StringDecoder.decode(""), new float[]{0, 360.0f});
        ObjectAnimator rotateDown = ObjectAnimator.ofFloat(binding.rotateAnticlockwise, StringDecoder.decode(""), new float[]{0, -360.0f});
        rotateUp.setDuration(1000);
        rotateDown.setDuration(1000);
        rotateUp.setRepeatCount(9);
        rotateDown.setRepeatCount(9);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateUp.setRepeatMode(ObjectAnimator.RESTART);
        rotateDown.setRepeatMode(ObjectAnimator.RESTART);
        // Only rotateUp gets a listener. Both start together with the same timing, so its end
        // stands for both.
        rotateUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Listeners are removed so no further callbacks come from these animators after
                // the overlay is gone.
                rotateUp.cancel();
                binding.rotateClockwise.clearAnimation();
                rotateUp.removeAllListeners();

                rotateDown.cancel();
                binding.rotateAnticlockwise.clearAnimation();
                rotateDown.removeAllListeners();
                // Hiding the overlay reveals whatever is beneath it once the spin ends.
                binding.scanAnimationLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        rotateUp.start();
        rotateDown.start();
    }

    /**
     * Only true is ever posted by SafeDetectViewModel. Any other value would leave the detecting
     * layout in place.
     */
    private void showResultView(Boolean success) {
        if (success) {
            binding.detectingLayout.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);
        }
    }
/**
 * Each back press reports the current type with a decoded tag. The exception is when
 * skipExitPrompt is set: that skips one report and clears the flag, so the next press reports
 * again. The base class still decides the return value.
 */
@Override
    public boolean onBackPressed() {
        if (!skipExitPrompt){
            ShortcutNotifier.report(ARouterShellActivity.currentType,StringDecoder.decode(""));

        }else {
            //清除标记
            skipExitPrompt = false;
        }

        return super.onBackPressed();
    }


    @Override
    public void playEntryAnimation() {
        ARouterShellActivity.currentType = StringDecoder.decode("");
        ShortcutNotifier.show(StringDecoder.decode(""));

        // Slides completeLayout from one own height below its place up into position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        // The panel is made visible before its animation starts, and the progress layout is
        // removed.
        binding.completeLayout.setVisibility(View.VISIBLE);
        binding.progressLayout.setVisibility(View.GONE);
        // When the config is not ready, configDependentLayout is hidden for this showing.
        if (!ConfigCheckKt.isConfigReady()) {
            binding.configDependentLayout.setVisibility(View.GONE);
        }
        binding.completeLayout.startAnimation(animation);

        // The delay of 800 ms falls after the 500 ms slide has ended.
        ThreadUtil.postOnMainDelayed(()->showPendingAd(), 800);

    }

    @Override
    public void updateItemStatus(int pos, String status) {
        // The layout manager is null if none has been set, and then nothing happens.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) binding.rvDetectList.getLayoutManager());
        if (layoutManager == null) {
            return;
        }
        // The tracker singleton keeps only the first fully visible last position it is given. When
        // pos is one past that position, the list smooth-scrolls to its final row. For example,
        // with 3 recorded, pos 4 and ten items, it scrolls to index 9.
        ScrollPositionTracker.getInstance().recordPosition(
                (layoutManager.findLastCompletelyVisibleItemPosition()))
                .scrollToNext(pos,binding.rvDetectList,adapter.getItems().size());
        binding.tvStatus.setText(status);
    }

private void showPendingAd() {
        viewModel.showDetectAd();
    }



    @Override
    protected void initData() {

    }

    @Override
    public void lazyLoad() {

    }
}
