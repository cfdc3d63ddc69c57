/*
 * A text input with a counter of remaining characters. The limit is parsed from the hint, and a
 * watcher trims input past it, updates the counter and passes each change to an optional listener.
 * Order matters: setEditTextHint sets the limit, setEditTextNum attaches the watcher, and
 * setEditView calls both, then setEditTextLine, in that sequence.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.depei.util.StringUtils;

public class EditTextView extends LinearLayout {
    private Context mContext;
    private Resources mResources;
    private View mContentView;
    private EditText mEditTextView;
    private TextView mEditTextNum;
    private OnTextChangedListener mOnTextChangedListener;
    /**
     * Stays 0 until setEditTextHint runs. It is private, so only the hint can change it, and while
     * it is 0 every typed character counts as over the limit.
     */
    private int mMaxNum =0;

    public EditTextView(Context context) {
        super(context);
        init(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    

    private void init(Context context) {
        this.mContext = context;
        mResources = context.getResources();
        // Passing this as the root attaches the layout under this LinearLayout, so the lookups
        // below find its children.
        mContentView = LayoutInflater.from(context).inflate(R.layout.common_edittext_layout,this);
        mEditTextView = (EditText)mContentView.findViewById(R.id.editTextView);
        mEditTextNum  = (TextView)mContentView.findViewById(R.id.editTextNum);
    }
    
    public void setEditView(String hint , boolean iconID, int count){    	
    	this.setEditTextHint(hint);
    	this.setEditTextNum(iconID);
    	this.setEditTextLine(count);
    }
    
    public void setEditTextHint(String hint){ 
    	mEditTextView.setHint(hint);
    	// parseInt throws NumberFormatException unless the hint yields a valid integer; the
    	// counter starts at the full limit.
    	mMaxNum = Integer.parseInt(StringUtils.getNumbers(hint));
    	mEditTextNum.setText("" + mMaxNum);
    }
    
    public void setEditTextNum(boolean iconID){ 
    	if( iconID == true) {
    		mEditTextNum.setVisibility(View.VISIBLE);
    	} else {
    		mEditTextNum.setVisibility(View.GONE);
		}
    	
    	// The counter and limit only work after this call, since this is the only place the
    	// watcher is attached.
    	mEditTextView.addTextChangedListener(textWatcher);
    }
    
    public void setEditTextLine(int line){ 
		// A count of 1 also turns on single-line mode; setLines fixes the height either way.
		if(line == 1){
			mEditTextView.setSingleLine(true);
		}
		mEditTextView.setLines(line);
    }
    
    public EditText getEditTextView(){
    	return mEditTextView;
    }
    
    TextWatcher textWatcher = new TextWatcher() {  
    	  
        // Holds the text from onTextChanged; afterTextChanged compares its length with the limit.
        private CharSequence temp;  
        private int selectionStart ;  
        private int selectionEnd ;  
          
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
            
        }  
          
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
            temp = s;  
        }  

		@Override
		public void afterTextChanged(Editable s) {
	        	 // The count can be negative before the trim: with a limit of 10 and 11
	        	 // characters, it shows -1.
	        	 int number = mMaxNum - s.length();
	             mEditTextNum.setText(""+ number);
	             selectionStart = mEditTextView.getSelectionStart();
	             selectionEnd = mEditTextView.getSelectionEnd();
	             if (temp.length() > mMaxNum) 
	             {  
	                 // Removes the character just before the cursor. With a limit of 5 and a sixth
	                 // character typed at the end, this is delete(5, 6). setText then reruns this
	                 // watcher, which updates the counter for the trimmed text.
	                 s.delete(selectionStart-1, selectionEnd);  
	                 int tempSelection = selectionStart;  
	                 mEditTextView.setText(s);  
	                 mEditTextView.setSelection(tempSelection);
	             }
	             
	             // The listener sees the text after any trim.
	             if (mOnTextChangedListener != null) {
	            	 mOnTextChangedListener.onTextChanged(s);
	             }
		}    
    };
    
    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.mOnTextChangedListener = onTextChangedListener;
    }
    
    public static interface OnTextChangedListener {
        public void onTextChanged(Editable text);
    }
}
