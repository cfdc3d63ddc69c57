package anetwork.channel.monitor.speed;

/** Stand-in for the network SDK's speed classes. */
public enum NetworkSpeed {
    Slow, Fast
}
