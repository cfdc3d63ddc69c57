package anetwork.channel;

import android.os.Handler;

import java.util.concurrent.Future;

/** Stand-in for the network SDK's client interface: a blocking send, or a send answered to a listener. */
public interface Network {
    Response syncSend(Request request, Object context);

    Future<Response> asyncSend(Request request, Object context, Handler handler, NetworkListener listener);
}
