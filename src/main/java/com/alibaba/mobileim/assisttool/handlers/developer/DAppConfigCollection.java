/*
 * Developer-side request for app configuration: it supplies the opcode "app.config" and a menu
 * description read from string resources.
 */
package com.alibaba.mobileim.assisttool.handlers.developer;

import com.alibaba.wxlib.util.SysUtil;
import com.briretec.bbclient.android.R;

public class DAppConfigCollection extends DeveloperOperation{
    @Override
    public String getOperationCode() {
        return "app.config";
    }

    @Override
    public String getOperationDesc() {
        return SysUtil.sApp.getResources().getString(R.string.get_app_config);
    }
}
