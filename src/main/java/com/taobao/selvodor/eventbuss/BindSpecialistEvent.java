package com.taobao.selvodor.eventbuss;

/**
 * 绑定专家成功事件
 */
public class BindSpecialistEvent {
}
