/*
 * Holder for the enum of the two ways a message can be displayed.
 */
package com.alibaba.mobileim.channel;

/**
 * 通道的枚举：消息的显示方式（普通气泡或无气泡）。
 */
public class YWEnum {

    public enum MessageShowType {
        COMMON, WITHOUT_BUBBLE
    }
}
