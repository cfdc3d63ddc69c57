/*
 * Empty marker event; its class alone is the whole message.
 */
package com.taobao.selvodor.eventBus;

public class FamilyModifiedEventMessage {
}
