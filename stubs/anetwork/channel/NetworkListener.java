package anetwork.channel;

/** Stand-in for the network SDK's answer listener. */
public interface NetworkListener {
    void onFinished(Response response);
}
