/*
 * Single no-argument callback signalling that a conversation item was updated.
 */
package com.taobao.alijk.im.base;

public interface ImConversationListener {
    public void onItemUpdated();
}
