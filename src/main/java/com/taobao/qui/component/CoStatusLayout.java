/*
 * Shows a full-area status placeholder made of an image, an optional tip and an optional action
 * button, chosen by one of the int status codes below. Per-status image and tip resource IDs come
 * first from XML attributes and can be overwritten by the setStatus overloads. Action labels and
 * listeners are stored per status by setStatusAction. Every setStatus call funnels into
 * refreshLayout, which fills the inflated child views from that stored state and then shows or
 * hides the whole layout. Because setStatusAction does not refresh, actions must be registered
 * before the setStatus call that should display them.
 */
package com.taobao.qui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Status Layout
 */
public class CoStatusLayout extends LinearLayout {

    /**
     * NONE and SUCCESS have no image or tip slots, so refreshLayout hides the layout for them,
     * just as it does for any code outside 0 to 5.
     */
    public static final int NONE = 0;
    public static final int NO_NETWORK = 1;
    public static final int NO_DATA = 2;
    public static final int ERROR = 3;
    public static final int VERSION_OLD = 4;
    public static final int SUCCESS = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }

    /**
     * Current status code. refreshLayout reads it both to pick the image and tip and to look up
     * the action button.
     */
    private int mStatus;

    private ImageView mImgStatus;
    private TextView mStatusTip;
    private Button mActionButton;

    /**
     * Action label and listener per status code; a status with no entry gets no button. The 4 is
     * only the initial capacity.
     */
    private SparseArray<Pair<String, OnClickListener>> actionMap;

    /**
     * Resource IDs default to -1, meaning unset. An image counts as set only when its ID is
     * positive, while a tip is hidden only when its ID is negative.
     */
    private int noNetworkImageID = -1;
    private int noNetworkStringID = -1;

    private int noDataImageID = -1;
    private int noDataStringID = -1;

    private int errorImageID = -1;
    private int errorStringID = -1;

    private int versionOldImageID = -1;
    private int versionOldStringID = -1;

    public CoStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mStatus = NONE;

        // Each missing attribute yields -1 through the default argument, so a layout without these
        // attributes starts with every status unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoStatusLayout);
        noNetworkImageID = typedArray.getResourceId(R.styleable.CoStatusLayout_image_noNetwork, -1);
        noNetworkStringID = typedArray.getResourceId(R.styleable.CoStatusLayout_tips_noNetwork, -1);
        noDataImageID = typedArray.getResourceId(R.styleable.CoStatusLayout_image_noData, -1);
        noDataStringID = typedArray.getResourceId(R.styleable.CoStatusLayout_tips_noData, -1);
        errorImageID = typedArray.getResourceId(R.styleable.CoStatusLayout_image_error, -1);
        errorStringID = typedArray.getResourceId(R.styleable.CoStatusLayout_tips_error, -1);
        versionOldImageID = typedArray.getResourceId(R.styleable.CoStatusLayout_image_oldVersion, -1);
        versionOldStringID = typedArray.getResourceId(R.styleable.CoStatusLayout_tips_oldVersion, -1);
        typedArray.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false so the child gets layout params from this layout and is then added
        // explicitly on the next line.
        View original = layoutInflater.inflate(R.layout.qui_status_layout, this, false);
        this.addView(original);

        mImgStatus = (ImageView)findViewById(R.id.img_status);
        mStatusTip = (TextView)findViewById(R.id.txt_status_tip);
        mActionButton = (Button)findViewById(R.id.btn_action);

        actionMap = new SparseArray<Pair<String, OnClickListener>>(4);

        // With mStatus still NONE this hides the layout, so it stays GONE until a status with an
        // image is set.
        refreshLayout();
    }

    public void show () {
        setVisibility(VISIBLE);
    }

    public void hide () {
        setVisibility(GONE);
    }

    /**
     * A null label or a null listener removes the entry. Only the map changes here; the button is
     * updated on the next setStatus call.
     */
    public void setStatusAction (@STATUS int status, String action, OnClickListener listener) {
        if (listener == null || action == null) {
            actionMap.remove(status);
        } else {
            Pair<String, OnClickListener> actionData = new Pair<String, OnClickListener>(action, listener);
            actionMap.put(status, actionData);
        }
    }

    public void setStatus (@STATUS int status) {
        mStatus = status;
        refreshLayout();
    }

    /**
     * For NONE, SUCCESS or unknown codes no tip ID is stored, but the status is still applied,
     * which hides the layout.
     */
    public void setStatus (@STATUS int status, int tipsResourceId) {
        switch (status) {
            case NO_NETWORK:
                noNetworkStringID = tipsResourceId;
                break;
            case NO_DATA:
                noDataStringID = tipsResourceId;
                break;
            case ERROR:
                errorStringID = tipsResourceId;
                break;
            case VERSION_OLD:
                versionOldStringID = tipsResourceId;
                break;
            default:
                break;
        }
        setStatus(status);
    }

    /**
     * An iconResourceId of 0 or below makes this status fall through to the next one in
     * refreshLayout, or hides the layout for VERSION_OLD.
     */
    public void setStatus (@STATUS int status, int iconResourceId, int tipsResourceId) {
        switch (status) {
            case NO_NETWORK:
                noNetworkImageID = iconResourceId;
                noNetworkStringID = tipsResourceId;
                break;
            case NO_DATA:
                noDataImageID = iconResourceId;
                noDataStringID = tipsResourceId;
                break;
            case ERROR:
                errorImageID = iconResourceId;
                errorStringID = tipsResourceId;
                break;
            case VERSION_OLD:
                versionOldImageID = iconResourceId;
                versionOldStringID = tipsResourceId;
                break;
            default:
                break;
        }
        setStatus(status);
    }

    private void refreshLayout () {
        // A status without an image falls through to the next status in order
        switch (mStatus) {
            // Example: with status NO_NETWORK, no network image but a no-data image, the no-data
            // image and tip are what gets shown.
            case NO_NETWORK:
                if (noNetworkImageID > 0) {
                    mImgStatus.setImageDrawable(getResources().getDrawable(noNetworkImageID));
                    // When the tip ID is negative the tip is hidden and its text cleared, so text
                    // left from an earlier status does not linger.
                    mStatusTip.setVisibility(noNetworkStringID < 0 ? GONE : VISIBLE);
                    mStatusTip.setText(noNetworkStringID < 0 ? null : getResources().getString(noNetworkStringID));
                    break;
                }
            case NO_DATA:
                if (noDataImageID > 0) {
                    mImgStatus.setImageDrawable(getResources().getDrawable(noDataImageID));
                    mStatusTip.setVisibility(noDataStringID < 0 ? GONE : VISIBLE);
                    mStatusTip.setText(noDataStringID < 0 ? null : getResources().getString(noDataStringID));
                    break;
                }
            case ERROR:
                if (errorImageID > 0) {
                    mImgStatus.setImageDrawable(getResources().getDrawable(errorImageID));
                    mStatusTip.setVisibility(errorStringID < 0 ? GONE : VISIBLE);
                    mStatusTip.setText(errorStringID < 0 ? null : getResources().getString(errorStringID));
                    break;
                }
            case VERSION_OLD:
                if (versionOldImageID > 0) {
                    mImgStatus.setImageDrawable(getResources().getDrawable(versionOldImageID));
                    mStatusTip.setVisibility(versionOldStringID < 0 ? GONE : VISIBLE);
                    mStatusTip.setText(versionOldStringID < 0 ? null : getResources().getString(versionOldStringID));
                } else {
                    // VERSION_OLD is last in the chain, so without its image nothing is left to
                    // show; the layout is hidden and the button update is skipped.
                    hide();
                    return;
                }
                break;
            default:
                hide();
                return;
        }

        // The button is looked up under mStatus, not under the status whose image was used after
        // falling through.
        Pair<String, OnClickListener> currentAction = actionMap.get(mStatus);
        mActionButton.setVisibility(currentAction == null ? GONE : VISIBLE);
        if (currentAction != null) {
            mActionButton.setText(currentAction.first);
            mActionButton.setOnClickListener(currentAction.second);
        }

        // Reached only after an image was set, so every visible state has an image.
        show();
    }
}
