/* Stand-in for the login SDK's bind page: shows the account to bind. */
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TaobaoBindFragment extends Fragment {
    private boolean mNeedBind;
    private String mAccountId;
    private String mNick;

    public void setNeedBind(boolean needBind, String accountId, String nick) {
        mNeedBind = needBind;
        mAccountId = accountId;
        mNick = nick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(mNick);
        return view;
    }
}
