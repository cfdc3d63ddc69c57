/*
 * A checkable TextView whose checked count, min/max range and listener are static, so every
 * instance in the process shares one counter. setChecked refuses to check past maxCheck or to
 * uncheck at minCheck, and tells the listener when a limit is hit. Callers should call setRange
 * and resetCount before showing a new group, since leftover counts from an earlier group still
 * apply.
 */
package com.taobao.selvodor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class LimitCheckableItem extends TextView implements Checkable {

    private static CheckLimitListener limitListener;
	/**
	 * Counts checked items across all instances; only setChecked and resetCount change it.
	 */
	private static int checkedCount = 0;
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private static int minCheck = 3;
	private static int maxCheck = 3;

	private boolean checked = false;


	public static void resetCount(){
		checkedCount = 0;
	}

	public static void setRange(int minCheck , int maxCheck ) {
		LimitCheckableItem.minCheck = minCheck;
		LimitCheckableItem.maxCheck = maxCheck;
	}

	public LimitCheckableItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public LimitCheckableItem(Context context) {
		this(context, null);
	}

	public LimitCheckableItem(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}


    public interface CheckLimitListener {
        void hitMinLimit();
        void hitMaxLimit();
    }
    public static void setCheckLimitListener(CheckLimitListener limitListener) {
        LimitCheckableItem.limitListener = limitListener;
    }

	@Override
	public void setChecked(boolean checked) {
		// With the default range 3..3: checking at counts 0 and 1 just increments; at count 2
		// (maxCheck - 1) hitMaxLimit fires but the check still goes through to 3; at count 3
		// hitMaxLimit fires and the check is refused. Re-checking an already checked item leaves
		// the count alone.
		if(checked){
			if(!isChecked()){
				if(checkedCount >= maxCheck){
                    if (limitListener != null) {
                        limitListener.hitMaxLimit();
                    }
					return;
				} else if(checkedCount == maxCheck - 1 ){
                    if (limitListener != null) {
                        limitListener.hitMaxLimit();
                    }
                    checkedCount ++;
                } else{
					checkedCount ++;
				}
			}
		}else{
			if(isChecked()){
				// Unchecking is refused only when the count equals minCheck exactly; with minCheck
				// 3 and a count of 2 the uncheck proceeds and the count drops to 1.
				if(checkedCount == minCheck){
                    if (limitListener != null) {
                        limitListener.hitMinLimit();
                    }
                    return;
				}else{
					checkedCount --;
				}
			}
		}

		this.checked = checked;
		setSelected(checked);

		refreshDrawableState();

	}

	/**
	 * Clears only this view's state; it neither changes the shared count nor calls the listener,
	 * so pair it with resetCount when resetting a whole group.
	 */
	public void resetCheckState(){
		checked = false;
		setSelected(checked);
		refreshDrawableState();
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked, which lets
        // state-list drawables style checked items.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        
        return drawableState;
	}
}
