/*
 * Searches contacts. `prepareData` builds the candidate list from cached contacts plus peers of
 * one-to-one conversations not already in that list, skipping any account whose lid ends with a
 * fixed suffix. `doSearch` keeps the candidates whose show name (ignoring case), tribe nick, nick
 * spellings or user id contain the keyword, and otherwise defers to the pinyin helper.
 * `inflateView` binds the avatar and the name, highlighted or labelled with the tribe nick, and
 * `onItemClick` opens a chat with the chosen contact.
 */
package com.alibaba.mobileim.search.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.model.contact.AbstractContact;
import com.alibaba.mobileim.gingko.model.contact.ISearchable;
import com.alibaba.mobileim.kit.contact.ContactHeadParser;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.alibaba.mobileim.search.SearchResultData;
import com.alibaba.mobileim.search.task.tool.PinYinMatchHelper;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 搜索联系人列表
 *
 */
public class ContactSearchTask extends BaseSearchTask {

    /**
     * Created only when the context is an `Activity`, and only once across repeated `prepareData`
     * calls.
     */
    protected ContactHeadParser mHelper;
    /**
     * Rebuilt from scratch on every `prepareData` call. The search only reads it.
     */
    protected List<SearchResultData> initDataContact;
    protected UserContext mUserContext;
    protected Context mContext;
    protected YWIMCore mYWIMCore;

    /**
     * Reused across rows and cleared before each label, so no new builder is allocated for every
     * bind.
     */
    private StringBuilder tempSB;

    public ContactSearchTask(){
        title = "联系人";
    }
    @Override
    public void prepareData(UserContext userContext, Context context) {
        this.mUserContext = userContext;
        mYWIMCore = userContext.getIMCore();
        this.mContext = context;
        // A context that is not an `Activity` leaves `mHelper` null.
        if (mHelper == null && context instanceof Activity) {
            mHelper = new ContactHeadParser((Activity) mContext, null,
                    userContext);
        }

        initDataContact = new ArrayList<SearchResultData>();
        List<AbstractContact> contactList = new ArrayList<>();
        List<String> contactIds = new ArrayList<>();
        // Cached contacts are gathered only when both the core and its contact manager are
        // present.
        if (mYWIMCore != null
                && mYWIMCore.getContactManager() != null) {
            List<IYWDBContact> list = (List<IYWDBContact>) mYWIMCore
                    .getContactService().getContactsFromCache();
            // 过滤掉机器人账号
            for (IYWDBContact contact : list) {
                // A contact is kept when its lid is empty or lacks the fixed suffix. Its user id
                // is recorded so the conversation pass can skip it.
                if (TextUtils.isEmpty(((AbstractContact) contact).getLid()) || !((AbstractContact) contact).getLid().endsWith("小旺机器人")) {
                    contactList.add(((AbstractContact) contact));
                    contactIds.add(contact.getUserId());
                }
            }

        }

        // 单聊会话中不在联系人列表里的对象也加入搜索范围
        List<YWConversation> conversationList = mYWIMCore != null ? mYWIMCore
                .getConversationService().getConversationList() : new ArrayList<YWConversation>();
        // Walking the conversations from last to first while inserting each at index 0 leaves the
        // added contacts at the front, in the conversation list's original order. For example, A,
        // B, C are inserted as C, then B, then A, giving A, B, C.
        for(int i = conversationList.size() - 1;i>=0;i--) {
            Conversation conv = (Conversation) conversationList.get(i);
            if (conv.isP2PConversation()) {
                String conversationId = conv.getConversationId();
                // For a one-to-one conversation, the peer's short user id is derived from the
                // conversation id.
                String shortUserId = AccountUtils
                        .getShortUserID(conversationId);
                AbstractContact contact = null;
                if (mYWIMCore.getContactManager() != null) {
                    contact = (AbstractContact) mYWIMCore.getContactManager()
                            .getWXIMContact(shortUserId);
                    // `contactIds` holds only the cached contacts' ids, so a peer found in two
                    // conversations can be added twice. `findMatched` later skips such repeats by
                    // id.
                    if ((TextUtils.isEmpty(contact.getLid()) || !contact.getLid().endsWith("小旺机器人")) && !contactIds.contains(contact.getUserId())) {
                        contactList.add(0, contact);
                    }
                }
            }
        }


        for (AbstractContact result : contactList) {
            // Each candidate is wrapped with this task's mark and no keyword range.
            SearchResultData dataContact = new SearchResultData(getTaskMark(), (ISearchable) result);
            initDataContact.add(dataContact);
        }
    }

    @Override
    public List<SearchResultData> doSearchImpl() {
        return doSearch(getSearchParam());
    }


    private static class ViewHolder {
        WXNetworkImageView headView;
        TextView middleContent;
    }

    private List<SearchResultData> doSearch(SearchParam searchParam){
        List<SearchResultData> list = new ArrayList<SearchResultData>();
        // Each search builds a new result list and leaves the candidate list untouched.
        findMatched(list, initDataContact, searchParam.getKeyword());
        return list;
    }

