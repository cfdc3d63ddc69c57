/*
 * Single-method callback that receives the associating-input result of one request, or null on
 * failure.
 */
package com.alibaba.mobileim.gingko.presenter.associatinginput;

import com.alibaba.mobileim.lib.model.associatinginput.AssociatingInputBean;

/**
 * 联想输入请求的结果，失败时为null。
 */
public interface AssociatingInputRequestCallback {
    void onAssociatingInputRequestRsp(AssociatingInputBean associatingInput);
}
