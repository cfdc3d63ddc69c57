/*
 * Shows a quick-question menu for order consultation in the chat's associating-input container as
 * soon as it is constructed. Three built-in questions are merged with one question passed in the
 * Bundle, wrapped in an OrderConsultTipBean and rendered by ServiceMenuBuilder as an
 * AssociatingMenu. Tapping an item hides the container and sends that item's text as a text
 * message through the fragment's presenter. Closing the menu empties and hides the container.
 */
package com.alibaba.mobileim.kit.smarttip;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.lib.model.associatinginput.ISmartNotify;
import com.alibaba.mobileim.lib.model.associatinginput.ISmartNotifyItem;
import com.alibaba.mobileim.lib.model.smarttip.orderconsult.OrderConsultTipBean;
import com.alibaba.mobileim.ui.selfhelpmenu.AssociatingMenu;
import com.alibaba.mobileim.utility.DensityUtil;
import com.alibaba.mobileim.utility.ServiceMenuBuilder;
import com.alibaba.mobileim.utility.UserContext;
import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "订单场景快捷问答提示"的实现类。
 * 询问提示硬编码在本地。
 */
public class OrderConsultTipsView {
    /**
     * Source of the Context, resources and the presenter that sends the chosen question.
     */
    private final ChattingFragment chattingFragment;

    private final LinearLayout tipsViewContainer; //提示消息container

    private final UserContext userContext;//userContext关联

    /**
     * Stored as the main account ID derived by AccountUtils, not the raw value passed in.
     */
    private final String mainAccountToChat;

    /**
     * Read under the key "orderConsultTip"; if the key is absent, getString returns null and that
     * null takes the last slot in reorderTipStrList.
     */
    private final String orderConsultTipFromTB; //通过Bundle传进来的咨询提示

    /**
     * 默认的三句话
     */
    private final List<String> tipStrList = Arrays.asList("我这能用特权订金吗？","特权订金如何使用？","我想申请免费上门量房");

    /**
     * rootView must contain R.id.associating_input_container, and arguments must not be null.
     */
    public OrderConsultTipsView(ChattingFragment chattingFragment, View rootView, UserContext userContext, String mainAccountToChat, Bundle arguments){
        this.chattingFragment = chattingFragment;
        tipsViewContainer = (LinearLayout)rootView.findViewById(R.id.associating_input_container);

        this.userContext = userContext;
        this.mainAccountToChat = AccountUtils.getMainAccouintId(mainAccountToChat);
        orderConsultTipFromTB = arguments.getString("orderConsultTip");

        //构建并展示提示
        requestOrderConsultTips();
    }

    /**
     * 根据本地硬编码的提示构建联想菜单，并展示在提示container中
     */
    private void requestOrderConsultTips() {
        final OrderConsultTipBean tipBean = buildOrderConsultTipLocal();

        // With no items the container is left untouched.
        if (tipBean == null || tipBean.getSmartNotifyList() == null || tipBean.getSmartNotifyList().size() == 0) {
            return;
        }

        // 10dp converted to pixels for the current screen, used as the divider line's left margin.
        int hPadding = DensityUtil.dip2px(chattingFragment.getContext(), 10);
        //构建联想菜单
        AssociatingMenu associatingMenu = ServiceMenuBuilder.buildAssociatingMenu(chattingFragment.getContext(), tipBean, true);
        associatingMenu.setOnMenuCloseListener(new AssociatingMenu.OnMenuCloseListener() {
            @Override
            public void onMenuClose() {
                tipsViewContainer.removeAllViews();
                tipsViewContainer.setVisibility(View.GONE);
            }
        });
        associatingMenu.setOnMenuItemClickListener(new AssociatingMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, ISmartNotify smartNotify, int position) {
                tipsViewContainer.setVisibility(View.GONE);
                //发送消息
                ISmartNotifyItem notifyItem = (ISmartNotifyItem) smartNotify.getSmartNotifyList().get(position);
                YWMessage msg = YWMessageChannel.createTextMessage(notifyItem.getContent());
                chattingFragment.getPresenter().sendMessage(msg);
            }
        });
        associatingMenu.setDividerLineMarginLeft(hPadding);
        associatingMenu.setMenuTitleText("我要咨询");
        associatingMenu.setMenuTitleTextColor(chattingFragment.getResources().getColor(R.color.associating_menu_title_color));
        // Existing children are cleared first, so showing the menu again replaces the old one
        // rather than stacking.
        tipsViewContainer.removeAllViews();
        tipsViewContainer.setBackgroundColor(Color.TRANSPARENT);
        tipsViewContainer.addView(associatingMenu);
        tipsViewContainer.setVisibility(View.VISIBLE);
    }

    private OrderConsultTipBean buildOrderConsultTipLocal() {
        List<String> tipStrListReordered = reorderTipStrList();

        List<OrderConsultTipBean.OrderConsultTipItem> orderConsultTipItemList = new ArrayList(tipStrListReordered.size());
        for (String tipStr : tipStrListReordered) {
            OrderConsultTipBean.OrderConsultTipItem orderConsultTipItem = new OrderConsultTipBean.OrderConsultTipItem(tipStr, 0);
            orderConsultTipItemList.add(orderConsultTipItem);
        }
        // The item list keeps the reordered order, which the click handler relies on.
        return new OrderConsultTipBean(mainAccountToChat,orderConsultTipItemList);
    }

    /**
     * 为了避免列表中有两个orderConsultTipFromTB的情况：如果tipStrList里含有，移至第一位；否则，替换最后一条
     */
    private List<String> reorderTipStrList() {
        // The copy matters because the list from Arrays.asList is fixed-size, and add or remove on
        // it would throw UnsupportedOperationException.
        List<String> tmpList = new ArrayList<String>(tipStrList);
        if (tmpList.contains(orderConsultTipFromTB)) {
            //如果已存在，置于首位
            tmpList.add(0,orderConsultTipFromTB);
            // Example: with [A, B, C] and passed tip B, inserting at 0 gives [B, A, B, C]; the
            // last B is at index 2, and removing it leaves [B, A, C].
            int lastIndexOfTipFromTB = tmpList.lastIndexOf(orderConsultTipFromTB);
            tmpList.remove(lastIndexOfTipFromTB);
        } else {
            //如果不存在，则替换最后一条
            tmpList.remove(tmpList.size()-1);
            tmpList.add(orderConsultTipFromTB);
        }
        return tmpList;
    }




}
