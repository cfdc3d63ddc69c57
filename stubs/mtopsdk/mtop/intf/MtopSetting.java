package mtopsdk.mtop.intf;

/** Stand-in for the mtop SDK's settings: the x-command version sent with requests. */
public class MtopSetting {
    private static volatile String sXcmdVersion;

    public static void setXcmdVersion(String xcmdVersion) {
        sXcmdVersion = xcmdVersion;
    }

    public static String getXcmdVersion() {
        return sXcmdVersion;
    }
}
