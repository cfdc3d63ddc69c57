package mtopsdk.mtop.global;

import mtopsdk.framework.manager.FilterManager;

/** Stand-in for the mtop SDK's per-instance config: the filters run around each request. */
public class MtopConfig {
    public final FilterManager filterManager = new FilterManager() {
    };
}
