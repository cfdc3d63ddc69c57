/* Stand-in for the IM SDK's message factory: the kit's message class with a text, picture, short video or custom body. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.lib.model.message.Message;

public class YWMessageChannel {
    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        body.setSummary(text);
        return new Message(0, body);
    }

    /** A picture (sub type 1): its path or URL is the content. */
    public static YWMessage createImageMessage(String path, String previewPath, int width, int height, int size, String mimeType) {
        return media(1, path, "[图片]");
    }

    /** An animated picture (sub type 4). */
    public static YWMessage createGifImageMessage(String path, String previewPath, int width, int height, int size) {
        return media(4, path, "[动画表情]");
    }

    /** A short video (sub type 3): the video's path is the content, framePicPath its first frame, playTime in seconds. */
    public static YWMessage createVideoMessage(String videoPath, String framePicPath, int width, int height, int size, String mimeType, int playTime) {
        YWVideoMessageBody body = new YWVideoMessageBody();
        body.setContent(videoPath);
        body.setSummary("[视频]");
        body.setFramePic(framePicPath);
        body.setSize(size);
        body.setSize(width, height);
        body.setPlayTime(playTime);
        return new Message(3, body);
    }

    private static YWMessage media(int subType, String path, String summary) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(path);
        body.setSummary(summary);
        return new Message(subType, body);
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new Message(66, body);
    }
}
