/*
 * Shows a floating prompt bubble below an anchor ("master") view, with a pointer image aimed at
 * the anchor's horizontal centre. init inflates the layout and registers a one-shot pre-draw
 * listener. setArrowPrompt copies text, colours and content from an ArrowPromptInfo. Positioning
 * runs in applyArrowPromptPosition, reached from setArrowPrompt or onPreDraw, whichever happens
 * once both the info and the measured width exist, so either call order works. remove plays the
 * entrance animation in reverse unless the animation type is NONE, and only detaches the view when
 * that animation ends; a click calls remove and then notifies the listener.
 */
package com.taobao.selvodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collection;

public class ArrowPromptView extends LinearLayout implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * Names of the view properties that the animators below drive through ObjectAnimator.
     */
    public static final String TRANSLATION_Y_COMPAT = "translationY";
    public static final String TRANSLATION_X_COMPAT = "translationX";
    public static final String SCALE_X_COMPAT = "scaleX";
    public static final String SCALE_Y_COMPAT = "scaleY";
    public static final String ALPHA_COMPAT = "alpha";

    public static interface OnArrowPromptViewClickedListener {
        void onArrowPromptViewClicked(ArrowPromptView arrowPromptView);
    }

    /**
     * Null until setArrowPrompt runs; onPreDraw checks it before positioning, but remove and
     * applyArrowPromptPosition assume it is set.
     */
    private ArrowPromptInfo mArrowPrompt;
    private View mMasterView;

    /**
     * Anchor's offset from this view's parent, kept from the last positioning so remove can
     * animate back to the anchor's centre.
     */
    private int mRelativeMasterViewX;
    private int mRelativeMasterViewY;

    /**
     * Set once by onPreDraw; tells setArrowPrompt whether mWidth is valid yet so it can position
     * at once.
     */
    private boolean mDimensionsKnown;
    /**
     * Width of the content holder captured on first draw; used for horizontal clamping and
     * centring.
     */
    private int mWidth;

    private OnArrowPromptViewClickedListener mListener;

    private ImageView mTopPointerView;
    private View mTopFrame;

    private ViewGroup mContentHolder;
    private TextView mArrowPromptTV;

    private ImageView mBottomPointerView;
    private View mBottomFrame;

    private View mShadowView;

    public ArrowPromptView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // These params are replaced by the parent's when the view is added; onPreDraw casts them
        // to RelativeLayout.LayoutParams, so the parent must be a RelativeLayout.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.selvodor_arrow_prompt, this, true);

        mTopPointerView = (ImageView) findViewById(R.id.arrow_rompt_pointer_up);
        mTopFrame = findViewById(R.id.arrow_prompt_topframe);

        mContentHolder = (ViewGroup) findViewById(R.id.arrow_prompt_contentholder);
        mArrowPromptTV = (TextView) findViewById(R.id.arrow_prompt_contenttv);

        mBottomFrame = findViewById(R.id.arrow_prompt_bottomframe);
        mBottomPointerView = (ImageView) findViewById(R.id.arrow_prompt_pointer_down);

        mShadowView = findViewById(R.id.arrow_prompt_shadow);

        setOnClickListener(this);
        // Removed again in onPreDraw, so it fires only for the first frame, when sizes are known.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first keeps this a one-time step, because the setLayoutParams call below
        // would trigger another layout and draw.
        getViewTreeObserver().removeOnPreDrawListener(this);
        mDimensionsKnown = true;

        mWidth = mContentHolder.getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Fixes the view's width to the content holder's measured width, so later layouts keep the
        // width used for positioning.
        layoutParams.width = mWidth;
        setLayoutParams(layoutParams);

        if (mArrowPrompt != null) {
            applyArrowPromptPosition();
        }

        return true;
    }

    /**
     * Text wins over the resource id; a zero text colour, colour or resource id means leave the
     * layout's default. If the view has not been drawn yet, positioning waits for onPreDraw.
     */
    public void setArrowPrompt(ArrowPromptInfo arrowPrompt, View masterView) {
        mArrowPrompt = arrowPrompt;
        mMasterView = masterView;

        if (mArrowPrompt.getText() != null) {
            mArrowPromptTV.setText(mArrowPrompt.getText());
        } else if (mArrowPrompt.getTextResId() != 0) {
            mArrowPromptTV.setText(mArrowPrompt.getTextResId());
        }
        if (mArrowPrompt.getTypeface() != null) {
            mArrowPromptTV.setTypeface(mArrowPrompt.getTypeface());
        }
        if (mArrowPrompt.getTextColor() != 0) {
            mArrowPromptTV.setTextColor(mArrowPrompt.getTextColor());
        }

        if (mArrowPrompt.getColor() != 0) {
            setColor(mArrowPrompt.getColor());
        }

        if (mArrowPrompt.getContentView() != null) {
            // Replaces everything the content holder contained with the given view.
            setContentView(mArrowPrompt.getContentView());
        }

        if (!mArrowPrompt.shouldShowShadow()) {
            mShadowView.setVisibility(View.GONE);
        }

        if (mDimensionsKnown) {
            applyArrowPromptPosition();
        }
    }

    /**
     * Worked case: anchor on screen at (300,500), parent at (0,100), anchor 100x40, mWidth 200,
     * visible frame right edge 480. Relative position is (300,400) and centre x 350; y is
     * 400+40=440; x is max(0,350-100)=250, and 250+200=450 does not exceed 480, so it stays. With
     * centre x 450, x would be 350, and since 550>480 it becomes 280.
     */
    private void applyArrowPromptPosition() {
        final int[] masterViewScreenPosition = new int[2];
        mMasterView.getLocationOnScreen(masterViewScreenPosition);

        final Rect viewDisplayRect = new Rect();
        mMasterView.getWindowVisibleDisplayFrame(viewDisplayRect);

        int[] parentOfMasterViewScreenPosition = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOfMasterViewScreenPosition);

        final int masterViewWidth = mMasterView.getWidth();
        final int masterViewHeight = mMasterView.getHeight();

        mRelativeMasterViewX = masterViewScreenPosition[0] - parentOfMasterViewScreenPosition[0];
        mRelativeMasterViewY = masterViewScreenPosition[1] - parentOfMasterViewScreenPosition[1];

        final int masterViewCenterX = mRelativeMasterViewX + masterViewWidth / 2;

        final int topArrowPromptViewY = mRelativeMasterViewY - getHeight();
        // Clamped at 0 so an anchor scrolled above the parent does not push the prompt above it.
        final int bottomArrowPromptViewY = Math.max(0, mRelativeMasterViewY + masterViewHeight);

        // Left edge clamped to 0 first, then pulled back so the right edge stays within the
        // visible display frame.
        int arrowPromptViewX = Math.max(0, masterViewCenterX - mWidth / 2);
        if (arrowPromptViewX + mWidth > viewDisplayRect.right) {
            arrowPromptViewX = viewDisplayRect.right - mWidth;
        }

        // Must come before setPointerCenterX, which subtracts getX() to turn the anchor's centre
        // into a pointer offset inside this view.
        setX(arrowPromptViewX);
        setPointerCenterX(masterViewCenterX);

        // The prompt is always placed below the master view, pointing up at it
        mTopPointerView.setVisibility(View.VISIBLE);
        mBottomPointerView.setVisibility(View.GONE);
        final int arrowPromptViewY = bottomArrowPromptViewY;

        if (mArrowPrompt.getAnimationType() == ArrowPromptInfo.AnimationType.NONE) {
            // NONE places the view at once with no animation.
            setTranslationY(arrowPromptViewY);
            setTranslationX(arrowPromptViewX);
        } else {
            final Collection<Animator> animators = new ArrayList<Animator>(5);
            if (mArrowPrompt.getAnimationType() == ArrowPromptInfo.AnimationType.FROM_MASTER_VIEW) {
                // FROM_MASTER_VIEW starts with the prompt centred on the anchor's centre and
                // slides it to its final place while scaling and fading in.
                animators.add(ObjectAnimator.ofInt(this, TRANSLATION_Y_COMPAT, new int[] { mRelativeMasterViewY
                        + mMasterView.getHeight() / 2 - getHeight() / 2, arrowPromptViewY }));
                animators.add(ObjectAnimator.ofInt(this, TRANSLATION_X_COMPAT, new int[] { mRelativeMasterViewX
                        + mMasterView.getWidth() / 2 - mWidth / 2, arrowPromptViewX }));
            } else if (mArrowPrompt.getAnimationType() == ArrowPromptInfo.AnimationType.FROM_TOP) {
                // FROM_TOP slides down from the parent's top; any other non-NONE type only scales
                // and fades in place.
                animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_Y_COMPAT, new float[] { 0, arrowPromptViewY }));
            }

            animators.add(ObjectAnimator.ofFloat(this, SCALE_X_COMPAT, new float[] { 0, 1 }));
            animators.add(ObjectAnimator.ofFloat(this, SCALE_Y_COMPAT, new float[] { 0, 1 }));
            animators.add(ObjectAnimator.ofFloat(this, ALPHA_COMPAT, new float[] { 0, 1 }));

            final AnimatorSet animatorSet = new AnimatorSet();
            // All animators run at the same time with the library's default duration.
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }

    /**
     * Example: pointer 20 px wide, anchor centre 350, prompt x 250 gives 350-10-250=90, the
     * pointer's left edge inside the prompt. Both pointers get the same offset, so whichever is
     * visible lines up.
     */
    public void setPointerCenterX(int masterViewCenterX) {
        // The wider of the two measured widths is used so both pointers share one offset.
        int pointerWidth = Math.max(mTopPointerView.getMeasuredWidth(), mBottomPointerView.getMeasuredWidth());
        mTopPointerView.setX(masterViewCenterX - pointerWidth / 2 - (int) getX());
        mBottomPointerView.setX(masterViewCenterX - pointerWidth / 2 - (int) getX());
    }

    public void setOnArrowPromptViewClickedListener(OnArrowPromptViewClickedListener listener) {
        mListener = listener;
    }

    public void setColor(int color) {
        // MULTIPLY tints the pointer images and frame backgrounds while keeping their shading; the
        // frame views must have a background drawable.
        mTopPointerView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        mTopFrame.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        mBottomPointerView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        mBottomFrame.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        // The middle section gets the plain colour as its whole background rather than a tint.
        mContentHolder.setBackgroundColor(color);
    }

    private void setContentView(View view) {
        mContentHolder.removeAllViews();
        mContentHolder.addView(view);
    }

    public void remove() {
        // NONE detaches at once; other types detach from DisappearanceAnimatorListener after the
        // exit animation.
        if (mArrowPrompt.getAnimationType() == ArrowPromptInfo.AnimationType.NONE) {
            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(ArrowPromptView.this);
            }
        } else {
            final Collection<Animator> animators = new ArrayList<Animator>(5);
            if (mArrowPrompt.getAnimationType() == ArrowPromptInfo.AnimationType.FROM_MASTER_VIEW) {
                // Reverses FROM_MASTER_VIEW by moving from the current position back to the
                // anchor-centred start point computed at show time.
                animators.add(ObjectAnimator.ofInt(this, TRANSLATION_Y_COMPAT, new int[] { (int) getY(),
                        mRelativeMasterViewY + mMasterView.getHeight() / 2 - getHeight() / 2 }));
                animators.add(ObjectAnimator.ofInt(this, TRANSLATION_X_COMPAT, new int[] { (int) getX(),
                        mRelativeMasterViewX + mMasterView.getWidth() / 2 - mWidth / 2 }));
            } else {
                // Every other animated type slides back up to the parent's top.
                animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_Y_COMPAT, new float[] { getY(), 0 }));
            }

            animators.add(ObjectAnimator.ofFloat(this, SCALE_X_COMPAT, new float[] { 1, 0 }));
            animators.add(ObjectAnimator.ofFloat(this, SCALE_Y_COMPAT, new float[] { 1, 0 }));
            animators.add(ObjectAnimator.ofFloat(this, ALPHA_COMPAT, new float[] { 1, 0 }));

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);

            animatorSet.addListener(new DisappearanceAnimatorListener());

            animatorSet.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Removal starts before the listener is told, so the listener sees a prompt that is
        // already leaving; a null listener is allowed.
        remove();
        if (mListener != null) {
            mListener.onArrowPromptViewClicked(ArrowPromptView.this);
        }
    }

    /**
     * Holds the final position of an entrance animation and, when it ends, moves that position
     * from x/y into the RelativeLayout margins.
     */
    private class AppearanceAnimatorListener extends AnimatorListenerAdapter {
        // Have to keep these separate because if we adjust the LayoutParams with the
        // same x and y values, it collapses them to ints, which loses the decimal value they
        // might have had from the calling getX() and getY() respectively.
        private final float mArrowPromptViewX;
        private final float mArrowPromptViewY;

        AppearanceAnimatorListener(float arrowPromptViewX, float arrowPromptViewY) {
            mArrowPromptViewX = arrowPromptViewX;
            mArrowPromptViewY = arrowPromptViewY;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onAnimationEnd(Animator animation) {
            // Once the initial animation is complete, we set the LayoutParams of the ArrowPromptView to reflect the
            // x/y coordinates that the animation has just set. We then set the x/y of the view to 0
            // because now that it is an integer-based location, not a float-based one, we will
            // allow it to automatically update its position rather than using our hard-coded
            // values so that the correct location will be maintained even if the containing
            // view's layout is updated or if the user changes orientation.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // TODO: Handle cases where this could be LinearLayout.LayoutParams or FrameLayout.LayoutParams.
            params.leftMargin = (int) mArrowPromptViewX;
            params.topMargin = (int) mArrowPromptViewY;
            setX(0);
            setY(0);

            setLayoutParams(params);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Detaches the prompt once the exit animation finishes; the parent check skips removal if the
     * view is already detached.
     */
    private class DisappearanceAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Once the disappearance animation is complete, we perform the actual removal of the
            // ArrowPromptView from its parent.
            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(ArrowPromptView.this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
