package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.http.HttpNetwork;

/** Stand-in for the network SDK's client that falls back between channels; here the same as HttpNetwork. */
public class DegradableNetwork extends HttpNetwork {
    public DegradableNetwork(Context context) {
        super(context);
    }
}
