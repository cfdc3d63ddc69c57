package anetwork.channel.monitor;

import anetwork.channel.monitor.speed.NetworkSpeed;

/** Stand-in for the network SDK's speed monitor: nothing measured, so the speed is fast. */
public class Monitor {
    public static NetworkSpeed getNetworkSpeed() {
        return NetworkSpeed.Fast;
    }
}
