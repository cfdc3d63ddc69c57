/*
 * Handles assist-tool messages pushed to an account. process filters each message by subtype and
 * by the custom type that getMessageTypeFromMsg reads from the body JSON, then disposeDiagnoseMsg
 * routes the bean built by unpackData according to its cmd. When isResponse is false, the
 * UserOperation registered under the bean's opcode in that account's AssistToolManager runs with
 * the sender's author id. When isResponse is true, every registered AssistResponseListener is
 * notified and the result is logged as JSON. If the message is a Message, it is also rewritten by
 * preHandleMessageContent and inserted into the message table, which sets the manager's UI refresh
 * flag.
 */
package com.alibaba.mobileim.assisttool;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.assisttool.constants.AssistToolConstants;
import com.alibaba.mobileim.assisttool.model.DiagnoseAssistBean;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.lib.model.datamodel.DataBaseUtils;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.model.provider.Constract;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.wxlib.util.SysUtil;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收辅助工具消息，并做相应处理，满足条件的就落地DB，在消息重新载入之后可以看到以前收到的消息
 */
class AssistToolDataProcessor {
    private static final String TAG = "AssistToolDataProcessor";
    /**
     * 数据处理总入口，有可能同时处理具备多条未读消息，这里统一遍历处理
     * @param imKit
     * @param messageList
     */
    public static void process(YWIMKit imKit, List<YWMessage> messageList) {
        // Messages are handled one at a time; a body that fails to parse as JSON yields -1 and is
        // skipped without stopping the loop.
        for (YWMessage message : messageList) {
            // Only subtype 66 is examined; every other subtype is dropped before the body is
            // parsed.
            if (message.getSubType() == 66) {
                int messageType = getMessageTypeFromMsg(message);
                if (messageType != -1) { //-1为无效数据，这里不做处理
                    switch (messageType) {
                        // Only custom type 10 reaches the diagnose handler; any other valid type
                        // falls to default and is dropped.
                        case 10:
                            disposeDiagnoseMsg(imKit, message);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 诊断数据处理
     * @param imKit
     * @param message
     */
    private static void disposeDiagnoseMsg(YWIMKit imKit, YWMessage message) {
        // unpackData returns null when the body is missing, is not JSON, or has no internal.data
        // object, and such messages are ignored.
        DiagnoseAssistBean diagnoseAssistBean = unpackData(message);
        if (diagnoseAssistBean != null) {
            // This id selects the per-account AssistToolManager whose listeners and operation map
            // are used below.
            String longLoginUserId = imKit.getIMCore().getLongLoginUserId();
            if (diagnoseAssistBean.cmd != null) {
                // A switch on a null String would throw NullPointerException, which is why cmd is
                // checked for null first; only the diagnose cmd is acted on.
                switch (diagnoseAssistBean.cmd) {
                    case AssistToolConstants.CMD.DIAGNOSE_COMMAND:
                        String opcode = diagnoseAssistBean.opcode;
                        // unpackData sets isResponse to false when control has an operand and to
                        // true when it has a result; if both are present, the result check runs
                        // last, so the bean counts as a response.
                        if (diagnoseAssistBean.isResponse) {
                            //这里收到的是op执行的结果，通知所有应答监听者
                            Set<AssistResponseListener> assistResponseListeners = AssistToolManager.getInstance(longLoginUserId).getAssistResponseListeners();
                            // Listeners run synchronously, before the toast, the log output and
                            // the DB write below.
                            for (AssistResponseListener assistResponseListener : assistResponseListeners) {
                                assistResponseListener.onResponse(diagnoseAssistBean);
                            }
                            IMNotificationUtils.getInstance().showToast(SysUtil.sApp, "收到诊断应答，请查看日志");
                            //指令结果以JSON的方式输出到日志
                            WxLog.json(TAG, diagnoseAssistBean.result.toString());
                            //做预处理之后直接假一个消息落地到DB，并更新到UI
                            if (message instanceof Message) {
                                ((Message) message).setSubType(-3);
                                ((Message) message).setAuthorId(AssistToolConstants.FAKE_AUTHOR_ID);
                                // Subtype -3 and the fake author id are set before the content is
                                // rewritten, so the stored row carries them instead of the
                                // sender's values.
                                boolean success = preHandleMessageContent(imKit, message, diagnoseAssistBean);
                                if (success) {
                                    // preHandleMessageContent returns true on every path that
                                    // returns, so each response Message reaching here is inserted
                                    // under the current login id.
                                    DataBaseUtils.insertValue(SysUtil.sApp, Constract.Messages.CONTENT_URI, longLoginUserId, (Message) message);
                                }
                            }
                        } else {
                            //这里收到的是op指令，需要根据指令做相应的动作
                            if (opcode != null && AssistToolManager.getInstance(longLoginUserId).getUserOperationMap().containsKey(opcode)) {
                                // An opcode with no registered UserOperation is ignored; the
                                // command's sender id is passed to the handler.
                                AssistToolManager.getInstance(longLoginUserId).getUserOperationMap().get(opcode).executeCommand(message.getAuthorId());
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 解析诊断相关的自定义数据并转换成bean
     * @return
     */
    private static DiagnoseAssistBean unpackData(YWMessage message) {
        // Expected shape:
        // {"internal":{"data":{"cmd":…,"seqId":…,"control":{"opcode":…,"operand":…,"result":{…}}}}}.
        // Every key below data is optional, and a missing key leaves its bean field at the
        // default.
        DiagnoseAssistBean diagnoseAssistBean = null;
        YWMessageBody messageBody = message.getMessageBody();
        if (messageBody != null) {
            String messageBodyString = messageBody.getContent();
            try {
                JSONObject jsonObject = new JSONObject(messageBodyString);
                if (jsonObject.has("internal")) {
                    JSONObject internalJsonObject = jsonObject.getJSONObject("internal");
                    if (internalJsonObject.has("data")) {
                        // The bean is created as soon as internal.data exists, so a body with data
                        // but no cmd still returns a non-null bean with a null cmd.
                        diagnoseAssistBean = new DiagnoseAssistBean();
                        JSONObject dataJsonObject = internalJsonObject.getJSONObject("data");
                        if (dataJsonObject.has("cmd")) {
                            diagnoseAssistBean.cmd = dataJsonObject.getString("cmd");
                        }
                        if (dataJsonObject.has("seqId")) {
                            // A seqId that cannot be read as an int throws JSONException, which
                            // discards the whole bean below.
                            diagnoseAssistBean.seqId = dataJsonObject.getInt("seqId");
                        }
                        if (dataJsonObject.has("control")) {
                            JSONObject controlJsonObject = dataJsonObject.getJSONObject("control");
                            if (controlJsonObject.has("opcode")) {
                                diagnoseAssistBean.opcode = controlJsonObject.getString("opcode");
                            }
                            if (controlJsonObject.has("operand")) {
                                diagnoseAssistBean.operand = controlJsonObject.getString("operand");
                                diagnoseAssistBean.isResponse = false;
                            }
                            if (controlJsonObject.has("result")) {
                                diagnoseAssistBean.result = controlJsonObject.getJSONObject("result");
                                diagnoseAssistBean.isResponse = true;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                WxLog.e(TAG, "getOperationCodeFromMsg has Exception:" + messageBody.getContent());
                // Any parse failure returns null, even if some fields were already filled, so
                // callers never see a partial bean.
                diagnoseAssistBean = null;
            }
        }
        return diagnoseAssistBean;
    }

    /**
     * Reads internal.customType from the body JSON and returns -1 when the body is null, is not
     * JSON, or lacks either key, so -1 also serves as the invalid marker tested in process.
     */
    private static int getMessageTypeFromMsg(YWMessage message) {
        int customType = -1;
        YWMessageBody messageBody = message.getMessageBody();
        if (messageBody != null) {
            String messageBodyString = messageBody.getContent();
            try {
                JSONObject jsonObject = new JSONObject(messageBodyString);
                if (jsonObject.has("internal")) {
                    JSONObject internalJsonObject = jsonObject.getJSONObject("internal");
                    if (internalJsonObject.has("customType")) {
                        customType = internalJsonObject.getInt("customType");
                    }
                }
            } catch (JSONException e) {
                WxLog.e(TAG, "getOperationCodeFromMsg has Exception:" + messageBody.getContent());
            }
        }
        return customType;
    }

    /**
     * Replaces the content with a title from getTitle, then a newline, then result.toString(). The
     * three config opcodes also get a UI-display suffix after the title, and upload and unknown
     * opcodes do not.
     */
    private static boolean preHandleMessageContent(YWIMKit imKit, YWMessage ywMessage, DiagnoseAssistBean diagnoseAssistBean) {
        boolean result = false;
        String longLoginUserId = imKit.getUserContext().getLongUserId();
        String opcode = diagnoseAssistBean.opcode;
        JSONObject responseJsonObject = diagnoseAssistBean.result;
        if (AssistToolConstants.OperationCode.APP_CONFIG.equals(opcode) || AssistToolConstants.OperationCode.IM_CONFIG.equals(opcode) || AssistToolConstants.OperationCode.PHONE_CONFIG.equals(opcode)) {
            ywMessage.setContent(getTitle(opcode) + ",UI展示" + "\n" + responseJsonObject.toString());
        } else {
            ywMessage.setContent(getTitle(opcode) + "\n" + responseJsonObject.toString());
        }
        result = true;
        //设置辅助UI需要刷新tag
        AssistToolManager.getInstance(longLoginUserId).setNeedInvalidateUI(true);
        return result;
    }

    /**
     * Combines the app label with a per-opcode title; the label falls back to "App" if the package
     * lookup fails, and keyLog, unknown or null opcodes give an empty title.
     */
    private static String getTitle(String opCode) {
        String appName = "App";
        try {
            ApplicationInfo info = SysUtil.sApp.getPackageManager()
                    .getApplicationInfo(SysUtil.sApp.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info != null) {
                appName = SysUtil.sApp.getPackageManager().getApplicationLabel(info).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String result = "";
        // A null opcode becomes an empty string so the String switch does not throw
        // NullPointerException.
        switch (opCode == null ? "" : opCode) {
            case AssistToolConstants.OperationCode.APP_CONFIG:
                result = appName + "软件信息";
                break;
            case AssistToolConstants.OperationCode.IM_CONFIG:
                result = appName + "消息相关设置";
                break;
            case AssistToolConstants.OperationCode.PHONE_CONFIG:
                result = "手机硬件信息";
                break;
            case AssistToolConstants.OperationCode.UPLOAD_LOG:
                result = "日志上传";
                break;
        }
        return result;
    }

}
