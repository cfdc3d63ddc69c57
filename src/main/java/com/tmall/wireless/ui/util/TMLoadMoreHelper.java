/*
 * Holds a list footer's container and inner footer view, looked up by id in a given parent,
 * together with the hint texts for the load-more states.
 */
package com.tmall.wireless.ui.util;

import android.view.View;
import android.widget.LinearLayout;

import com.briretec.bbclient.android.R;

public class TMLoadMoreHelper {

    public static class LoadMoreView {
        private LinearLayout footer;
        public View innerFooter;
        
        public LoadMoreView(View parent) {
            // If the parent lacks the container id, footer is null and the add and remove methods
            // do nothing. innerFooter has no such check, so setInnerFooterVisiblility requires
            // that view to be present.
            footer = (LinearLayout) parent.findViewById(R.id.list_getmore_parent);
            innerFooter = parent.findViewById(R.id.list_getmore_foot);
        }
        
        public void addTopView(View view) {
            if (footer != null) {
                // Index 0 places the view before the container's existing children, while
                // addBottmoView appends it after them.
                footer.addView(view, 0);
            }
        }
        
        public void addBottmoView(View view) {
            if(footer != null) {
                footer.addView(view);
            }
        }
        
        public void removeView(View view) {
            if(footer != null) {
                footer.removeView(view);
            }
        }
        
        public void setInnerFooterVisiblility(int val) {
            innerFooter.setVisibility(val);
        }
    }
    
    public static final String LoadMoreHint_ClickGetMore = "点击加载更多";
    public static final String LoadMoreHint_Loadmore_fail = "点击重新加载";
    public static final String LoadMoreHint_Loading = "正在加载更多";
    public static final String LoadMoreHint_Finish = "呱，没有更多内容了";
    
}
