/*
 * Classifies IM user ids and app keys against a fixed set of service-account constants, then uses
 * those checks to filter conversation lists and pick titles. Most isX tests compare one id with
 * equals. isMedicationConsultation uses a substring match instead, and isAlixk also accepts the
 * daily account id when the app runs in the DAILY environment. isSelvodorAConversation combines
 * six of these tests. handleConvcerstionList reads the shared static filterWhiteList to choose
 * between whitelist filtering and default filtering.
 */
package com.taobao.alijk.im.helper;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;
import java.util.List;

public class SelvodorWxAccountHelper {
    public static final String ACCOUNT_ALIXK = "xiaokangjun"; // 阿里小康Alixk_M
    public static final String ACCOUNT_ALIXK_DAILY = "daily_alixk_account"; // 阿里小康Alixk_M Daily环境的小康君WW号
    public static final String ACCOUNT_ACTIVITY = "[d]040212mmm125702"; // 阿里健康活动
    public static final String ACCOUNT_ORDER = "order_account"; // 阿里健康
    public static final String ACCOUNT_CARE_REMINDER = "[d]040622pzc2004";// 阿里健康B2C健康关怀
    public static final String ACCOUNT_SYSTEM = "859600"; // 阿里健康系统号
    public static final String ACCOUNT_RELATION_APPLY = "859601"; // 成员加入
    public static final String ACCOUNT_SELVODOR_B2B_ORDER = "935754"; // 阿里健康B2B订单通知
    public static final String ACCOUNT_MEDICATIONCONSULTATION = "执业药师咨询"; // 执业药师咨询
    public static final String ACCOUNT_SELVODOR_MANAGER_BLOOD_SUGAR_ABNORMAL = "883248";//阿里健康管家血糖异常提醒账号
    public static final String ACCOUNT_SELVODOR_MANAGER_CONSULT_REMIND = "883317";//阿里健康管家问诊提醒账号
    public static final String ACCOUNT_SELVODOR_MANAGER_NOTICE_REMIND = "1052957";//阿里健康管家公告通知账号
    public static final String ACCOUNT_SELVODOR_MANAGER_CONSULT_INCOME_REMIND = "883316";//收益提醒
    public static final String ACCOUNT_SELVODOR_MANAGER_PHONE_CONSULT_REMIND = "931897";//电话问诊提醒账号

    /**
     * In the DAILY environment both ACCOUNT_ALIXK_DAILY and ACCOUNT_ALIXK match; in any other
     * environment only ACCOUNT_ALIXK does, and a null id never matches.
     */
    public static boolean isAlixk(String openinguserId) {
        if (GlobalConfig.APP_ENVIRONMENT == GlobalConfig.AppEnvironment.DAILY &&
                (ACCOUNT_ALIXK_DAILY.equals(openinguserId) || ACCOUNT_ALIXK.equals(openinguserId))) {
            return true;
        } else if (ACCOUNT_ALIXK.equals(openinguserId)) {
            return true;
        }
        return false;
    }

    public static boolean isActivity(String openinguserId) {
        if (ACCOUNT_ACTIVITY.equals(openinguserId)) {
            return true;
        }
        return false;
    }

    public static boolean isOrder(String openinguserId) {
        if (ACCOUNT_ORDER.equals(openinguserId)) {
            return true;
        }
        return false;
    }

