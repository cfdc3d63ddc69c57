/*
 * Contract for receiving one parsed push message as PushApiOutData.
 */
package com.taobao.selvodor.push.agoo;

import com.taobao.selvodor.push.PushApiOutData;

public interface AgooPushListener {
    void onPushMessage(PushApiOutData apiData);
}
