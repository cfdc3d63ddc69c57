/*
 * Stand-in for the IM server, in process and in memory. Accounts are keyed by long id (domain
 * prefix + short id, see AccountInfoTools) and made on first use. A login is accepted with the
 * sign-in service's current one-time token of that nick (havana_token) or with the IM token that
 * the account's previous login got (token); each login issues a new IM token. A sent message is
 * stored in the sender's conversation and in the receiver's, where it counts as unread; if the
 * receiver is logged in, its P2P push listeners get it. A message with needSave false is only
 * delivered, not kept.
 */
package com.alibaba.mobileim.server;

import android.os.Handler;
import android.util.Base64;
import android.os.Looper;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.taobao.login4android.Login;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImServer {
    public static final int ERROR_PASSWORD = 1;
    public static final int ERROR_NOT_LOGIN = 2;

    private static final Map<String, Account> sAccounts = new HashMap<String, Account>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static long sLastMsgId;

    public static class Account implements IYWConversationService {
        final String userId;
        final String appKey;
        final String longId;
        final Contact contact;
        String token;
        boolean online;
        private final Map<String, Conversation> mConversations = new LinkedHashMap<String, Conversation>();
        private final List<IYWP2PPushListener> mPushListeners = new CopyOnWriteArrayList<IYWP2PPushListener>();

        Account(String userId, String appKey) {
            this.userId = userId;
            this.appKey = appKey;
            this.longId = AccountInfoTools.getLongUserId(appKey, userId);
            this.contact = new Contact(userId, appKey, userId, null);
        }

        public String getUserId() {
            return userId;
        }

        public String getAppKey() {
            return appKey;
        }

        @Override
        public List<YWConversation> getConversationList() {
            List<YWConversation> list;
            synchronized (ImServer.class) {
                list = new ArrayList<YWConversation>(mConversations.values());
            }
            Collections.sort(list, new Comparator<YWConversation>() {
                @Override
                public int compare(YWConversation a, YWConversation b) {
                    return Long.compare(b.getLatestTimeInMillisecond(), a.getLatestTimeInMillisecond());
                }
            });
            return list;
        }

        @Override
        public YWConversation getConversationByConversationId(String conversationId) {
            synchronized (ImServer.class) {
                return mConversations.get(conversationId);
            }
        }

        @Override
        public YWConversation createConversationIfNotExist(String userId, String appKey) {
            return conversation(userId, appKey);
        }

        @Override
        public int getAllUnreadCount() {
            int count = 0;
            for (YWConversation conversation : getConversationList()) {
                count += conversation.getUnreadCount();
            }
            return count;
        }

        @Override
        public void markReaded(YWConversation conversation) {
            ((Conversation) conversation).markRead();
        }

        @Override
        public void addP2PPushListener(IYWP2PPushListener listener) {
            if (!mPushListeners.contains(listener)) {
                mPushListeners.add(listener);
            }
        }

        @Override
        public void removeP2PPushListener(IYWP2PPushListener listener) {
            mPushListeners.remove(listener);
        }

        Conversation conversation(String peerUserId, String peerAppKey) {
            synchronized (ImServer.class) {
                Account peer = account(peerUserId, peerAppKey);
                Conversation conversation = mConversations.get(peer.longId);
                if (conversation == null) {
                    conversation = new Conversation(this, peer.contact);
                    mConversations.put(peer.longId, conversation);
                }
                return conversation;
            }
        }
    }

    public static synchronized Account account(String userId, String appKey) {
        String longId = AccountInfoTools.getLongUserId(appKey, userId);
        Account account = sAccounts.get(longId);
        if (account == null) {
            account = new Account(userId, appKey);
            sAccounts.put(longId, account);
        }
        return account;
    }

    public static synchronized IYWContact getContact(String userId, String appKey) {
        Account account = sAccounts.get(AccountInfoTools.getLongUserId(appKey, userId));
        return account == null ? null : account.contact;
    }

    /** Checks a login and returns the new IM token, or null when the password is refused. */
    public static synchronized String login(String userId, String appKey, String password, YWPwdType type) {
        Account account = account(userId, appKey);
        boolean ok;
        if (type == YWPwdType.token) {
            ok = password != null && password.equals(account.token);
        } else {
            ok = password != null && password.equals(Login.getOneTimeToken()) && userId.equals(Login.getNick());
        }
        if (!ok) {
            return null;
        }
        account.token = UUID.randomUUID().toString();
        account.online = true;
        return account.token;
    }

    public static synchronized void logout(String userId, String appKey) {
        account(userId, appKey).online = false;
    }

    private static final Map<String, Map<String, JSONObject>> sConfigs = new HashMap<String, Map<String, JSONObject>>();

    /** The server's config file for an app key's accounts ({"sign", "data":"<json>"}), pushed at each login. */
    public static synchronized void setConfig(String appKey, String fileName, JSONObject config) {
        Map<String, JSONObject> files = sConfigs.get(appKey);
        if (files == null) {
            files = new HashMap<String, JSONObject>();
            sConfigs.put(appKey, files);
        }
        files.put(fileName, config);
    }

    public static synchronized Map<String, JSONObject> getConfigs(String appKey) {
        Map<String, JSONObject> files = sConfigs.get(appKey);
        return files == null ? new HashMap<String, JSONObject>() : new HashMap<String, JSONObject>(files);
    }

    /** Another party's own client (a seller's, a developer's) comes online. */
    public static synchronized void connect(String userId, String appKey) {
        account(userId, appKey).online = true;
    }

    /**
     * A text typed by another party's own client (a seller's, a service account's): that party is
     * online from now on and the text goes to toUserId of toAppKey as any sent message does.
     */
    public static void sendFrom(String fromUserId, String fromAppKey, String toUserId, String toAppKey, String text) {
        Account from;
        Conversation conversation;
        synchronized (ImServer.class) {
            from = account(fromUserId, fromAppKey);
            from.online = true;
            conversation = from.conversation(toUserId, toAppKey);
        }
        send(from, conversation, YWMessageChannel.createTextMessage(text), null);
    }

    /** A text from one known account to another, both named by long id (an action of a service account's menu). */
    public static void sendByLongIds(String fromLongId, String toLongId, String text) {
        Account from;
        Account to;
        synchronized (ImServer.class) {
            from = sAccounts.get(fromLongId);
            to = sAccounts.get(toLongId);
        }
        if (from != null && to != null && text != null) {
            send(from, from.conversation(to.userId, to.appKey), YWMessageChannel.createTextMessage(text), null);
        }
    }

    /** Stores the message on both sides and delivers it; the callback runs on the main thread. */
    public static void send(final Account from, final Conversation conversation, final YWMessage message, final IWxCallback callback) {
        final Account to;
        final Conversation back;
        final YWMessage copy;
        synchronized (ImServer.class) {
            if (!from.online) {
                if (callback != null) {
                    sMain.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ERROR_NOT_LOGIN, "not logged in");
                        }
                    });
                }
                return;
            }
            long now = System.currentTimeMillis();
            long msgId = ++sLastMsgId;
            stamp(message, msgId, from, conversation.getConversationId(), now);
            to = sAccounts.get(conversation.getConversationId());
            back = to.conversation(from.userId, from.appKey);
            copy = new Message(message.getSubType(), message.getMessageBody());
            stamp(copy, msgId, from, from.longId, now);
            copy.setPushInfo(message.getPushInfo());
            copy.setNeedSave(message.isNeedSave());
            if (message.isNeedSave()) {
                conversation.addMessage(message, false);
                back.addMessage(copy, true);
            }
        }
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                if (message.isNeedSave()) {
                    conversation.notifyComing();
                    back.notifyComing();
                }
                if (to.online) {
                    for (IYWP2PPushListener listener : to.mPushListeners) {
                        listener.onPushMessage(from.contact, Collections.singletonList(copy));
                    }
                }
            }
        });
    }

    /**
     * The client's own copy of a message (a local note such as a diagnose answer): kept in the
     * account's conversation with its author, delivered to nobody.
     */
    public static void storeLocal(String longUserId, YWMessage message) {
        Account owner;
        Conversation conversation;
        synchronized (ImServer.class) {
            owner = sAccounts.get(longUserId);
            if (owner == null) {
                return;
            }
            conversation = owner.mConversations.get(message.getConversationId());
            if (conversation == null) {
                return;
            }
            conversation.addMessage(message, false);
        }
        final Conversation target = conversation;
        sMain.post(new Runnable() {
            @Override
            public void run() {
                target.notifyComing();
            }
        });
    }

    /** The account's token for cloud requests (its IM login token). */
    public static synchronized String getCloudToken(String longUserId) {
        Account account = sAccounts.get(longUserId);
        return account == null ? null : account.token;
    }

    /**
     * Answers a cloud command of an account: 4103 deletes the account's conversations with the
     * users listed in "uids" (Base64 long ids), {"code":0}; a request without a valid token, or an
     * unknown command, answers {"code":1}.
     */
    public static synchronized String cloudRequest(String longUserId, int cmd, String json) {
        Account account = sAccounts.get(longUserId);
        try {
            JSONObject request = new JSONObject(json);
            String expected = account == null || account.token == null ? null
                    : WXUtil.getMD5Value(account.token + request.optString("now") + request.optString("actor"));
            if (expected == null || !expected.equals(request.optString("token"))) {
                return "{\"code\":1}";
            }
            if (cmd == 4103) {
                JSONArray uids = request.getJSONArray("uids");
                for (int i = 0; i < uids.length(); i++) {
                    String id = new String(Base64.decode(uids.getString(i), Base64.NO_WRAP), "UTF-8");
                    account.mConversations.remove(id);
                    account.mConversations.remove(AccountUtils.CNHHUPAN + AccountUtils.getShortUserID(id));
                }
                return "{\"code\":0}";
            }
        } catch (Exception e) {
            // answered as a failure below
        }
        return "{\"code\":1}";
    }

    private static final Map<String, List<String>> sQuestions = new HashMap<String, List<String>>();
    private static final Map<String, String> sCards = new HashMap<String, String>();

    /** A seller's own answers to frequent questions (set by the seller's client). */
    public static synchronized void setSellerQuestions(String sellerLongId, List<String> questions) {
        sQuestions.put(sellerLongId, new ArrayList<String>(questions));
    }

    /**
     * The seller's questions that contain a word of the keywords (words: the keywords split at
     * blanks and punctuation): {"analysis":[words], "questions":[{"content","msgId"}]}; all of
     * them for empty keywords.
     */
    public static synchronized String associatingInput(String sellerLongId, String keywords) {
        try {
            JSONArray analysis = new JSONArray();
            for (String word : (keywords == null ? "" : keywords).split("[\\s\\p{Punct}，。？！、]+")) {
                if (word.length() > 0) {
                    analysis.put(word);
                }
            }
            JSONArray questions = new JSONArray();
            List<String> list = sQuestions.get(sellerLongId);
            for (int i = 0; list != null && i < list.size(); i++) {
                boolean match = analysis.length() == 0;
                for (int j = 0; j < analysis.length() && !match; j++) {
                    match = list.get(i).contains(analysis.getString(j));
                }
                if (match) {
                    questions.put(new JSONObject().put("content", list.get(i)).put("msgId", i + 1));
                }
            }
            return new JSONObject().put("analysis", analysis).put("questions", questions).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A dynamic card's template as its business publishes it (by biz type and uuid). */
    public static synchronized void publishDynamicCard(String bizType, String bizUuid, String template) {
        sCards.put(bizType + "/" + bizUuid, template);
    }

    /** {"retCode":0,"errMsg":"","content":template}; an unknown card has empty content. */
    public static synchronized String dynamicCardContent(String longUserId, String bizType, String bizUuid) {
        try {
            String content = sCards.get(bizType + "/" + bizUuid);
            return new JSONObject().put("retCode", 0).put("errMsg", "").put("content", content == null ? "" : content).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void stamp(YWMessage message, long msgId, Account author, String conversationId, long time) {
        message.setMsgId(msgId);
        message.setAuthorId(author.longId);
        message.setAuthorUserId(author.userId);
        message.setAuthorAppkey(author.appKey);
        message.setConversationId(conversationId);
        message.setTimeInMillisecond(time);
    }
}
