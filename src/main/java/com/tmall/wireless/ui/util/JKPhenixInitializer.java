/*
 * Sets up the Phenix image pipeline and the image URL strategy. init first runs initPhenix, which
 * configures and builds Phenix and then prepares the Pexode decoders. Only after that does it run
 * initImageStrategy, whose WebP check asks Pexode what it can decode. The static sInited flag,
 * read and written under the class lock in initPhenix, limits the pipeline setup to one run until
 * reset clears it. init also registers the URL image view for activity callbacks and lets the
 * online monitor toggle its temporary-drawable flag.
 */
package com.tmall.wireless.ui.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.taobao.android.task.Coordinator;
import com.taobao.onlinemonitor.OnLineMonitor;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.orange.OrangeConfigLocal;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.decoder.APngDecoder;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.compat.Alivfs4Phenix;
import com.taobao.phenix.compat.PhenixInitializer;
import com.taobao.phenix.compat.StatMonitor4Phenix;
import com.taobao.phenix.compat.TBCloudConfigCenter;
import com.taobao.phenix.compat.TBModuleStrategySupplier;
import com.taobao.phenix.compat.TBNetwork4Phenix;
import com.taobao.phenix.compat.TBNetworkAnalyzer;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.compat.TFormatLog;
import com.taobao.phenix.compat.stat.NavigationLifecycleObserver;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.image.IImageStrategySupport;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.tcommon.core.VisibleForTesting;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

/**
 * Phenix Initializer
 * 
 *
 */
public class JKPhenixInitializer extends PhenixInitializer {
    private static boolean sInited = false;

    @Override
    public void init(Application application, HashMap<String, Object> params) {
        initPhenix(application);
        initImageStrategy(application);
        TUrlImageView.registerActivityCallback(application);

        OnLineMonitor.registerOnCheckViewTree(new OnLineMonitor.OnCheckViewTree() {
            @Override
            public void onCheckViewTree(OnLineMonitor.OnLineStat o, Activity activity, int i) {
                // Check value 0 turns TUrlImageView.sTemporaryDrawableGetting on and value 1 turns
                // it off; any other value leaves it unchanged.
                if (i == 0) {
                    TUrlImageView.sTemporaryDrawableGetting = true;
                } else if (1 == i) {
                    TUrlImageView.sTemporaryDrawableGetting = false;
                }
            }
        });
        UnitedLog.i("TBCompat4Phenix", "all init complete");
    }

    /**
     * @return true if phenix was already initialized before this call
     */
    static synchronized boolean initPhenix(Context context) {
        // The previous value is captured before setup. A second caller, which waits on the class
        // lock until the first finishes, therefore gets true and skips every step.
        boolean isInited = sInited;
        if (sInited == false) {
            UnitedLog.setFormatLog(new TFormatLog());
            Phenix.instance().with(context);
            Phenix.instance().setModuleStrategySupplier(new TBModuleStrategySupplier());
            JKTBNetwork4Phenix.setupHttpLoader(context);
            Alivfs4Phenix.setupDiskCache();

            TBScheduler4Phenix.setupScheduler(
                    TBCloudConfigCenter.getInstance(context).isFeatureEnabled(12),
                    TBCloudConfigCenter.getInstance(context).isFeatureEnabled(14));

            // When feature 18 is off, the bitmap pool size is set to 0 on the builder ahead of
            // build(); otherwise the builder's own size is kept.
            if (!TBCloudConfigCenter.getInstance(context).isFeatureEnabled(18)) {
                Phenix.instance().bitmapPoolBuilder().maxSize(0);
            }
            Phenix.instance().build();

            // Pexode failures are caught and logged, so the flow monitor, the quality monitor and
            // the flag below are still set up.
            try {
                setupPexode(context);
            } catch (Throwable t) {
                UnitedLog.e("TBCompat4Phenix", "init pexode error=%s", t);
            }

            StatMonitor4Phenix.setupFlowMonitor(context, new TBNetworkAnalyzer(),
                    TBCloudConfigCenter.getInstance(context)
                            .getFeatureCoverage(13), 0x80000);
            TBNetwork4Phenix.setupQualityChangedMonitor();

            UnitedLog.i("TBCompat4Phenix", "phenix init complete");
            // The flag is set last. An exception from any step outside the Pexode block leaves it
            // false, and the next call repeats the whole setup.
            sInited = true;
        }
        return isInited;
    }

    /**
     * Features 15 and 19 are read inverted: when the feature is enabled, the matching degrade is
     * switched off. Pexode receives a bytes pool built from Phenix's builder and is prepared last,
     * after the decoder and flags are set.
     */
    private static void setupPexode(Context context) {
        Pexode.installDecoder(new APngDecoder());
        Pexode.forceDegrade2System(!TBCloudConfigCenter.getInstance(context).isFeatureEnabled(15));
        Pexode.enableCancellability(TBCloudConfigCenter.getInstance(context).isFeatureEnabled(16));
        Pexode.forceDegrade2NoAshmem(!TBCloudConfigCenter.getInstance(context).isFeatureEnabled(19));
        Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build());
        Pexode.prepare(context);
    }

    private void initImageStrategy(Application application) {
        // WebP support is evaluated once here and captured, so isSupportWebP keeps returning this
        // value even if Pexode's support changes later.
        final boolean isWebpSupported = Pexode.canSupport(DefaultMimeTypes.WEBP)
                && Pexode.canSupport(DefaultMimeTypes.WEBP_A);
        ImageInitBusinss.newInstance(application, new IImageStrategySupport() {
            @Override
            public String getConfigString(String namespace, String key, String defaultString) {
                return OrangeConfigLocal.getInstance().getConfig(namespace, key, defaultString);
            }

            @Override
            public boolean isSupportWebP() {
                return isWebpSupported;
            }

            @Override
            public boolean isNetworkSlow() {
                return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
            }
        });

        String[] listenerGroup = {"android_image_strategy_config"};
        OrangeConfigLocal.getInstance().registerListener(listenerGroup, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String groupName, boolean isFromCache) {
                // Only updates for the image strategy group make the strategy reload its configs.
                if ("android_image_strategy_config".equals(groupName)) {
                    ImageInitBusinss.getInstance().notifyConfigsChange();
                }
            }
        });

        // initial image strategy orange config
        Coordinator.postTask(new Coordinator.TaggedRunnable("initImageConfig") {
            @Override
            public void run() {
                OrangeConfigLocal.getInstance().getConfigs("android_image_strategy_config");
            }
        });

        UnitedLog.i("TBCompat4Phenix", "image_strategy init complete");
    }

    @VisibleForTesting
    static void reset() {
        // The navigation observer is unregistered only when Phenix has an application context. The
        // flag is cleared either way, so the next initPhenix call runs the full setup again.
        if (Phenix.instance() != null && Phenix.instance().applicationContext() != null) {
            ((Application) Phenix.instance().applicationContext())
                    .unregisterActivityLifecycleCallbacks(NavigationLifecycleObserver.getInstance());
        }
        sInited = false;
    }
};
