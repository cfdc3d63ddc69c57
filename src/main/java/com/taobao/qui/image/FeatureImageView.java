/*
 * Each lifecycle step is wrapped in three passes over the feature list: before-callbacks for every
 * matching feature, then the built-in step unless it is intercepted, then after-callbacks, all in
 * list order. Only the first intercepting feature acts, and later ones are not asked. The list
 * changes only through add, remove and clear, and each of these redraws the view.
 */
package com.taobao.qui.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.qui.image.callback.CanvasCallback;
import com.taobao.qui.image.callback.InterceptOnDrawCallback;
import com.taobao.qui.image.callback.InterceptOnMeasureCallback;
import com.taobao.qui.image.callback.LayoutCallback;
import com.taobao.qui.image.callback.MeasureCallback;
import com.taobao.qui.image.callback.SizeChangeCallback;
import com.taobao.qui.image.feature.AbsFeature;
import com.taobao.qui.image.feature.FeatureFactory;
import com.taobao.qui.image.feature.IFeatureList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ImageView that holds features (one per class, ordered by FeatureFactory priority, highest first)
 * and hands each of them the draw, measure, size and layout callbacks it implements. A feature whose
 * interceptOnDraw / interceptOnMeasure answers true replaces the view's own drawing / measuring.
 */
public class FeatureImageView extends ImageView implements IFeatureList<ImageView> {
    /**
     * Re-sorted after each add, so list order is the callback order for every lifecycle pass.
     */
    private final List<AbsFeature<? super ImageView>> mFeatures = new ArrayList<AbsFeature<? super ImageView>>();

    public FeatureImageView(Context context) {
        this(context, null);
    }

    public FeatureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs while the view is still being constructed, so an overriding subclass runs its init
        // before its own field initializers.
        init(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean addFeature(AbsFeature<? super ImageView> feature) {
        // The lookup matches the exact runtime class, so an instance of a subclass of a present
        // feature's class is accepted; null is rejected just like a duplicate.
        if (feature == null || findIMFeature((Class<? extends AbsFeature<? super ImageView>>) feature.getClass()) != null) {
            return false;
        }
        ((AbsFeature<ImageView>) feature).setHost(this);
        mFeatures.add(feature);
        // Compares b against a to sort descending, so the feature FeatureFactory ranks highest
        // comes first; Collections.sort is stable, so features with equal rank keep their
        // insertion order.
        Collections.sort(mFeatures, new Comparator<AbsFeature<? super ImageView>>() {
            @Override
            public int compare(AbsFeature<? super ImageView> a, AbsFeature<? super ImageView> b) {
                return FeatureFactory.compareFeaturePriority(b.getClass().getSimpleName(), a.getClass().getSimpleName());
            }
        });
        // Layout is requested as well as a redraw, because the new feature may take part in
        // measuring.
        requestLayout();
        invalidate();
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean removeIMFeature(Class<? extends AbsFeature<? super ImageView>> featureClazz) {
        AbsFeature<? super ImageView> feature = findIMFeature(featureClazz);
        if (feature == null) {
            return false;
        }
        // The feature is dropped from the list, and then its host is unset so the detached feature
        // no longer points at this view.
        mFeatures.remove(feature);
        ((AbsFeature<ImageView>) feature).setHost(null);
        invalidate();
        return true;
    }

    @Override
    public AbsFeature<? super ImageView> findIMFeature(Class<? extends AbsFeature<? super ImageView>> featureclass) {
        for (AbsFeature<? super ImageView> f : mFeatures) {
            // Uses exact class equality, not instanceof, so asking for a base class finds nothing
            // even when a subclass of it is present.
            if (f.getClass() == featureclass) {
                return f;
            }
        }
        return null;
    }

    @Override
    public void clearFeatures() {
        mFeatures.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every CanvasCallback gets its before-hook ahead of any intercept check, so before-hooks
        // run even when drawing is taken over.
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeOnDraw(canvas);
            }
        }
        boolean intercepted = false;
        for (AbsFeature<? super ImageView> f : mFeatures) {
            // The first feature answering true wins and the loop stops; features later in priority
            // order are never asked.
            if (f instanceof InterceptOnDrawCallback && ((InterceptOnDrawCallback) f).interceptOnDraw(canvas)) {
                intercepted = true;
                break;
            }
        }
        if (!intercepted) {
            super.onDraw(canvas);
        }
        // After-hooks run whether or not the draw was intercepted, so they paint over the image.
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).afterOnDraw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof MeasureCallback) {
                ((MeasureCallback) f).beforeOnMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        // Buffer the intercepting feature fills, with width at index 0 and height at index 1. It
        // starts at 0,0, so a feature that answers true without writing to it gives the view a
        // zero size.
        int[] dimensions = new int[2];
        boolean intercepted = false;
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof InterceptOnMeasureCallback
                    && ((InterceptOnMeasureCallback) f).interceptOnMeasure(widthMeasureSpec, heightMeasureSpec, dimensions)) {
                // Needed because super.onMeasure is skipped, and the framework throws if onMeasure
                // sets no measured size.
                setMeasuredDimension(dimensions[0], dimensions[1]);
                intercepted = true;
                break;
            }
        }
        if (!intercepted) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof MeasureCallback) {
                ((MeasureCallback) f).afterOnMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof SizeChangeCallback) {
                ((SizeChangeCallback) f).beforeOnSizeChanged(w, h, oldw, oldh);
            }
        }
        // Size change and layout cannot be intercepted; the built-in step always runs between the
        // two passes.
        super.onSizeChanged(w, h, oldw, oldh);
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof SizeChangeCallback) {
                ((SizeChangeCallback) f).afterOnSizeChanged(w, h, oldw, oldh);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).beforeOnLayout(changed, left, top, right, bottom);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).afterOnLayout(changed, left, top, right, bottom);
            }
        }
    }
}
