package com.taobao.selvodor.push;

/**
 * 经 Agoo 通道到达的推送消息
 */
public class AgooPushApiOutData extends PushApiOutData {
}
