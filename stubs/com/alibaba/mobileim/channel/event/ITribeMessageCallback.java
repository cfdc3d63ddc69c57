/* Stand-in for the IM SDK's group-message callback (the stand-in server keeps no groups). */
package com.alibaba.mobileim.channel.event;

public interface ITribeMessageCallback {
}
