/* Stand-in for the IM SDK's template message base: where the template came from. */
package com.alibaba.mobileim.gingko.model.message.template;

public class BaseTemplateMsg {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
