/*
 * Builds and fills list rows for dynamic card messages. createConvertView makes a vertical row of
 * title, card area and status line and keeps their views in a holder set as the row's tag;
 * handleView reads that tag back, so it needs a row made by createConvertView. handleView redraws
 * the card from a FlexGridTemplateMsg and picks the status line from the message at the same
 * position and the loadSuccess flag. inflate only hands the template text to the message itself.
 */
package com.alibaba.mobileim.kit.dynamiccard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.message.dynamic.Template;
import com.alibaba.mobileim.gingko.model.message.template.FlexGridTemplateMsg;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.kit.contact.ContactHeadParser;
import com.alibaba.mobileim.kit.template.FlexGridViewManager;
import com.alibaba.mobileim.lib.model.message.AddDynamicMessage;
import com.alibaba.mobileim.utility.DensityUtil;
import com.alibaba.mobileim.utility.UserContext;

import java.util.List;

/**
 * 动态卡片消息的行视图：标题、按模板画出的卡片（一个格宽为屏宽的1/12）；模板还没拿到时显示“加载中”，
 * 加载失败时显示“点击重试”。
 */
public class FlexGridViewInflater {

    /**
     * Views of one row, set by createConvertView and reused by handleView.
     */
    public static class AbstractFlexGridViewHolder {
        public TextView title;
        public FrameLayout card;
        public TextView state;
    }

    private final Context mContext;
    private final View.OnClickListener mContentClickListener;
    /**
     * Indexed by handleView's position, which must be in range.
     */
    private final List<YWMessage> mMsgList;

    public FlexGridViewInflater(UserContext userContext, AspectChattingFragment fragment, Context context, List<YWMessage> msgList,
                                View.OnLongClickListener contentLongClickListener, View.OnClickListener headClickListener,
                                View.OnClickListener resendClickListener, View.OnClickListener contentClickListener,
                                NormalChattingDetailPresenter presenter) {
        mContext = context;
        mContentClickListener = contentClickListener;
        mMsgList = msgList;
    }

    public Template inflate(String templateContent, AddDynamicMessage message) {
        return message.inflate(templateContent, message);
    }

    public View createConvertView(AbstractFlexGridViewHolder holder) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        holder.title = new TextView(mContext);
        holder.card = new FrameLayout(mContext);
        holder.state = new TextView(mContext);
        root.addView(holder.title);
        root.addView(holder.card);
        root.addView(holder.state);
        root.setTag(holder);
        return root;
    }

    public void handleView(View convertView, Template template, int position, ContactHeadParser contactHeadParser,
                           boolean checkBoxVisible, boolean isChecked, boolean loadSuccess, View.OnClickListener retry) {
        AbstractFlexGridViewHolder holder = (AbstractFlexGridViewHolder) convertView.getTag();
        // Rows are reused, so the previous card's views are cleared before the new one is drawn.
        holder.card.removeAllViews();
        // A null template gives an empty title and no card.
        holder.title.setText(template == null ? "" : template.getTitle());
        if (template != null && template.getmTemplateMsg() instanceof FlexGridTemplateMsg) {
            // One grid unit is the screen width in dp divided by 12; a 360dp-wide screen gives
            // 30dp per unit.
            float unitDp = DensityUtil.px2dip(mContext, mContext.getResources().getDisplayMetrics().widthPixels) / 12f;
            FlexGridViewManager.getContentLayoutFromMsg(mContext, unitDp, holder.card,
                    ((FlexGridTemplateMsg) template.getmTemplateMsg()).getView(), position, false, mContentClickListener, null, null, null);
        }
        // 默认模板也不为null，所以看消息状态：模板已拿到（状态3）且没有失败时不显示状态行
        YWMessage message = mMsgList.get(position);
        boolean templateLoaded = message instanceof AddDynamicMessage
                && ((AddDynamicMessage) message).getStatus() == AddDynamicMessage.STATUS_UPDATED;
        // Otherwise the line stays visible: a loading text while loadSuccess is true, and a
        // tap-to-retry text when it is false.
        holder.state.setVisibility(templateLoaded && loadSuccess ? View.GONE : View.VISIBLE);
        holder.state.setText(loadSuccess ? "加载中…" : "加载失败，点击重试");
        // The retry listener is set only in the failed state and cleared otherwise, so a reused
        // row does not keep it.
        holder.state.setOnClickListener(loadSuccess ? null : retry);
    }
}
