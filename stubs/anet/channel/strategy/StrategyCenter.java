package anet.channel.strategy;

/**
 * Stand-in for the network library's strategy centre: with no host strategies here, a URL is only
 * completed with the given scheme when it is protocol-relative.
 */
public class StrategyCenter {
    private static final StrategyCenter INSTANCE = new StrategyCenter();

    public static StrategyCenter getInstance() {
        return INSTANCE;
    }

    public String getFormalizeUrl(String url, String defaultScheme) {
        if (url != null && url.startsWith("//") && defaultScheme != null) {
            return defaultScheme + ":" + url;
        }
        return url;
    }
}
