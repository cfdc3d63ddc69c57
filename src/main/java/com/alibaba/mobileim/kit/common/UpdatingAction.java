/*
 * Title-bar action that shows a view inflated from an "updating" layout. The view exists only
 * after buildContentView has run, so before that call setEnabled, setVisible and setActionListener
 * change nothing.
 */
package com.alibaba.mobileim.kit.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.qui.component.titlebar.Action;

/**
 * title Action
 * 
 */
public class UpdatingAction extends Action {

    private TextView textView;

    View view;
    
    @Override
    public View getView() {
        // Returns null until buildContentView has run.
        return view;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(null!=view){
            view.setEnabled(enabled);
        }
    }

    @Override
    protected View buildContentView(Context context) {
        // Keeps the inflated view so the later setters can reach it. Each call replaces the view
        // built by the previous call.
        view = LayoutInflater.from(context).inflate(R.layout.aliwx_updateing_layout, null);
        return view;
    }


    @Override
    protected void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setActionListener(View.OnClickListener listener) {
        if(null!=view)
            view.setOnClickListener(listener);
    }
}
