/*
 * A MediaController that, once given a parent group, adds itself to that group as a full-width,
 * bottom-aligned child when shown and removes itself when hidden. setParent must be called before
 * show for this placement to happen; without it, show and hide only do what the base class does.
 * Registered listeners hear of every show and hide call, even repeated ones, before the base class
 * runs.
 */
package com.alibaba.mobileim.kit.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link MediaController} that places itself at the bottom of a
 * given parent view while shown and notifies listeners when it is shown or hidden.
 */
public class IMMediaController extends MediaController{

    private ViewGroup viewGroup;
    private RelativeLayout.LayoutParams layoutParams;
    private List<ControllBarListener> mControllBarListeners = new ArrayList<ControllBarListener>();

    public IMMediaController(Context context, AttributeSet attrs){
        super(context, attrs);

    }

    public IMMediaController(Context context, boolean useFastForward){
        super(context, useFastForward);
    }

    public IMMediaController(Context context){
        super(context);
    }
    public void setParent(ViewGroup viewGroup){
       // Detaching first matters because addView throws if this view still has a parent.
       this.removeParent();
        this.viewGroup = viewGroup;
        
       layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       
        // -1 equals RelativeLayout.TRUE, which turns the bottom-alignment rule on.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
    }

    private void removeParent() {
        if(getParent() != null){
             ((ViewGroup)getParent()).removeView(this);
        }
    }

    @Override
    public void setAnchorView(View view){
        super.setAnchorView(view);
        this.hideControlBar(); // hide the built-in control bar created by the anchor setup
    }

    private void hideControlBar(){
        // Expects the bar to be the first child of the first child; any other layout leaves the
        // bar visible.
        View controlBarParant=getChildAt(0);
        if(controlBarParant!=null && controlBarParant instanceof ViewGroup){
            View ControlBar = ((ViewGroup)controlBarParant).getChildAt(0);
            if(ControlBar!=null) {
                ControlBar.setVisibility(GONE);
            }
        }
    }

    @Override
    public void hide(){
        // Removal happens only while showing, so a second hide leaves the group alone but still
        // notifies listeners.
        if (isShowing()&&viewGroup !=null) {
            viewGroup.removeView(this);
        }
        if(mControllBarListeners != null){
            for (ControllBarListener listener : mControllBarListeners) {
                listener.onHide();
            }
        }
        super.hide();
    }

    @Override
    public void show(){
        // The check skips re-adding while already showing; removeParent clears any other parent
        // set meanwhile.
        if (isShowing() == false&&viewGroup !=null) {
            this.removeParent();
            viewGroup.addView(this, this.layoutParams);
        }
        if(mControllBarListeners != null){
            for (ControllBarListener listener : mControllBarListeners) {
                listener.onShow();
            } 
        }
        super.show();
    }

    public void addControllBarListener(ControllBarListener mControllBarListener){
        this.mControllBarListeners.add(mControllBarListener);

    }

    public interface ControllBarListener{
        public void onShow();
        public void onHide();
    }
}
