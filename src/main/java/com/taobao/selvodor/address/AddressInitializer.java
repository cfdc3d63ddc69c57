/*
 * Starts the address SDK with the app's Application and a context whose environment follows the
 * app's configured environment.
 */
package com.taobao.selvodor.address;

import com.taobao.selvodor.GlobalConfig;
import com.tmall.wireless.address.AddressContext;
import com.tmall.wireless.address.AddressSdk;

public class AddressInitializer {
    private static final String TAG = "AddressInitializer";

    public static void ensureInit() {
        // Each call hands the SDK a new context instance; create() only builds an initializer and
        // does not call this.
        AddressSdk.init(GlobalConfig.getApplication(), new AddressContextImpl());
    }

    public static AddressInitializer create() {
        return new AddressInitializer();
    }

    static class AddressContextImpl extends AddressContext {
        @Override
        public Environment environment() {
            // ONLINE maps to PRODUCT, PREVIEW to STAGE and DAILY to TEST; any other value falls
            // back to PRODUCT.
            return GlobalConfig.APP_ENVIRONMENT.equals(GlobalConfig.AppEnvironment.ONLINE) ? Environment.PRODUCT
                    : GlobalConfig.APP_ENVIRONMENT.equals(GlobalConfig.AppEnvironment.PREVIEW) ? Environment.STAGE
                    : GlobalConfig.APP_ENVIRONMENT.equals(GlobalConfig.AppEnvironment.DAILY) ? Environment.TEST
                    : Environment.PRODUCT;
        }
    }
}
