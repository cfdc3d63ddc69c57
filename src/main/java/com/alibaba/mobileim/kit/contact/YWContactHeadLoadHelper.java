/*
 * Wraps a single ContactHeadParser, built once per helper for an activity and account; getParser
 * returns that same instance each time.
 */
package com.alibaba.mobileim.kit.contact;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.mobileim.utility.UserContext;

/**
 * 会话列表中联系人头像的加载：由 ContactHeadParser 按联系人资料取头像地址后显示。
 */
public class YWContactHeadLoadHelper {

    private final ContactHeadParser mParser;

    public YWContactHeadLoadHelper(Activity context, UserContext userContext) {
        mParser = new ContactHeadParser(context, null, userContext);
    }

    public ContactHeadParser getParser() {
        return mParser;
    }
}
