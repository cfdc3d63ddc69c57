/*
 * Developer-side request for IM configuration, identified by opcode "im.config", with its
 * description read from the application's string resources.
 */
package com.alibaba.mobileim.assisttool.handlers.developer;

import com.alibaba.wxlib.util.SysUtil;
import com.briretec.bbclient.android.R;

public class DIMConfigCollection extends DeveloperOperation{
    @Override
    public String getOperationCode() {
        return "im.config";
    }

    @Override
    public String getOperationDesc() {
        return SysUtil.sApp.getResources().getString(R.string.get_im_config);
    }
}
