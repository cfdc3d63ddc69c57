/*
 * Immutable after construction: the code is set once and is only read back through getCode.
 */
package com.taobao.selvodor.accs;

import com.taobao.selvodor.SelvodorEvent;

/**
 * ACCS 通道事件；code 0 表示用户已绑定
 */
public class ACCSEvent extends SelvodorEvent {
    private int code;

    public ACCSEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
