package anet.channel.util;

/** Stand-in for the network library's log switch: whether its log goes to TLog (kept as a flag). */
public class ALog {
    private static volatile boolean sUseTlog;

    public static void setUseTlog(boolean useTlog) {
        sUseTlog = useTlog;
    }
}
