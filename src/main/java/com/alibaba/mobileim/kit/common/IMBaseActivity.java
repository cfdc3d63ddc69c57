package com.alibaba.mobileim.kit.common;

import android.support.v4.app.FragmentActivity;

/**
 * IM各页面的基类。
 */
public class IMBaseActivity extends FragmentActivity {
}
