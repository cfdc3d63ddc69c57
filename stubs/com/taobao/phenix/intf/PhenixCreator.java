/*
 * fetch tries the memory cache, then the installed network loader for network URLs, then local
 * decoding, and reports once on the main looper; memOnly, limitSize and notSharedDrawable ignore
 * their arguments in this stub.
 */
package com.taobao.phenix.intf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.loader.network.HttpLoader;

import java.util.HashMap;

/** Stand-in for the image loader's request: fetch() loads on the main looper and tells the listeners there. */
public class PhenixCreator {
    private final Phenix phenix;
    private final String url;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;

    PhenixCreator(Phenix phenix, String url) {
        this.phenix = phenix;
        this.url = url;
    }

    public PhenixCreator memOnly(boolean memOnly) {
        return this;
    }

    public PhenixCreator limitSize(Object view, int width, int height) {
        return this;
    }

    public PhenixCreator notSharedDrawable(boolean notShared) {
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    public void fetch() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                BitmapDrawable cached = phenix.fetchMemCache(url);
                if (cached == null && phenix.httpLoader != null && Phenix.isNetworkUrl(url)) {
                    phenix.httpLoader.load(url, new HashMap<String, String>(), new HttpLoader.FinishCallback() {
                        @Override
                        public void onFinished(final byte[] data) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish(phenix.decode(url, data), true);
                                }
                            });
                        }

                        @Override
                        public void onError(Exception e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish(null, false);
                                }
                            });
                        }
                    });
                } else {
                    // A cache hit reports fromDisk false; a fresh local decode reports true.
                    finish(cached != null ? cached : phenix.decode(url), cached == null);
                }
            }
        });
    }

    private void finish(BitmapDrawable drawable, boolean fromDisk) {
        if (drawable != null) {
            if (succListener != null) {
                succListener.onHappen(new SuccPhenixEvent(url, drawable, fromDisk));
            }
        } else if (failListener != null) {
            failListener.onHappen(new FailPhenixEvent(url, 404));
        }
    }
}
