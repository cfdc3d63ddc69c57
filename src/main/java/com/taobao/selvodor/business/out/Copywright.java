package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * “我的”页返回的版权信息
 */
public class Copywright implements Serializable {
}
