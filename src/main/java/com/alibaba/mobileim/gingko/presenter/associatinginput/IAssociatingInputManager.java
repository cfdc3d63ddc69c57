/*
 * Stores and reads back one associating-input record keyed by a seller nick string.
 */
package com.alibaba.mobileim.gingko.presenter.associatinginput;

import com.alibaba.mobileim.lib.model.associatinginput.AssociatingInputDBModel;

/**
 * 卖家联想输入设置的存取。
 */
public interface IAssociatingInputManager {
    void addItem(String sellerNick, AssociatingInputDBModel dao);

    AssociatingInputDBModel getItem(String sellerNick);
}
