package android.taobao.windvane.webview;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for WindVane's view model: the error page shown over the view after a load error. */
public class WVUIModel {
    private final WVWebView view;
    private TextView errorPage;

    WVUIModel(WVWebView view) {
        this.view = view;
    }

    public void showErrorPage() {
        if (errorPage == null) {
            errorPage = new TextView(view.getContext());
            errorPage.setGravity(Gravity.CENTER);
            errorPage.setText("页面加载失败");
            errorPage.setBackgroundColor(0xfff5f5f5);
        }
        if (errorPage.getParent() == null) {
            view.addView(errorPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hideErrorPage() {
        if (errorPage != null && errorPage.getParent() != null) {
            view.removeView(errorPage);
        }
    }
}
