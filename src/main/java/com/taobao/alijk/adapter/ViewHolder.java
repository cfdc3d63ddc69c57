/*
 * Base holder for a row's content view, the ItemDataObject bound to it and an animation, plus a
 * findViewById helper that casts the found view to the caller's type.
 */
package com.taobao.alijk.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.taobao.alijk.adapter.provider.ItemDataObject;

public class ViewHolder {
    
    protected View contentView;
    protected ItemDataObject bindedDo;
    protected Animation anim;

    public View getContentView() {
        return contentView;
    }

    public ItemDataObject getDo() {
        return bindedDo;
    }

    public <T extends View> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

}
