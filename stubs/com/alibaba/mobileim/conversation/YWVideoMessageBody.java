/* Stand-in for the IM SDK's short-video body: the video's path or URL is the content; the first frame's
 * picture, the file size and the play time (seconds) go with it. */
package com.alibaba.mobileim.conversation;

public class YWVideoMessageBody extends YWMessageBody {
    private String framePic;
    private int size;
    private int playTime;
    private int width;
    private int height;

    public String getFramePic() {
        return framePic;
    }

    public void setFramePic(String framePic) {
        this.framePic = framePic;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
