/* Stand-in for the IM protocol's share message item. */
package com.alibaba.mobileim.channel.message.share;

import com.alibaba.mobileim.channel.message.MessageItem;

public class ShareMsg extends MessageItem implements ISharePackerMsg {
    public String url;
    public String title;
    public String picUrl;

    public ShareMsg(long msgId) {
        super(msgId);
    }

    @Override
    public void setShareInfo(String url, String title, String picUrl) {
        this.url = url;
        this.title = title;
        this.picUrl = picUrl;
    }
}
