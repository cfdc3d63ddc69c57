/*
 * Quantity stepper: an EditText between minus and plus buttons, holding the current value in
 * mResultAmount. setAmountConstraint rounds the maximum down and the minimum up to multiples of
 * the step; the buttons snap the value onto the step and clamp it with toasts. Every text change,
 * typed or set, passes through afterTextChanged, which parses it, caps it at the maximum and
 * notifies the listener. setAmount raises a one-shot flag so its own text change skips the cap,
 * and validate() makes a final check that corrects the value and returns a message.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.utils.MessageUtils;

/**
 * 数量控制控件，带“－数量+“按钮
 */
public class AmountControlView extends LinearLayout implements TextWatcher, View.OnClickListener {
	private static final String TAG = "AmountControlView";
	private static final long DEFAULT_MAX_AMOUNT = 9999;
	private static final long DEFAULT_MIN_AMOUNT = 1;
	private static final int DEFAULT_STEP_AMOUNT = 1;
	
	public interface OnAmountChangeListener {
	    public void onAmountChange(View view, long amount);
	}
	
	
	private EditText etAmount;
	private View editClickLayout;
	private View btnDecrease;
	private View btnIncrease;
	/**
	 * Last parsed or computed quantity; getAmount returns it, and empty text makes it 0.
	 */
	private long mResultAmount = 1;
	
	private long maxAmount = DEFAULT_MAX_AMOUNT;
    private long minAmount = DEFAULT_MIN_AMOUNT; //小于步长，取步长值
    private int stepAmount = DEFAULT_STEP_AMOUNT;
	/**
	 * One-shot flag consumed by the next afterTextChanged; while set, a value above maxAmount is
	 * kept.
	 */
	private boolean mFromSetAmount = false;
	private String mBeyondMaxStr = null;
	
	private OnAmountChangeListener mListener;

	public AmountControlView(Context context) {
		this(context, null);
	}

