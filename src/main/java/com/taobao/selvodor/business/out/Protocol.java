package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * “我的”页返回的协议信息
 */
public class Protocol implements Serializable {
}
