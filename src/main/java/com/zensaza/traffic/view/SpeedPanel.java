/*
 * Draws a speed-gauge style dial: a 270-degree grey track arc and a blue progress arc, painted
 * over an inflated layout that holds a pointer image. A repeating ValueAnimator swings
 * currentProgress back and forth between startScale and targetScale, and each frame triggers a
 * redraw. Each time the animator repeats, it sets pendingUpdate and turns the pointer by the span
 * between the two scales. setCurScale accepts a new percentage only while pendingUpdate is set, so
 * targets change at most once per 200 ms cycle. Layout and attach start the animator, and
 * detaching cancels it.
 */
package com.zensaza.traffic.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

/** 流量表盘动画
 */
public class SpeedPanel extends RelativeLayout {
    private Context context;
    private int viewWidth;
    private int viewHeight;
    /**
     * Progress fractions, 0.01 to 1 (or 0 after a reset), that the animator swings between;
     * setCurScale copies targetScale into startScale before taking a new target.
     */
    private float startScale;
    private float targetScale;
    private Paint overlayPaint;
    private ImageView pointerView;
    private ValueAnimator progressAnimator;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private float currentProgress;
    /**
     * Starts false, so setCurScale calls before the first repeat are dropped; set on each repeat
     * and cleared when a target is accepted.
     */
    private boolean pendingUpdate;
    /**
     * The rotation resetState puts the pointer back to; animatePointer always turns relative to
     * the pointer's current rotation.
     */
    private final float initialRotation = 94 + 58;
    private float pointerRotation;

    /**
     * 圆弧画笔共用
     */
    @SuppressLint("NewApi")
    private void drawProgressArc(Canvas canvas, Paint paint, float sweepAngle) {
        // 绘制圆弧（起始角=135度）
        canvas.drawArc(50,
                50,
                viewWidth - 50,
                viewHeight - 50,
                135,
                sweepAngle,
                false,
                paint);
    }

