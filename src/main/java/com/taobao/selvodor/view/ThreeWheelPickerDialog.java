/*
 * Builds a bottom dialog with up to three text wheels, each filled from its own string array, and
 * reports the chosen entries through a confirm callback. The caller constructs a Builder with the
 * arrays and a type code, optionally sets target names, hide flags and the listener, then calls
 * create(). create() inflates the layout, wires the listeners, and applies data and initial
 * positions. A change listener on the left wheel swaps the other two wheels to a single "--" entry
 * while "未设置" is selected, and back to their arrays otherwise. On confirm, the non-empty names are
 * collected in left, center, right order and passed with the type code to the listener.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.view.BottomDialog;

import java.util.ArrayList;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Adds nothing beyond BottomDialog; all setup is done by the nested Builder.
 */
public class ThreeWheelPickerDialog extends BottomDialog {
    public ThreeWheelPickerDialog(Context context) {
        super(context);
    }

    /**
     * Holds configuration until create() runs. Target names and hide flags are read inside
     * create(), so they must be set before it, while the confirm listener is read only at click
     * time.
     */
    public static class Builder {
        private Context context;
        private ThreeWheelPickerDialog mDialog;
        private IDialogConfirmListener confirmListener;
        private String[] mLeftWheelData;
        private String[] mCenterWheelData;
        private String[] mRightWheelData;
        /**
         * These hold the names last read from the wheels and start as null. A wheel whose array is
         * null never sets its field, so it adds nothing to the confirm list.
         */
        private String mCurrentLeftName;
        private String mCurrentCenterName;
        private String mCurrentRightName;
        private WheelView mLeftWheel;
        private WheelView mCenterWheel;
        private WheelView mRightWheel;
        private String targetLeftName;
        private String targetCenterName;
        private String targetRightName;
        /**
         * Filled by setData from getTargetPosition; they record the initial indices only and are
         * not updated as the wheels move.
         */
        private int mLeftWheelPosition;
        private int mCenterWheelPosition;
        private int mRightWheelPosition;
        private boolean mHideLeftWheel;
        private boolean mHideCenterWheel;
        private boolean mHideRightWheel;
        /**
         * Opaque code handed unchanged to onDialogConfirm, so one listener can tell several
         * pickers apart.
         */
        private int mType = -1;

        /**
         * A null array means that wheel gets no adapter in setData and is hidden.
         */
        public Builder(Context context, String[] leftWheelData, String[] centerWheelData, String[] rightWheelData, int type) {
            this.context = context;
            mLeftWheelData = leftWheelData;
            mCenterWheelData = centerWheelData;
            mRightWheelData = rightWheelData;
            mType = type;
        }

        public void setTargetCenterName(String targetCenterName) {
            this.targetCenterName = targetCenterName;
        }

        public void setTargetLeftName(String targetLeftName) {
            this.targetLeftName = targetLeftName;
        }

        public void setTargetRightName(String targetRightName) {
            this.targetRightName = targetRightName;
        }

        public ThreeWheelPickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.fd_comment_area_choose_dialog, null);
            // The wheel fields must be assigned before setListener and setData, which both use
            // them.
            mLeftWheel = (WheelView) view.findViewById(R.id.left_wheel);
            mCenterWheel = (WheelView) view.findViewById(R.id.middle_wheel);
            mRightWheel = (WheelView) view.findViewById(R.id.right_wheel);
            mDialog = new ThreeWheelPickerDialog(context);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.initView(view);

            setListener();
            setData();

