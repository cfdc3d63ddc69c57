package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.BaseOutDo;

/** The answer of the config detail API: result holds the config files as JSON text. */
public class ConfigMtopResponse extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public static class Data {
        public String result;
    }
}