    /**
     * Called on every animation frame; invalidating makes draw() repaint the progress arc at the
     * new fraction.
     */
    private void updateProgress(ValueAnimator valueAnimator) {
        currentProgress = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void setupAnimator() {
        // Both scales start at 0, so the animator runs without drawing any arc until setCurScale
        // supplies a target.
        progressAnimator = ValueAnimator.ofFloat(startScale, targetScale);
        progressAnimator.setInterpolator(new DecelerateInterpolator());

        progressAnimator.setDuration(200);
        // Reverse plus infinite repeat makes the value oscillate, and onAnimationRepeat fires at
        // the end of every 200 ms half-cycle.
        progressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(this::updateProgress);

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Reopens the gate for setCurScale, then turns the pointer by the current
                // start/target span.
                pendingUpdate = true;
                animatePointer();
            }
        });
    }

    private void animatePointer() {
        pointerRotation = pointerView.getRotation();
        // The span is scaled to the dial's 270 degrees: with start 0.2 and target 0.5 it turns 81
        // degrees, and a negative span turns it back.
        float newScale = (targetScale - startScale) * 270;
        // Equal scales mean no turn, so no animator is built.
        if (newScale != 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(pointerView,
                    StringDecoder.decode(""),
                    pointerRotation,
                    pointerRotation + newScale);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }
    }

    public SpeedPanel(Context context) {
        this(context, null);
        this.context = context;
        initPaints();
    }

    public SpeedPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one-argument and two-argument constructors both end here. The animator is set up last
     * because the pointer view and the paints must already exist.
     */
    public SpeedPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
        initView();
        setupAnimator();
        // ViewGroups skip their own drawing by default; clearing this flag makes the arc drawing
        // in draw() appear.
        setWillNotDraw(false);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.speed_panel_view, this, true);
        pointerView = findViewById(R.id.iv_pointer);
    }

    private void initPaints() {
        // 背景画笔
        trackPaint = new Paint();
        trackPaint.setColor(0xfff3f4f8);
        // 设置画笔宽度
        trackPaint.setStrokeWidth(SizeUtils.dp2px(12));
        // 防抖动
        trackPaint.setDither(true);
        // 开启抗锯齿
        trackPaint.setAntiAlias(true);
        // 设置画笔样式为描边
        trackPaint.setStyle(Paint.Style.STROKE);
        // 圆角
        trackPaint.setPathEffect(new CornerPathEffect(200F));

        // 进度画笔
        progressPaint = new Paint();
        progressPaint.setColor(0xff7698F7);
        progressPaint.setStrokeWidth(SizeUtils.dp2px(12));
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setPathEffect(new CornerPathEffect(200F));

        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(SizeUtils.sp2px(12));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
    }

    private void drawProgress(Canvas canvas) {
        // A zero progress, either at the start or after resetState, draws only the grey track.
        if (progressPaint != null && currentProgress != 0) {
            // For example, progress 0.5 sweeps 135 of the track's 270 degrees from the 135-degree
            // start, leaving the gap at the bottom.
            drawProgressArc(canvas, progressPaint, currentProgress * 270);
        }
    }

    /**
     * 背景画笔，背景渐变色画笔
     */
    @SuppressLint("NewApi")
    private void drawBackground(Canvas canvas) {
        if (trackPaint != null) {
            drawProgressArc(canvas, trackPaint, 270);
        }

        // 绘制圆弧（起始角=135度，扫描角=270度，开口向下）
        if (overlayPaint != null) {
            canvas.drawArc(0,
                    0,
                    viewWidth,
                    viewHeight,
                    135,
                    270,
                    false,
                    overlayPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Children, including the pointer image, are drawn first, so both arcs are painted over
        // them.
        super.draw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    public void resetState() {
        if (pointerView != null) {
            // Clears the view animation, restores the rest rotation, and pauses the animator.
            // Zeroing the scales hides the progress arc until the next setCurScale resumes it.
            pointerView.setAnimation(null);
            pointerView.setRotation(initialRotation);
            pointerRotation = 0;
        }
        progressAnimator.pause();

        startScale = 0;
        targetScale = 0;
        currentProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The arcs are inset 50 px from this laid-out size, and the first layout starts the
        // animator.
        viewWidth = getRight() - getLeft();
        viewHeight = getBottom() - getTop();
        if (!progressAnimator.isStarted()) {
            progressAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // viewWidth is non-zero only after a layout pass, so on a first attach the start is left
        // to onLayout.
        if (viewWidth != 0 && !progressAnimator.isStarted()) {
            progressAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A paused animator is left alone so setCurScale can resume it later; a running one is
        // cancelled while the view is detached.
        if (!progressAnimator.isPaused()) {
            progressAnimator.cancel();
        }
    }

    public void pauseAnimation() {
        if (progressAnimator != null) {
            progressAnimator.pause();
        }
        if (pointerView != null) {
            pointerView.setAnimation(null);
        }
    }

    public void setCurScale(float curScale) {
        if (progressAnimator == null) return;
        // Undoes a pause from pauseAnimation or resetState by starting the animator again.
        if (progressAnimator.isPaused()) {
            progressAnimator.start();
        }
        if (!pendingUpdate) {
            return;
        }

        startScale = targetScale;
        // Maps a percentage to a fraction: below 1 becomes 0.01, above 100 becomes 1, and
        // otherwise it is divided by 100. For example, 50 gives 0.5, 0.3 gives 0.01 and 250 gives
        // 1.
        if (curScale < 1) {
            curScale = 0.01f;
        } else if (curScale > 100) {
            curScale = 1f;
        } else {
            curScale = curScale / 100;
        }
        targetScale = curScale;
        // Retargets the running animator so it swings between the old target and the new one.
        progressAnimator.setFloatValues(startScale, targetScale);
        pendingUpdate = false;
    }
}
