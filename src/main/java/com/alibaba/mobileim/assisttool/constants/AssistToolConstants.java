/*
 * Holds the strings the assist tool matches against message JSON: the fake author id stamped on
 * stored diagnose responses, message type names, operation codes used as handler keys and title
 * selectors, and the diagnose cmd value.
 */
package com.alibaba.mobileim.assisttool.constants;

public class AssistToolConstants {

    //假的作者id，用于诊断应答消息落地
    public static final String FAKE_AUTHOR_ID = "DiagnoseResponse";

    /** 消息类型，用于区分是否是使用辅助工具发送的诊断消息 **/
    public interface MessageType {
        //辅助诊断指令
        String DIAGNOSE_COMMAND = "DiagnoseCommand";
        //辅助诊断指令应答
        String DIAGNOSE_RESPONSE = "DiagnoseResponse";
    }

    /** 指令命令 for MessageType.DIAGNOSE_COMMAND **/
    public interface OperationCode {
        //软件信息获取
        String APP_CONFIG = "app.config";
        //消息状态获取
        String IM_CONFIG = "im.config";
        //手机硬件信息获取
        String PHONE_CONFIG = "device.config";
        //关键日志获取
        String KEY_LOG = "keyLog";
        //日志上传
        String UPLOAD_LOG = "log.upload";
    }

    /** cmd **/
    public interface CMD {
        //诊断指令
        String DIAGNOSE_COMMAND = "diagnose";
    }
}
