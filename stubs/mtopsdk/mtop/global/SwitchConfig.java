package mtopsdk.mtop.global;

/** Stand-in for the mtop SDK's transport switches (spdy, ssl); the local server ignores them. */
public class SwitchConfig {
    private static final SwitchConfig INSTANCE = new SwitchConfig();
    private volatile boolean spdySwitchOpen = true;
    private volatile boolean spdySslSwitchOpen = true;

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isGlobalSpdySwitchOpen() {
        return spdySwitchOpen;
    }

    public void setGlobalSpdySwitchOpen(boolean open) {
        spdySwitchOpen = open;
    }

    public boolean isGlobalSpdySslSwitchOpen() {
        return spdySslSwitchOpen;
    }

    public void setGlobalSpdySslSwitchOpen(boolean open) {
        spdySslSwitchOpen = open;
    }
}
