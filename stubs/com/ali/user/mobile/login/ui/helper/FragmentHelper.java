/* Stand-in for the login SDK's switch between login forms: the account form of the other kind, under tag "aliuser_taobao_login". */
package com.ali.user.mobile.login.ui.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.ui.widget.WidgetExtension;
import com.briretec.bbclient.android.R;

public class FragmentHelper {
    private static final String TAG = "aliuser_taobao_login";

    public static void switchTaobaoFragment(FragmentManager fm) {
        show(fm, new AliUserLoginFragment());
    }

    public static void switchTaobaoCustomFragment(FragmentManager fm) {
        try {
            show(fm, WidgetExtension.widgetExtension.getFullyCustomizeLoginFragment().newInstance());
        } catch (Exception e) {
            switchTaobaoFragment(fm);
        }
    }

    private static void show(FragmentManager fm, Fragment created) {
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().add(R.id.loginContainer, created, TAG).commitAllowingStateLoss();
        }
    }
}