    /**
     * Precondition: the conversation body must be peer-to-peer, since it is cast without a check.
     */
    public static boolean isOrder(YWConversation conversation) {
        String userId = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
        if (ACCOUNT_ORDER.equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * Compares an app key rather than a user id, against one fixed family-doctor key.
     */
    public static boolean isFamilyDoctor(String appkey) {
        if ("YOUR_FAMILY_DOCTOR_APP_KEY".equals(appkey)) {
            return true;
        }
        return false;
    }

    /**
     * Substring test, so any id that contains ACCOUNT_MEDICATIONCONSULTATION matches; unlike the
     * equals-based checks, a null id throws NullPointerException.
     */
    public static boolean isMedicationConsultation(String openinguserId) {

        TaoLog.Logd("SelvodorWxAccountHelper", "isMedicationConsultation:" + openinguserId + " contains 执业药师咨询");
        return openinguserId.contains(ACCOUNT_MEDICATIONCONSULTATION);
    }

    /**
     * Checks the body type first, so non-P2P conversations return false instead of hitting the
     * cast; the id must equal the account exactly, unlike the substring match in
     * isMedicationConsultation.
     */
    public static boolean isMCConversation(YWConversation conversation) {
        boolean result = false;
        if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
            String userId = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
            if (ACCOUNT_MEDICATIONCONSULTATION.equals(userId)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Like isOrder(YWConversation), this casts the body without a check and so needs a
     * peer-to-peer conversation.
     */
    public static boolean isCareReminderConversation(YWConversation conversation) {
        String userId = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
        if (ACCOUNT_CARE_REMINDER.equals(userId)) {
            return true;
        }
        return false;
    }

    public static boolean isCareReminderConversation(String userId) {
        if (ACCOUNT_CARE_REMINDER.equals(userId)) {
            return true;
        }
        return false;
    }

    public static boolean isSystemConversation(String openinguserId) {
        if (ACCOUNT_SYSTEM.equals(openinguserId)) {
            return true;
        }
        return false;
    }

    public static boolean isRelationApplyConversation(String openinguserId) {
        if (ACCOUNT_RELATION_APPLY.equals(openinguserId)) {
            return true;
        }
        return false;
    }

    /**
     * True for the Alixk (including the daily id under DAILY), order, care-reminder, activity,
     * system and relation-apply accounts; the consultation, B2B order and manager accounts do not
     * count.
     */
    public static boolean isSelvodorAConversation(String openinguserId) {
        return isAlixk(openinguserId) || isOrder(openinguserId)
                || isCareReminderConversation(openinguserId)
                || isActivity(openinguserId)
                || isSystemConversation(openinguserId)
                || isRelationApplyConversation(openinguserId);

    }

    public static boolean isSelvodorManagerConsultIncomeRemind(String openinguserId){
        if(ACCOUNT_SELVODOR_MANAGER_CONSULT_INCOME_REMIND.equals(openinguserId)){
            return true;
        }
        return false;
    }
    /**
     * The same six accounts as isSelvodorAConversation; keep the two in step. The daily Alixk id is
     * not listed.
     */
    public static String[] getSelvodorAcconts() {
        return new String[]{
                ACCOUNT_ALIXK,
                ACCOUNT_ACTIVITY,
                ACCOUNT_ORDER,
                ACCOUNT_CARE_REMINDER,
                ACCOUNT_SYSTEM,
                ACCOUNT_RELATION_APPLY};
    }


    /**
     * 用于过滤会话的会话类型白名单，为空时采用默认过滤方式.
     */
    public static List<YWConversationType> filterWhiteList = null;

    /**
     * Removes filtered conversations from the given list in place and returns that same list. With
     * a whitelist set, a conversation stays only if its type is listed and it is not the
     * consultation account. With no whitelist, only P2P and SHOP conversations that are not the
     * consultation account stay. Example: a whitelist of [P2P] keeps a P2P chat but drops a SHOP
     * one, which the default rule would keep.
     */
    public static List<YWConversation> handleConvcerstionList(List<YWConversation> sessions) {
        List<YWConversation> removing = new ArrayList<YWConversation>();
        for (YWConversation session : sessions) {
            if (filterWhiteList != null) {
                if (filterWhiteList.contains(session.getConversationType()) && !isMCConversation(session)) {
                    //类型在白名单中且不是执业药师咨询会话，则保留。
                    continue;
                }else{
                    removing.add(session);
                }
            } else {
                // 当过滤名单未初始化时，采用默认过滤方式
                if (!(session.getConversationType() == YWConversationType.P2P || session
                        .getConversationType() == YWConversationType.SHOP)
                        || isMCConversation(session)) {
                    //类型不是P2P、SHOP，或是执业药师咨询会话，则过滤掉。

                    removing.add(session);
                }
            }
        }
        // Removals are collected first and applied after the loop, because removing inside the
        // for-each loop would throw ConcurrentModificationException.
        for (YWConversation yc : removing) {
            sessions.remove(yc);
        }
        return sessions;
    }

    /**
     * Returns the resource title for the Alixk, activity, order or care-reminder account, checked
     * in that order; any other nick gets the default title.
     */
    public static String getTitleByNick(String nick){
        String title = "消息";
        if (SelvodorWxAccountHelper.isAlixk(nick)) {
            title = GlobalConfig.getApplication().getString(R.string.msg_title_alixk);
        } else if (SelvodorWxAccountHelper.isActivity(nick)) {
            title = GlobalConfig.getApplication().getString(R.string.msg_title_activity);
        } else if (SelvodorWxAccountHelper.isOrder(nick)) {
            title = GlobalConfig.getApplication().getString(R.string.msg_title_order);
        } else if (SelvodorWxAccountHelper.isCareReminderConversation(nick)) {
            title = GlobalConfig.getApplication().getString(R.string.msg_title_careremind);
        }

        return title;
    }

    /**
     * True only for the two literal ids, which equal ACCOUNT_ALIXK and ACCOUNT_ACTIVITY; the daily
     * Alixk id is not accepted here even under DAILY.
     */
    public static boolean isSwitchedAgooAcount( String nick){
        List<String> accounts = new ArrayList<String>();
        accounts.add("xiaokangjun");
        accounts.add("[d]040212mmm125702");

        return accounts.contains(nick);
    }

}