            // Tapping the footer area closes the dialog without calling the confirm listener.
            View footLayout = view.findViewById(R.id.dialog_foot_relayout);
            footLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });

            // Confirming does not dismiss the dialog; the listener receives the dialog and decides
            // whether to close it.
            view.findViewById(R.id.confirm_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the wheel directly instead of relying on the change listener, so the
                    // value is correct even if the wheel was never moved.
                    if (mLeftWheelData != null) {
                        mCurrentLeftName = mLeftWheelData[mLeftWheel.getCurrentItem()];
                    }
                    // Example: with left data {"未设置","A"} at index 0, leftUnset is true, so center
                    // and right become null and the list is just ["未设置"]. The "--" placeholders
                    // are never reported.
                    boolean leftUnset = "未设置".equals(mCurrentLeftName);
                    if (mCenterWheelData != null) {
                        mCurrentCenterName = leftUnset ? null : mCenterWheelData[mCenterWheel.getCurrentItem()];
                    }
                    if (mRightWheelData != null) {
                        mCurrentRightName = leftUnset ? null : mRightWheelData[mRightWheel.getCurrentItem()];
                    }
                    // Null or empty names are skipped, so the list holds zero to three entries. A
                    // wheel hidden through a hide flag still contributes its current entry,
                    // because only its visibility changed.
                    ArrayList<String> names = new ArrayList<>();
                    if (!TextUtils.isEmpty(mCurrentLeftName)) {
                        names.add(mCurrentLeftName);
                    }
                    if (!TextUtils.isEmpty(mCurrentCenterName)) {
                        names.add(mCurrentCenterName);
                    }
                    if (!TextUtils.isEmpty(mCurrentRightName)) {
                        names.add(mCurrentRightName);
                    }
                    if (confirmListener != null) {
                        confirmListener.onDialogConfirm(mDialog, names, mType);
                    }
                }
            });
            return mDialog;
        }

        /**
         * Only the left wheel is registered; the center and right values are read from their
         * wheels at confirm time.
         */
        private void setListener() {
            mLeftWheel.addChangingListener(listener);
        }

        /**
         * Missing arrays hide their wheel here. The hide flags are applied last, after positions
         * are set, so a hidden wheel still has a selection.
         */
        private void setData() {
            if (mLeftWheelData != null) {
                mLeftWheel.setViewAdapter(new ArrayWheelAdapter(context, mLeftWheelData));
            } else {
                mLeftWheel.setVisibility(View.GONE);
            }
            if (mCenterWheelData != null) {
                mCenterWheel.setViewAdapter(new ArrayWheelAdapter(context, mCenterWheelData));
            } else {
                mCenterWheel.setVisibility(View.GONE);
            }
            if (mRightWheelData != null) {
                mRightWheel.setViewAdapter(new ArrayWheelAdapter(context, mRightWheelData));
            } else {
                mRightWheel.setVisibility(View.GONE);
            }

            // Example: data {"A","B","C"} with target "B" gives position 1; a null or unmatched
            // target gives 0.
            mLeftWheelPosition = getTargetPosition(mLeftWheelData, targetLeftName);
            mLeftWheel.setCurrentItem(mLeftWheelPosition);

            mCenterWheelPosition = getTargetPosition(mCenterWheelData, targetCenterName);
            mCenterWheel.setCurrentItem(mCenterWheelPosition);

            mRightWheelPosition = getTargetPosition(mRightWheelData, targetRightName);
            mRightWheel.setCurrentItem(mRightWheelPosition);

            // Seven rows are shown on each wheel regardless of array length.
            mLeftWheel.setVisibleItems(7);
            mCenterWheel.setVisibleItems(7);
            mRightWheel.setVisibleItems(7);

            if (mHideLeftWheel) {
                mLeftWheel.setVisibility(View.GONE);
            }
            if (mHideCenterWheel) {
                mCenterWheel.setVisibility(View.GONE);
            }
            if (mHideRightWheel) {
                mRightWheel.setVisibility(View.GONE);
            }
        }

        public void setConfirmListener(IDialogConfirmListener confirmListener){
            this.confirmListener = confirmListener;
        }

        /**
         * Returns the first index whose non-empty entry equals targetName. It returns 0 when data
         * is null or nothing matches, and an empty target never matches.
         */
        public int getTargetPosition(String[] data, String targetName) {
            int targetPosition = 0;
            if (data != null) {
                for (int i = 0; i < data.length; i++) {
                    String name = data[i];
                    if (!TextUtils.isEmpty(name) && name.equals(targetName)) {
                        targetPosition = i;
                        break;
                    }
                }
            }
            return targetPosition;
        }

        /**
         * Only sets a flag that setData reads, so this must be called before create().
         */
        public void hideLeftWheel() {
            mHideLeftWheel = true;
        }

        public void hideCenterWheel() {
            mHideCenterWheel = true;
        }

        public void hideRightWheel() {
            mHideRightWheel = true;
        }

        /**
         * On each change of the left wheel, this sets both other wheels' adapters. When the
         * selection leaves "未设置", the arrays are restored but the center and right positions are
         * not reset, so they keep index 0 from the placeholder.
         */
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == mLeftWheel) {
                    mCurrentLeftName = mLeftWheelData[mLeftWheel.getCurrentItem()];
                    // "未设置" on the left wheel shows a placeholder on the other two wheels
                    if ("未设置".equals(mCurrentLeftName)) {
                        String[] data = new String[]{"--"};
                        mCenterWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, data));
                        mCenterWheel.setCurrentItem(0);
                        mRightWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, data));
                        mRightWheel.setCurrentItem(0);
                    } else {
                        if (mCenterWheelData != null) {
                            mCenterWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, mCenterWheelData));
                        }
                        if (mRightWheelData != null) {
                            mRightWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, mRightWheelData));
                        }
                    }
                } else if (wheel == mCenterWheel) {
                    mCurrentCenterName = mCenterWheelData[mCenterWheel.getCurrentItem()];
                } else if (wheel == mRightWheel) {
                    mCurrentRightName = mRightWheelData[mRightWheel.getCurrentItem()];
                }
            }
        };
    }

    /**
     * Receives the dialog, the selected names in wheel order, and the builder's type code.
     */
    public interface IDialogConfirmListener {
        public void onDialogConfirm(Dialog dialog, ArrayList<String> selectedNames, int type);
    }
}