    private void findMatched(final List<SearchResultData> list,
                             final List<? extends SearchResultData> allData, final String keyword) {
        // The method returns without adding anything when there are no candidates or the keyword
        // is blank after trimming.
        if (allData == null || allData.isEmpty() || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }

        // Candidates are deduplicated by `getId()`, and the first occurrence in candidate order
        // wins.
        Set<Object> singleIdSet = new HashSet<>();
        for (SearchResultData enity : allData) {
            ISearchable obj = enity.getSearchable();
            if(singleIdSet.contains(obj.getId())){
                continue;
            }
            singleIdSet.add(obj.getId());

            String showName = "";
            String cnName = "";
            String cnNameSpell = "";
            String cnNameShortSpell = "";
            String userId = "";
            if (obj.getShowName() != null) {
                // The show name is lowercased and compared with the lowercased keyword, so case
                // does not matter for the show name.
                showName = obj.getShowName().toLowerCase(Locale.getDefault());
            }
            if(obj instanceof Contact){
                cnName = ((Contact)obj).getTribeNick();
                cnNameSpell = ((Contact)obj).getTribeNickSpell();
                cnNameShortSpell = ((Contact)obj).getShortTribeNickSpell();
                userId = ((Contact)obj).getUserId();
            }
            String[] names = null;
            if (obj.getShortPinyins() != null) {
                names = obj.getShortPinyins();
            }
            String[] wholenames = null;
            if (obj.getPinyins() != null) {
                wholenames = obj.getPinyins();
            }
            // The checks run in this order, and a candidate is added once, at its first hit. Only
            // the show name ignores case: for keyword "Li", show name "alice" matches through
            // "li", while a tribe nick is compared as is.
            if (showName.contains(keyword.toLowerCase(Locale.getDefault()))) {
                list.add(enity);
            }else if (!TextUtils.isEmpty(cnName) && cnName.contains(keyword)){
                list.add(enity);
            }else if (!TextUtils.isEmpty(cnNameSpell) && cnNameSpell.contains(keyword)){
                list.add(enity);
            }else if (!TextUtils.isEmpty(cnNameShortSpell) && cnNameShortSpell.contains(keyword)){
                list.add(enity);
            }else if(userId.contains(keyword)){
                list.add(enity);
            }else {
                // The helper receives the short and full pinyin arrays, either of which may be
                // null, and adds the entry to `list` itself when it matches.
                PinYinMatchHelper.findPinYinsMatch(names, wholenames, keyword,list,enity);
            }
        }
    }

    @Override
    public View inflateView(View convertView, ViewGroup parent, int position, SearchResultData obj) {
        // Uses the context saved by `prepareData`, so `prepareData` must have run before any row
        // is shown.
        LayoutInflater minflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = initView(convertView, parent, minflater);
        setupViewContent(view, position, obj);
        return view;
    }

    public View initView(View convertView, ViewGroup parent, LayoutInflater mlayoutInflater) {
        if (convertView == null) {
            // `setupViewContent` casts the tag to this `ViewHolder`, so a recycled view must have
            // come from this method.
            convertView = mlayoutInflater.inflate(R.layout.fts_search_result_contact_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.headView = (WXNetworkImageView) convertView.findViewById(R.id.head);
            holder.middleContent = (TextView) convertView.findViewById(R.id.middle_content);
            convertView.setTag(holder);
        }

        return convertView;
    }

    public View setupViewContent(View convertView, int position, SearchResultData obj) {
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Assumes every hit wraps a `Contact`.
        Contact contact = (Contact) obj.getSearchable();
        // Reads a preference that defaults to true when unset.
        boolean needShowTribeNick = IMPrefsTools.getBooleanPrefs(mContext, "showTribeMemberNick", true);
        holder.headView.setTag(contact);
        holder.headView.setIMImageUrl(contact.getAvatarPath());
        if (needShowTribeNick) {
            if (!TextUtils.isEmpty(contact.getTribeNick())) {
                if(tempSB == null){
                    tempSB = new StringBuilder();
                }else{
                    tempSB.delete(0,tempSB.length());
                }
                // Example: tribe nick "Tom" with short id "tom01" shows "Tom(tom01)", and a nick
                // equal to the id shows once. This branch applies no highlight.
                if (!contact.getTribeNick().equals(contact.getShortUserid())) {

                    tempSB.append(contact.getTribeNick()).append("(")
                            .append(contact.getShortUserid()).append(")");
                } else {
                    tempSB.append(contact.getTribeNick());
                }
                holder.middleContent.setText(tempSB.toString());
            } else {
                // Without a tribe nick, the show name is shown with the keyword highlighted.
                holder.middleContent.setText(obj.matcherSearchTitle(contact.getShowName()));
            }
        } else {
            holder.middleContent.setText(obj.matcherSearchTitle(contact.getShowName()));
        }

        return convertView;
    }

    @Override
    public void onItemClick(SearchResultData obj) {
        Contact contact = (Contact) obj.getSearchable();
        // The chat intent is built from the contact's user id and the app key, then started from
        // the context saved by `prepareData`.
        Intent intent = mUserContext.getIMKit().getChattingActivityIntent(contact.getUserId(), mUserContext.getAppkey());
        mContext.startActivity(intent);
    }
}
