/*
 * Holds one suggestion result: the seller's nick, the typed keyword, the keyword's parts and the
 * suggested questions. Each question carries its text and a message id. A null parts list becomes
 * an empty one, while the question list is stored as given and may be null. getSmartNotifyList
 * returns that same question list, so it can be shown wherever an ISmartNotify is expected.
 */
package com.alibaba.mobileim.lib.model.associatinginput;

import java.util.ArrayList;
import java.util.List;

/**
 * 联想输入的结果：卖家、输入的关键字、分词（用于高亮）和推荐的问题。
 */
public class AssociatingInputBean implements ISmartNotify {

    public static class Question implements ISmartNotifyItem {
        private final String content;
        private final long msgId;

        public Question(String content, long msgId) {
            this.content = content;
            this.msgId = msgId;
        }

        @Override
        public String getContent() {
            return content;
        }

        public long getMsgId() {
            return msgId;
        }
    }

    private final String sellerNick;
    private final String keyword;
    private final List<String> analysis;
    private final List<Question> associatingInputList;

    public AssociatingInputBean(String sellerNick, String keyword, List<String> analysis, List<Question> questions) {
        this.sellerNick = sellerNick;
        this.keyword = keyword;
        // Callers can iterate the parts without a null check.
        this.analysis = analysis == null ? new ArrayList<String>() : analysis;
        this.associatingInputList = questions;
    }

    public String getSellerNick() {
        return sellerNick;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getAnalysis() {
        return analysis;
    }

    public List<Question> getAssociatingInputList() {
        return associatingInputList;
    }

    @Override
    public List<? extends ISmartNotifyItem> getSmartNotifyList() {
        // The same object as getAssociatingInputList, typed as notify items.
        return associatingInputList;
    }
}
