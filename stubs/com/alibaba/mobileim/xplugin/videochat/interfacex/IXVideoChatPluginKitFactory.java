/* Stand-in for the video-chat plugin's factory (no plugin is bundled: the manager finds none). */
package com.alibaba.mobileim.xplugin.videochat.interfacex;

import android.content.Context;
import android.content.Intent;

public interface IXVideoChatPluginKitFactory {
    interface IXVideoChatKit {
        Intent getVideoChatActivity(Context context);
    }

    IXVideoChatKit createVideoChatKit();
}