	public AmountControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.amount_control_layout, this);
		
		etAmount = (EditText) this.findViewById(R.id.etAmount);
		btnDecrease = this.findViewById(R.id.btnDecrease);
		btnIncrease = this.findViewById(R.id.btnIncrease);
		editClickLayout = this.findViewById(R.id.etAmountLayout);
		btnDecrease.setOnClickListener(this);
		btnIncrease.setOnClickListener(this);		
		
		//监听数量改变，过大自动改成最大数量
		etAmount.addTextChangedListener(this);
	}
	
	public void setOnAmountChangeListener(OnAmountChangeListener listener) {
	    mListener = listener;
	}
	
	public void setAmount(long amount) {
        mResultAmount = amount;
        mFromSetAmount = true;
        etAmount.setText("" + amount);
	}
	
	public long getAmount() {
		return mResultAmount;
	}
	
	/**
	 * Example with step 4: max 10 becomes 8 and min 10 becomes 12; min 3 (below the step) becomes
	 * 4. A max not above the step, such as 3, is left unrounded, and only a negative max falls
	 * back to the default, so 0 is kept.
	 */
	public void setAmountConstraint(long max, long min, int step) {
	    //设定默认值
	    if (step <= 0) {
	        step = DEFAULT_STEP_AMOUNT;
	    }
	    if (min <= 0) {
	        min = DEFAULT_MIN_AMOUNT;
	    }
	    if (max < 0) {
	        max = DEFAULT_MAX_AMOUNT;	        
	    }
	    
	    maxAmount = max;
	    if (max > step) {
	        long cur = maxAmount%step;
	        if (cur > 0) {
	            maxAmount -= cur;
	        }
	    }
	    
	    minAmount = min;
	    if (minAmount < step) {
	        minAmount = step;
	    }
	    else { //购买步长为倍数
	        long cur = minAmount%step;
	        if (cur > 0) {
	            minAmount = minAmount+step-cur;
	        }
	    }
	    
	    stepAmount = step;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 商品倍数
	    if (stepAmount <= 0) {
	        stepAmount = DEFAULT_STEP_AMOUNT;
	    }
	    
	    // When the maximum is below the minimum, either button forces the value to the maximum and
	    // shows a toast.
	    if (maxAmount < minAmount) {
	        mResultAmount = maxAmount;
	        MessageUtils.showToast("库存不足起购量");
	    }
		else {
		    // Remainder off the step grid; e.g. value 10 with step 4 gives 2, so minus moves to 8
		    // and plus to 10 + 4 - 2 = 12.
		    long resAmount = mResultAmount%stepAmount;                    
    		if (id == R.id.btnDecrease) {
    			if (resAmount > 0) {
    			    long tmp = mResultAmount - resAmount;
    			    if (tmp >= minAmount) {
    	                mResultAmount -= resAmount;
    			    }
                    else {
                        // Below the minimum, the value is lowered to the minimum only if it is
                        // above it; a value already at or under the minimum is left alone, and the
                        // toast is shown either way.
                        if (mResultAmount > minAmount) {
                            mResultAmount = minAmount;
                        }
                        MessageUtils.showToast(this.getResources().getString(R.string.over_min_amount, "" + minAmount));
                    }
    			}
    			else {
    			    //大于最小起购量
    			    if ((mResultAmount - stepAmount) >= minAmount) {
    			        mResultAmount -= stepAmount;
    			    }
    			    else { //小于最小起购量 
    			        if (mResultAmount > minAmount) {
                            mResultAmount = minAmount;
                        }
                        MessageUtils.showToast(this.getResources().getString(R.string.over_min_amount, "" + minAmount));
    			    }
    			}
    		}
    		else if (id == R.id.btnIncrease) {
    			//不超过最大购买量
    		    if ((mResultAmount + stepAmount - resAmount) <= maxAmount) {
                    mResultAmount = mResultAmount + stepAmount - resAmount;
                }
                else {
                    mResultAmount = maxAmount;
                    MessageUtils.showToast(this.getBeyondMaxToastStr());
                }
    		}
		}
		
		// setText re-enters afterTextChanged, which parses the new value and notifies the
		// listener.
		etAmount.setText("" + mResultAmount);		
		etAmount.clearFocus();
	}
	
	private String getBeyondMaxToastStr() {
	    return TextUtils.isEmpty(mBeyondMaxStr) ? this.getResources().getString(R.string.over_max_amount, "" + maxAmount) : mBeyondMaxStr;
    }
	
	/**
     * 设置超过最大购买量或库存量时提示的文字，为空时使用默认提示
     * @param text
     */
    public void setBeyondMaxStr(String text) {
        mBeyondMaxStr = text;
    }
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The flag is read and cleared first, so it covers only this one text change.
		boolean mark = mFromSetAmount;
		mFromSetAmount = false;
		// Empty text sets the amount to 0 without notifying the listener.
		if (s.toString().isEmpty()) {
			mResultAmount = 0;
		}
		else {
			try {
				mResultAmount = Long.valueOf(s.toString());
			} catch (NumberFormatException e) {
				// Text that does not parse, such as digits beyond the long range, becomes
				// Long.MAX_VALUE and is then capped to the maximum unless it came from setAmount.
				mResultAmount = Long.MAX_VALUE;
			}
			if (mResultAmount > maxAmount && !mark) {
				mResultAmount = maxAmount;
				// This setText re-enters the method with the capped text before the outer call
				// goes on to notify the listener.
				etAmount.setText("" + maxAmount);
				// The toast appears only when the field is editable and focused, i.e. while the
				// user is typing.
				if (etAmount.getInputType() != 0 
						&& etAmount.isFocused()) {
					MessageUtils.showToast(this.getBeyondMaxToastStr());
				}
			}
			
			if (mListener != null) {
				mListener.onAmountChange(this, mResultAmount);
			}
		}
	}
	
	/**
	 * 判断最大购买量、库存量是否大于等于最小起购量
	 * @return
	 */
	public boolean isMaxAmountValid() {
	    return (maxAmount >= minAmount);
	}
	
	/**
	 * 根据起购量、最大购买量，库存量等校验当前输入
	 * @return
	 */
	public String validate() {
	    String ret = null;
	    // Checked in order: over max, under min, then off-step; e.g. min 4, step 4: value 10 is
	    // set to 8, value 6 is set to 4, and a valid value returns null.
	    long resAmount = mResultAmount%stepAmount;
	    if (mResultAmount > maxAmount) {
	        ret = this.getBeyondMaxToastStr();
	        this.setAmount(maxAmount);
	    }
	    else if (mResultAmount < minAmount) {
	        ret = this.getResources().getString(R.string.over_min_amount, "" + minAmount);
	        this.setAmount(minAmount);
	    }
	    else if (resAmount > 0) {
	        ret = this.getResources().getString(R.string.not_step_amount, "" + stepAmount);
	        long tmp = mResultAmount - resAmount;
	        if(tmp > minAmount) {
                this.setAmount(tmp);
            }
            else {
                this.setAmount(minAmount);                           
            }
	    }
	    
	    return ret;
	}
	
	/**
	 * 设置EditText不可编辑，点击时回调onClick
	 * @param onClick
	 */
	public void setEditTextOnClick(View.OnClickListener onClick) {
	    if (etAmount != null) {
	        // Input type 0 stops keyboard editing and the over-max toast in afterTextChanged; taps
	        // on the field or its layout go to the given listener.
	        etAmount.setInputType(0);
	        this.editClickLayout.setOnClickListener(onClick);
	        etAmount.setOnClickListener(onClick);
	    }
	}
}
