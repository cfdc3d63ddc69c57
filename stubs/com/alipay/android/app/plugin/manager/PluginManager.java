/* Stand-in for the payment cashier runtime's plugin registry: render, template engine, template transport, fingerprint. */
package com.alipay.android.app.plugin.manager;

import com.alipay.android.app.plugin.ITemplateTransport;
import com.alipay.android.app.smartpay.fingerprint.FingerprintCashierManager;

public class PluginManager {
    private static final TemplateRender sRender = new TemplateRender();
    private static TemplateEnginePlugin sTemplateEngine;

    public static TemplateRender getRender() {
        return sRender;
    }

    public static synchronized TemplateEnginePlugin getTemplateEngine() {
        if (sTemplateEngine == null) {
            sTemplateEngine = new TemplateEnginePlugin();
        }
        return sTemplateEngine;
    }

    public static ITemplateTransport getTplTransport() {
        return com.alipay.android.app.ctemplate.transport.TemplateServer.transport();
    }

    public static FingerprintCashierManager getFingerprint() {
        return FingerprintCashierManager.getInstance();
    }
}
