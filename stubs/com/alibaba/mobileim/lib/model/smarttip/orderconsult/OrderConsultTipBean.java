/* Stand-in for the IM SDK's order-consult tips: the seller and the questions offered. */
package com.alibaba.mobileim.lib.model.smarttip.orderconsult;

import com.alibaba.mobileim.lib.model.associatinginput.ISmartNotify;
import com.alibaba.mobileim.lib.model.associatinginput.ISmartNotifyItem;

import java.util.List;

public class OrderConsultTipBean implements ISmartNotify {
    public static class OrderConsultTipItem implements ISmartNotifyItem {
        private final String content;
        private final int type;

        public OrderConsultTipItem(String content, int type) {
            this.content = content;
            this.type = type;
        }

        @Override
        public String getContent() {
            return content;
        }
    }

    private final String sellerId;
    private final List<OrderConsultTipItem> items;

    public OrderConsultTipBean(String sellerId, List<OrderConsultTipItem> items) {
        this.sellerId = sellerId;
        this.items = items;
    }

    public String getSellerId() {
        return sellerId;
    }

    @Override
    public List<? extends ISmartNotifyItem> getSmartNotifyList() {
        return items;
    }
}
