/* Stand-in for the IM protocol's share fields (sub type 55): a shared link with title and picture. */
package com.alibaba.mobileim.channel.message.share;

public interface ISharePackerMsg {
    void setShareInfo(String url, String title, String picUrl);
}
