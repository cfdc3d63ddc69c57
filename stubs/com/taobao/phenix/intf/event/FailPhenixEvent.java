package com.taobao.phenix.intf.event;

/** Stand-in for the image loader's failure event: the URL and a result code (404: nothing found there). */
public class FailPhenixEvent extends PhenixEvent {
    private final int resultCode;

    public FailPhenixEvent(String url, int resultCode) {
        super(url);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
