/*
 * Keeps one manager per long login user id, created lazily by the holder. Each manager builds a
 * UserContext for its account and registers a P2P push listener that passes every pushed batch to
 * AssistToolDataProcessor. Callers register developer and user operation handlers keyed by
 * operation code; the processor looks up user handlers by opcode and notifies the response
 * listeners held here. reset unbinds the developer handlers and reInit binds them to a
 * conversation, and the tool counts as supported only after openBackDoor with at least one
 * developer handler registered.
 */
package com.alibaba.mobileim.assisttool;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.assisttool.handlers.developer.DeveloperOperation;
import com.alibaba.mobileim.assisttool.handlers.user.UserOperation;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.mobileim.xplugin.support.interfacex.IXSupportAssistTool;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 另一端辅助工具消息接收分发
 */
public class AssistToolManager implements IXSupportAssistTool {

    /**
     * The kit of the account this manager serves, taken from a UserContext built from the id in
     * the constructor.
     */
    private YWIMKit imKit;

    /**
     * Set only by openBackDoor; no method here sets it back to false.
     */
    private boolean backDoorOpen;

    private ConcurrentHashMap<String, DeveloperOperation> developerOperationMap;

    private ConcurrentHashMap<String, UserOperation> userOperationMap;

    private boolean needInvalidateUI;

    private Set<AssistResponseListener> assistResponseListeners;

    private static class AssistToolManagerHolder {
        private static ConcurrentHashMap<String, AssistToolManager> managerMap = new ConcurrentHashMap<>();
        /**
         * Synchronized so concurrent first calls for the same id cannot construct two managers and
         * register two push listeners; no method here removes a manager once created.
         */
        private static synchronized AssistToolManager getInstance(String longLoginUserId) {
            //兼容多账号的方案，每个UserID对应一个manager
            if (managerMap.get(longLoginUserId) == null) {
                managerMap.put(longLoginUserId, new AssistToolManager(longLoginUserId));
            }
            return managerMap.get(longLoginUserId);
        }
    }

    private AssistToolManager(String longLoginUserId) {
        developerOperationMap = new ConcurrentHashMap<>();
        userOperationMap = new ConcurrentHashMap<>();
        assistResponseListeners = new HashSet<>();
        // The long id is split into short user id and app key to rebuild that account's context,
        // so each manager uses its own account's kit when several accounts exist.
        UserContext userContext = new UserContext(AccountUtils.getShortUserID(longLoginUserId), AccountInfoTools.getAppkeyFromUserId(longLoginUserId));
        this.imKit = userContext.getIMKit();
        //开始接收消息
        imKit.getConversationService().addP2PPushListener(messagePushListener);
    }


    public static AssistToolManager getInstance(String longLoginUserId) {
        return AssistToolManagerHolder.getInstance(longLoginUserId);
    }

    /**
     * 在聊天界面releaseConversation的时候应该立刻调一下，回来的时候reInit
     */
    public void reset() {
        for (Map.Entry<String, DeveloperOperation> developerOperationEntry : developerOperationMap.entrySet()) {
            developerOperationEntry.getValue().unBindConversation();
        }
    }

    /**
     * 将所有开发者指令处理器重新绑定到会话
     */
    public void reInit(YWConversation conversation) {
        for (Map.Entry<String, DeveloperOperation> developerOperationEntry : developerOperationMap.entrySet()) {
            developerOperationEntry.getValue().bindConversation(conversation);
        }
    }


    public void registerDevOperationHandler(DeveloperOperation operation) {
        // A handler whose operation code is already registered replaces the earlier one; the same
        // holds for user handlers.
        developerOperationMap.put(operation.getOperationCode(), operation);
    }

    public void registerUserOperationHandler(UserOperation operation) {
        userOperationMap.put(operation.getOperationCode(), operation);
    }

    public boolean isSupportAssistTool() {
        return (backDoorOpen && developerOperationMap != null && developerOperationMap.size() > 0);
    }

    /**
     * 根据条件，是否打开后台工具的触发需要外部决定
     */
    public void openBackDoor() {
        this.backDoorOpen = true;
    }

    public ConcurrentHashMap<String, DeveloperOperation> getDeveloperOperationMap() {
        return developerOperationMap;
    }

    @Override
    public boolean needInvalidateUI() {
        return needInvalidateUI;
    }

    @Override
    public void resetInvalidateUIFlag() {
        needInvalidateUI = false;
    }

    public void addAssistResponseListener(@NonNull AssistResponseListener assistResponseListener) {
        assistResponseListeners.add(assistResponseListener);
    }

    public void removeAssistResponseListener(@NonNull AssistResponseListener assistResponseListener) {
        assistResponseListeners.remove(assistResponseListener);
    }

    Set<AssistResponseListener> getAssistResponseListeners() {
        return assistResponseListeners;
    }

    void setNeedInvalidateUI(boolean needInvalidateUI) {
        this.needInvalidateUI = needInvalidateUI;
    }

    private IYWP2PPushListener messagePushListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact iywContact, List<YWMessage> list) {
            // Every pushed batch goes to the processor, which ignores messages that are not
            // assist-tool messages.
            AssistToolDataProcessor.process(imKit, list);
        }
    };

    public YWIMKit getImKit() {
        return imKit;
    }

    ConcurrentHashMap<String, UserOperation> getUserOperationMap() {
        return userOperationMap;
    }
}
