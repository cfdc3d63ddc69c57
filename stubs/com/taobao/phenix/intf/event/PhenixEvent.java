package com.taobao.phenix.intf.event;

/** Stand-in for the image loader's event: the URL it is about. */
public class PhenixEvent {
    protected final String url;

    public PhenixEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
