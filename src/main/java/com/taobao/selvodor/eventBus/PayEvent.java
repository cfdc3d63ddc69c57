/*
 * Carries the result Intent in a public field; receivers read it directly.
 */
package com.taobao.selvodor.eventBus;

import android.content.Intent;

/**
 * 支付返回
 */
public class PayEvent {
    public Intent data;
}
