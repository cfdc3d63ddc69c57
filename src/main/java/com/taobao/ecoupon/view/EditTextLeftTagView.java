/*
 * A compound input row: a clickable tag (image and text) on the left, an EditText, and a counter
 * of remaining characters. setEditTextHint takes the limit from the hint through
 * StringUtils.getNumbers. setEditTextNum shows or hides the counter and attaches the watcher that
 * enforces the limit. setEditTextLine sets the height. setEditView runs all three in that order.
 * Text changes and tag taps go to optional listeners.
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
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.ecoupon.depei.util.StringUtils;

public class EditTextLeftTagView extends LinearLayout { 
    private Context mContext;
    private Resources mResources;
    private View mContentView;
    private LinearLayout mLeftTagLayout;
    private JKUrlImageView mLeftTagImageView;
    private TextView mLeftTagTextView;
    private EditText mEditTextView;
    private TextView mEditTextNum;
    private OnTextChangedListener mOnTextChangedListener;
    private OnLeftTagClickListener mOnLeftTagClickListener;
    /**
     * Character limit. It stays 0 until setEditTextHint runs, so once the watcher is attached, any
     * typed character exceeds it.
     */
    public int  mMaxNum =0;

    public EditTextLeftTagView(Context context) {
        super(context);
        init(context);
    }

    public EditTextLeftTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextLeftTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public void setOnLeftTagClickListener(OnLeftTagClickListener onLeftTagClickListener) {
        this.mOnLeftTagClickListener = onLeftTagClickListener;
    }

    private void init(Context context) {
        this.mContext = context;
        mResources = context.getResources();
        // Passing this as the root attaches the layout under this LinearLayout, so the lookups
        // below search the view's own children.
        mContentView = LayoutInflater.from(context).inflate(R.layout.common_edittext_left_tag_layout,this);
        mLeftTagLayout = (LinearLayout)mContentView.findViewById(R.id.edit_left_tag_linearlayout);
        mLeftTagTextView = (TextView)mContentView.findViewById(R.id.edit_left_tag_textview);
        mLeftTagImageView = (JKUrlImageView)mContentView.findViewById(R.id.edit_left_tag_imageview);
        mEditTextView = (EditText)mContentView.findViewById(R.id.editTextView);
        mEditTextNum  = (TextView)mContentView.findViewById(R.id.editTextNum);
        // A tap anywhere on the tag area is forwarded with both the image and text views. The tap
        // is ignored while no listener is set.
        mLeftTagLayout.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(null != mOnLeftTagClickListener) {
					mOnLeftTagClickListener.leftTagClick(mLeftTagImageView, mLeftTagTextView);
				}
			} 
		});
    }
    
    public void setLeftTagImageResources(int iconID){    	
    	mLeftTagImageView.setImageResource(iconID);
    }
    
    public void setLeftTagText(String text){    	
    	mLeftTagTextView.setText(text);
    }
    
    public void setEditView(String hint , boolean iconID, int count){    	
    	this.setEditTextHint(hint);
    	this.setEditTextNum(iconID);
    	this.setEditTextLine(count);
    }
    
    public void setEditTextHint(String hint){ 
    	mEditTextView.setHint(hint);
    	// parseInt throws NumberFormatException if the extracted string is not a valid integer, so
    	// the hint must yield the limit as a number. The counter starts at the full limit.
    	mMaxNum = Integer.parseInt(StringUtils.getNumbers(hint));
    	mEditTextNum.setText("" + mMaxNum);
    }
    
    public void setEditTextNum(boolean iconID){ 
    	if( iconID == true) {
    		mEditTextNum.setVisibility(View.VISIBLE);
    	} else {
    		mEditTextNum.setVisibility(View.GONE);
		}
    	
    	// This is the only place the watcher is attached, so the counter and the limit work only
    	// after this runs.
    	mEditTextView.addTextChangedListener(textWatcher);
    }
    
    public void setEditTextLine(int line){ 
		// A count of 1 also turns on single-line mode; setLines then fixes the height at the given
		// number of lines.
		if(line == 1){
			mEditTextView.setSingleLine(true);
		}
		mEditTextView.setLines(line);
    }
    
    public EditText getEditTextView(){
    	return mEditTextView;
    }
    
    TextWatcher textWatcher = new TextWatcher() {  
    	  
        // temp holds the text seen in onTextChanged; afterTextChanged reads it to test the limit.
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
	        	 // The remaining count can go negative before the trim below: with a limit of 10
	        	 // and 11 characters, it shows -1.
	        	 int number = mMaxNum - s.length();
	             mEditTextNum.setText(""+ number);
	             selectionStart = mEditTextView.getSelectionStart();
	             selectionEnd = mEditTextView.getSelectionEnd();
	             if (temp.length() > mMaxNum) 
	             {  
	                 // Deletes from one before the cursor to the selection end, which is the
	                 // character just typed. With a limit of 5 and a sixth character typed at the
	                 // end, this is delete(5, 6), leaving 5 characters. setText runs this watcher
	                 // again for the trimmed text, which refreshes the counter. setSelection then
	                 // uses the start recorded before the delete.
	                 s.delete(selectionStart-1, selectionEnd);  
	                 int tempSelection = selectionStart;  
	                 mEditTextView.setText(s);  
	                 mEditTextView.setSelection(tempSelection);
	             }
	             
	             // The listener receives the text after any trimming.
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
    
    public static interface OnLeftTagClickListener {
        public void leftTagClick(JKUrlImageView imageView, TextView tagTextView);
    }
}
