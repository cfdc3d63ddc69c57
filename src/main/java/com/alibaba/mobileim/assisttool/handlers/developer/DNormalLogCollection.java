/*
 * Developer-side request asking the other side to upload its log; the opcode "log.upload" is the
 * same one UNormalLogCollection answers to.
 */
package com.alibaba.mobileim.assisttool.handlers.developer;

import com.alibaba.wxlib.util.SysUtil;
import com.briretec.bbclient.android.R;

public class DNormalLogCollection extends DeveloperOperation {

    @Override
    public String getOperationCode() {
        return "log.upload";
    }

    @Override
    public String getOperationDesc() {
        return SysUtil.sApp.getResources().getString(R.string.get_log_info);
    }
}
