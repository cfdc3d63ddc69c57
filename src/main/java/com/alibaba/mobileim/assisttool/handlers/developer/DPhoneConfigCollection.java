/*
 * Developer-side request for device information under opcode "device.config", the same code
 * UPhoneConfigCollection handles on the user side when it replies.
 */
package com.alibaba.mobileim.assisttool.handlers.developer;

import com.alibaba.wxlib.util.SysUtil;
import com.briretec.bbclient.android.R;

public class DPhoneConfigCollection extends DeveloperOperation{
    @Override
    public String getOperationCode() {
        return "device.config";
    }

    @Override
    public String getOperationDesc() {
        return SysUtil.sApp.getResources().getString(R.string.get_device_info);
    }
}
