/*
 * The default parser. It builds the click target from the payload URL through Util.getIntent and
 * attaches the login flag, the nickname and the custom params as extras; BasePushParser builds and
 * shows the notification itself.
 */
package com.taobao.selvodor.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.selvodor.reslocator.Util;

/**
 * Desc: 默认的消息解析器
 * 复写父类中getActivityIntent方法，决定点击消息之后要跳转的页面
 */
public class CommenPushParser extends BasePushParser {


    public CommenPushParser(Context context, PushApiOutData pushApiOutData) {
        super(context, pushApiOutData);
    }

    @Override
    public Intent getActivityIntent() {
        if (mPushApiOutData == null) {
            return null;
        }
        // If the URL gives no intent, null is returned without extras, and the click then opens
        // the home page.
        Intent targetIntent= Util.getIntent(getmContext(), mPushApiOutData.getUrl(), false);
        if (targetIntent != null){
            Bundle extras = new Bundle();
            extras.putBoolean(BUNDLE_NEEDLOGIN, mPushApiOutData.isNeedLogin());
            extras.putString(BUNDLE_NICKNAME, mPushApiOutData.getNickName());
            if (mPushApiOutData.getCustomAttrsObj() != null){
                putParams(extras, mPushApiOutData.getCustomAttrsObj().getParams());
            }
            targetIntent.putExtras(extras);
        }
        return targetIntent;
    }

}
