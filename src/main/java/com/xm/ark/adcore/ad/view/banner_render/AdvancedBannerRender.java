/*
 * Fills a container view with a native ad: the ad's own advanced view when it has one, otherwise
 * an image view loaded from the first image URL. Image loads go through the shared ImageLoader,
 * and a failed load is retried at most once per renderer. A loaded bitmap is posted to the
 * container before sizing. Sizing derives a height from the container width and the bitmap or
 * video aspect ratio, and waits for a layout pass while the width is still zero. The style, video
 * mode and corner options from the constructors and setters should be set before render, because
 * render and the listeners it attaches read them.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ImageLoadCallback;
import unnamed.ImageLoadListener;

public class AdvancedBannerRender extends BaseBannerRender {
    public static final String TAG = com.obraren.step_obraren.StringDecoder.decode("");
    /**
     * Number of extra load attempts checkAndRetry allows after the first failure; with 1, a URL is
     * requested at most twice.
     */
    public static final int MAX_RETRY_TIMES = 1;
    protected ViewGroup bannerContainer;
    /**
     * Read by the sizing code after loading; only HORIZONTAL triggers the fixed default height for
     * tall images and the 16:9 override for tall video.
     */
    @ImageStyle
    private int mImageStyle = ImageStyle.HORIZONTAL;//默认是横版的广告
    /**
     * Selects which video sizing listener render attaches: DEFAULT_MODE resizes the container,
     * MODE_1 resizes the video view itself, and any other value attaches neither.
     */
    @VideoMode
    private int videoMode = VideoMode.DEFAULT_MODE;
    /**
     * Set by render from the first URL and reused by every retry in startLoadImg.
     */
    private String mImgUrl;//图片广告的地址

    /**
     * generateImageView checks the corner options in order: circle first, then a positive uniform
     * radius, then per-corner radii; -1 or 0 turns the uniform radius off.
     */
    private boolean mUseCircleImageView;
    private int mCusRoundCorner;

    private boolean mIsPartCorner;
    private int mLeftTopCorner;
    private int mRightTopCorner;
    private int mRightBottomCorner;
    private int mLeftBottomCorner;

    /**
     * Counts load failures for this renderer; only the constructors set it to zero, so all render
     * calls on one instance share the retry budget.
     */
    private int mCurrentRetryTimes;

    /**
     * Guards tryAndShow so that at most one layout listener is attached while the container width
     * is zero; nothing resets it to false.
     */
    private boolean mHasCallPreDraw = false;
    /**
     * Counts layout callbacks; only the one that reads zero re-runs tryAndShow, so a repeated
     * callback cannot size the container twice.
     */
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, false);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView) {
        this(bannerContainer, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, int cusRoundCorner) {
        this(bannerContainer, false, cusRoundCorner);
    }

    /**
     * Sets the options generateImageView checks first; passing -1 for cusRoundCorner leaves the
     * uniform radius off.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView, int cusRoundCorner) {
        this.bannerContainer = bannerContainer;
        mUseCircleImageView = useCircleImageView;
        mCusRoundCorner = cusRoundCorner;
        mCurrentRetryTimes = 0;
    }

    /**
     * Per-corner radii; mIsPartCorner set here is what makes generateImageView apply them, while
     * circle and uniform radius are switched off.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer, int leftTopCorner, int rightTopCorner, int rightBottomCorner, int leftBottomCorner) {
        this.bannerContainer = bannerContainer;
        mUseCircleImageView = false;
        mIsPartCorner = true;
        mCusRoundCorner = -1;
        mLeftTopCorner = leftTopCorner;
        mLeftBottomCorner = leftBottomCorner;

        mRightTopCorner = rightTopCorner;
        mRightBottomCorner = rightBottomCorner;
        mCurrentRetryTimes = 0;
    }

    /**
     * 渲染广告view，图片支持重试
     */
    @Override
    public void render(NativeAd<?> nativeAd) {
        // Nothing is added when either is missing, and no image load starts.
        if (bannerContainer == null || nativeAd == null) {
            return;
        }
        // A non-null advanced view takes priority over the image URLs; the image path runs only
        // when it is null.
        View videoBannerView = nativeAd.getAdvancedView();
        if (videoBannerView == null) {
            List<String> imageUrlList = nativeAd.getImageUrlList();
            // Without URLs the container stays empty and no load starts.
            if (imageUrlList == null || imageUrlList.size() == 0) {
                return;
            }
            ImageView imageView = generateImageView();
            // Only the first URL is shown; it is stored in the field so retries reload the same
            // address.
            mImgUrl = imageUrlList.get(0);
            String imageUrlMessage = com.obraren.step_obraren.StringDecoder.decode("") + mImgUrl;

            // The same anonymous listener is handed back to checkAndRetry on failure, so a retry
            // reuses this image view and these callbacks.
            startLoadImg(new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
                    com.obraren.step_obraren.StringDecoder.decode("");

                    com.obraren.step_obraren.StringDecoder.decode("");

                    // Posting defers sizing to the container's message queue instead of running it
                    // inside the loader callback.
                    bannerContainer.post(() -> showBitmap(loadedImage, imageView));
                }

                private void showBitmap(Bitmap bitmap, ImageView imageView) {
                    tryAndShow(bitmap, imageView);
                }

                @Override
                public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
                    // Each failure uses one unit of the retry budget; once it is used up, the
                    // image view stays empty.
                    checkAndRetry(this);
                }
            });
            // The view is added at once, before any bitmap arrives, and fills the container until
            // tryAndShow resets the container height.
            bannerContainer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            //添加播放view
            ViewUtils.removeParent(videoBannerView);
            // Detaching the view from any previous parent first lets the same advanced view be
            // added again; addView throws for a child that still has a parent.
            bannerContainer.addView(videoBannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The mode decides which layout listener sizes the video, and it is read only at this
            // point.
            if (videoMode == VideoMode.DEFAULT_MODE) {
                tryAndShow(videoBannerView);
            } else if (videoMode == VideoMode.MODE_1) {
                tryAndShowKeepingVideoRatio(videoBannerView);
            }
        }
    }

    /**
     * 设置图片样式，横版或竖版
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        mImageStyle = imageStyle;
    }

    public void setVideoMode(@VideoMode int mode) {
        videoMode = mode;
    }

    /**
     * 动态根据图片尺寸调整container大小
     */
    protected void tryAndShow(Bitmap bitmap, ImageView imageView) {
        com.obraren.step_obraren.StringDecoder.decode("");
        // Sizing needs the container width, and height = width / ratio; e.g. a 1080-wide container
        // and a 1200x600 bitmap give ratio 2.0 and height 540.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int bannerWidth = bannerContainer.getWidth();

        //获取不到宽度时，则在布局变化后再获取
        if (bannerWidth == 0) {
            // Only the first zero-width call registers a listener; that listener removes itself
            // and calls back here after the image view is laid out.
            if (!mHasCallPreDraw) {
                com.obraren.step_obraren.StringDecoder.decode("");
                mHasCallPreDraw = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        com.obraren.step_obraren.StringDecoder.decode("");
                        String layoutMessage = com.obraren.step_obraren.StringDecoder.decode("") + left + com.obraren.step_obraren.StringDecoder.decode("") + top + com.obraren.step_obraren.StringDecoder.decode("") + right + com.obraren.step_obraren.StringDecoder.decode("") + bottom;
                        // Removing the listener before re-running keeps this callback from firing
                        // again on the next layout.
                        imageView.removeOnLayoutChangeListener(this);

                        //去除重复添加的监听
                        if (mPreDrawTimes.getAndIncrement() == 0) {
                            // Re-enters with the same bitmap; if the width is still zero,
                            // mHasCallPreDraw is already true, so no listener is added and only
                            // the bitmap is set.
                            tryAndShow(bitmap, imageView);
                        }
                    }
                });


            }

        } else {
            // Height the container would have at the default 16:9 ratio; e.g. width 1080 gives
            // about 607.5, which the int cast truncates to 607.
            int defaultHeight = (int) (bannerWidth / DEFAULT_RATIO);
            int resultHeight;

            // Width over height as a double; a value at or below 0.8 means the image is at least
            // 1.25 times taller than it is wide.
            double ratio = bitmapWidth * 1.0 / bitmapHeight;
            //横版样式下的竖版图片，保持默认高度
            if (mImageStyle == ImageStyle.HORIZONTAL && ratio <= 0.8) {
                String bannerContainerChange = com.obraren.step_obraren.StringDecoder.decode("") + defaultHeight;
                // Tall images in horizontal style keep the 16:9 height and the CENTER_CROP from
                // generateImageView, so they are cropped, not stretched; e.g. a 600x900 image
                // (ratio 0.67) in a 1080 container stays at 607.
                resultHeight = defaultHeight;

            } else {

                //否则按图片宽高比计算高度，并拉伸图片
                resultHeight = (int) (bannerWidth / ratio);
                // FIT_XY fills the new bounds, and the computed height already follows the bitmap
                // ratio; e.g. 1200x600 in a 1080 container gets height 540 with no distortion.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String bannerContainerChange = com.obraren.step_obraren.StringDecoder.decode("") + resultHeight;

            }


            String sizeMessage = com.obraren.step_obraren.StringDecoder.decode("") + bitmapWidth + com.obraren.step_obraren.StringDecoder.decode("")
                    + bitmapHeight
                    + com.obraren.step_obraren.StringDecoder.decode("") + bannerWidth + com.obraren.step_obraren.StringDecoder.decode("") + resultHeight;

            // The height is written into the container's existing params, so the container must
            // already have LayoutParams.
            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
            //重置bannerContainer经高度
            layoutParams.height = resultHeight;


            // Layout is requested only when the result differs from the default 16:9 height.
            if (defaultHeight != resultHeight) {
                String bannerContainerChange = com.obraren.step_obraren.StringDecoder.decode("") + defaultHeight + com.obraren.step_obraren.StringDecoder.decode("") + resultHeight;
                bannerContainer.requestLayout();
            }
        }


        // The bitmap is set in every branch, including the zero-width one, so the image shows
        // before sizing finishes.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 监听视频view的布局变化，按视频宽高比调整container高度
     */
    protected void tryAndShow(View videoBanerView) {
        // Global layout callbacks fire on every layout pass of the tree until the listener is
        // removed below.
        videoBanerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //视频view尚未布局（宽高都为0）时不处理，等待下次布局
                if (videoBanerView.getWidth() == 0 && videoBanerView.getHeight() == 0) {
                    return;
                }
                // Removing the listener only after a non-empty size is seen makes this a one-time
                // measurement taken from the first real layout.
                videoBanerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int videoWidth = videoBanerView.getWidth();
                int videoHeight = videoBanerView.getHeight();

                {
                    // The video's own ratio is kept only when its orientation matches the style;
                    // e.g. a 1280x720 video in a non-horizontal style switches to 9/16, giving a
                    // 1080 container a height of 1920.
                    double ratio = videoWidth * 1.0 / videoHeight;

                    boolean isHorizontal;
                    // Every style other than HORIZONTAL, UNSPECIFY included, counts as not
                    // horizontal.
                    if (mImageStyle == ImageStyle.HORIZONTAL) {
                        isHorizontal = true;
                    } else {
                        isHorizontal = false;
                    }

                    // A square video (equal sides) falls into the else branch and is treated as
                    // tall.
                    if (videoHeight < videoWidth) { //横版视频，非横版样式时按照宽高比9/16
                        if (!isHorizontal) {
                            ratio = 9 * 1.0f / 16;
                        }

                    } else { //竖版视频，横版样式时按照宽高比16/9
                        if (isHorizontal) {
                            // E.g. a 720x1280 video in horizontal style becomes 16/9, so a 1080
                            // container gets height 607.
                            ratio = 16 * 1.0f / 9;
                        }

                    }

                    int bannerWidth = bannerContainer.getWidth();
                    int bannerHeight = bannerContainer.getHeight();
                    // The height comes from the container width, not the video width, so the
                    // container keeps its own width and only its height follows the ratio.
                    int resultHeight = (int) (bannerWidth / ratio);

                    com.obraren.step_obraren.StringDecoder.decode("");
                    String videoSize = com.obraren.step_obraren.StringDecoder.decode("") + videoWidth + com.obraren.step_obraren.StringDecoder.decode("")
                            + videoHeight;
                    com.obraren.step_obraren.StringDecoder.decode("");
                    String bannerSize = com.obraren.step_obraren.StringDecoder.decode("") + bannerWidth + com.obraren.step_obraren.StringDecoder.decode("") + bannerHeight;

                    // Layout is requested only on a real change, which avoids an extra layout pass
                    // when the height already matches.
                    if (resultHeight != bannerHeight) {
                        com.obraren.step_obraren.StringDecoder.decode("");
                        String heightChange = com.obraren.step_obraren.StringDecoder.decode("") + bannerHeight + com.obraren.step_obraren.StringDecoder.decode("") + resultHeight;
                        //重置bannerContainer经高度
                        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                        layoutParams.height = resultHeight;
                        bannerContainer.requestLayout();
                    }
                }

            }
        });
    }

    /**
     * Resizes the video view itself, not the container: a wide video keeps its ratio, and a tall
     * video is fitted into a 16:9 height with its width narrowed to keep its ratio.
     */
    protected void tryAndShowKeepingVideoRatio(View videoBannerView) {
        videoBannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View tempVideoView = videoBannerView;

                // For a MediaViewLayout, the inner view from getMediaViewLayout is measured and
                // resized in place of the wrapper.
                if (tempVideoView instanceof MediaViewLayout) {
                    tempVideoView = ((MediaViewLayout) tempVideoView).getMediaViewLayout();
                }
                int videoWidth = tempVideoView.getWidth();
                int videoHeight = tempVideoView.getHeight();

                //宽或高为0时不处理，等待下次布局
                if (videoWidth == 0 || videoHeight == 0) {

                    return;
                }

                {
                    // Example: a 720x1280 video in a 1080 container gets ratio 16/9, height 607
                    // and width 607 * 0.5625 = 341.
                    double videoRatio = videoWidth * 1.0 / videoHeight;
                    double ratio;

                    //判断视频图片尺寸
                    boolean isVertical;
                    if (videoHeight < videoWidth) { //横版视频，保持原宽高比
                        // For a wide video, height = container width / its own ratio, so
                        // resultWidth comes back close to the container width; e.g. 1280x720 in
                        // 1080 gives 607 high and 1079 wide after truncation.
                        ratio = videoRatio;
                        isVertical = false;
                    } else { //竖版视频，按照宽高比16/9
                        isVertical = true;
                        ratio = 16 * 1.0f / 9;

                    }
                    int bannerWidth = bannerContainer.getWidth();
                    int bannerHeight = bannerContainer.getHeight();
                    //容器可以调整的高度
                    int resultHeight = (int) (bannerWidth / ratio);
                    //按视频原宽高比计算的宽度
                    int resultWidth = (int) (resultHeight * videoRatio);

                    com.obraren.step_obraren.StringDecoder.decode("");
                    String videoSize = com.obraren.step_obraren.StringDecoder.decode("") + videoWidth + com.obraren.step_obraren.StringDecoder.decode("")
                            + videoHeight;
                    com.obraren.step_obraren.StringDecoder.decode("");
                    String bannerSize = com.obraren.step_obraren.StringDecoder.decode("") + bannerWidth + com.obraren.step_obraren.StringDecoder.decode("") + bannerHeight;

                    // When the computed size already equals the container's, the listener is not
                    // removed and checks again on later layouts.
                    if (resultHeight != bannerHeight || resultWidth != bannerWidth) {
                        com.obraren.step_obraren.StringDecoder.decode("");
                        String heightChange = com.obraren.step_obraren.StringDecoder.decode("") + bannerHeight + com.obraren.step_obraren.StringDecoder.decode("") + resultHeight;
                        //重置视频view的高度
                        ViewGroup.LayoutParams layoutParams = tempVideoView.getLayoutParams();
                        layoutParams.height = resultHeight;
                        // A zero width, e.g. from a zero container width, leaves the existing
                        // width parameter unchanged.
                        if (resultWidth != 0) {
                            layoutParams.width = resultWidth;
                        }

                        //竖版视频时为视频设置固定背景色
                        if (isVertical) {
                            // The color is set on the outer video view, not on the resized inner
                            // one.
                            videoBannerView.setBackgroundColor(Color.parseColor(com.obraren.step_obraren.StringDecoder.decode("")));
                        }
                        // The layout request goes to the container so that the changed child
                        // params take effect.
                        bannerContainer.requestLayout();

                        // The listener is removed only after a resize, so each listener resizes at
                        // most once.
                        videoBannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }

            }
        });
    }

    //生成图片展示的view
    protected ImageView generateImageView() {
        ImageView imageView;
        // A circle wins over a uniform radius, which wins over per-corner radii; a plain ImageView
        // is used when none of them apply.
        if (mUseCircleImageView) {
            RoundImageView circleImageView = new RoundImageView(bannerContainer.getContext());
            circleImageView.setAutoCircle(true);
            imageView = circleImageView;
        } else if (mCusRoundCorner > 0) {
            RoundImageView circleImageView = new RoundImageView(bannerContainer.getContext());
            circleImageView.setCusCorner(mCusRoundCorner);
            imageView = circleImageView;
        } else if (mIsPartCorner) {
            RoundImageView circleImageView = new RoundImageView(bannerContainer.getContext());
            circleImageView.setPartCorner(mLeftTopCorner, mLeftBottomCorner, mRightTopCorner, mRightBottomCorner);
            imageView = circleImageView;
        } else {
            imageView = new ImageView(bannerContainer.getContext());
        }
        // CENTER_CROP is the starting scale type; tryAndShow switches to FIT_XY unless a tall
        // image is shown in horizontal style.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 开始加载图片，同时支持重试
     */
    private void startLoadImg(ImageLoadCallback listener) {
        // An empty or null URL starts no load, so the listener is never called.
        if (!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader.getInstance().loadImage(mImgUrl, ImageOptionUtils.getDefaultOption(), listener);
        }

    }

    /**
     * 检测重试次数，进行重试
     */
    private void checkAndRetry(ImageLoadListener listener) {
        // The counter is incremented before the check, so the first failure counts as 1 and is
        // retried, and the second failure stops.
        mCurrentRetryTimes++;
        String retryMessage = com.obraren.step_obraren.StringDecoder.decode("") + mCurrentRetryTimes;

        if (mCurrentRetryTimes <= MAX_RETRY_TIMES) {
            com.obraren.step_obraren.StringDecoder.decode("");
            startLoadImg(listener);
        } else {
            com.obraren.step_obraren.StringDecoder.decode("");
        }
    }


    /**
     * Stored in mImageStyle as a plain int; the sizing code treats UNSPECIFY and VERTICAL the same
     * way.
     */
    public @interface ImageStyle {
        int UNSPECIFY = 0;//都不需要
        int VERTICAL = 2;//竖版
        int HORIZONTAL = 1;//横版
    }

    /**
     * MODE_1 selects tryAndShowKeepingVideoRatio; DEFAULT_MODE selects the container-resizing
     * tryAndShow.
     */
    public @interface VideoMode {
        int DEFAULT_MODE = 0;//视频默认模式
        int MODE_1 = 1;//视频模式1
    }
}
