/*
 * A LinearLayout that inflates R.layout.string_view and reports the title's current text to an
 * optional callback when the title is tapped. Only the constructor taking a name fills the title;
 * the others pass a null title.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class StringView extends LinearLayout {

    private TextView mTvTitle;

    public interface StringViewCallBack{
        public void onStringClick(String string);
    }
    private String title;
    private StringViewCallBack callBack;


    public StringView(Context context) {
        super(context, null);
        init();
    }

    public StringView(Context context, String name) {
        super(context, null);
        title = name;
        init();
    }

    public StringView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCallBack(StringViewCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * title must already be assigned when this runs, which is why the naming constructor sets it
     * before calling init.
     */
    private void init(){
        View v = inflate(getContext(), R.layout.string_view, this);
        mTvTitle = (TextView) v.findViewById(R.id.title);
        mTvTitle.setText(title);
        mTvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap does nothing; the field is read at click time, so
                // setCallBack works whenever it is called.
                if(callBack != null){
                    callBack.onStringClick(mTvTitle.getText().toString());
                }
            }
        });
    }

}
