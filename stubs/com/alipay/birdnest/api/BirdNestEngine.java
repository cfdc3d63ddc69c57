/* Stand-in for the template engine's entry: its version and the template filter type. */
package com.alipay.birdnest.api;

public class BirdNestEngine {
    public interface TemplateFilter {
        boolean accept(String tpId, String bizName);
    }

    public static String getVersion() {
        return "1.0.0";
    }
}
