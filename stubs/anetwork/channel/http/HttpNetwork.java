package anetwork.channel.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import anetwork.channel.Network;
import anetwork.channel.NetworkListener;
import anetwork.channel.Request;
import anetwork.channel.Response;

/**
 * Stand-in for the network SDK's HTTP client. No network here: every request answers the SDK's
 * "no network" error (status -200, no body), which callers handle as a failed download; an async
 * send tells the listener on the given handler (else the main looper).
 */
public class HttpNetwork implements Network {
    public static final int ERROR_NO_NETWORK = -200;

    public HttpNetwork(Context context) {
    }

    @Override
    public Future<Response> asyncSend(final Request request, final Object context, Handler handler, final NetworkListener listener) {
        final FutureTask<Response> task = new FutureTask<Response>(new Callable<Response>() {
            @Override
            public Response call() {
                return syncSend(request, context);
            }
        });
        task.run();
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onFinished(task.get());
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return task;
    }

    @Override
    public Response syncSend(Request request, Object context) {
        return new Response() {
            @Override
            public int getStatusCode() {
                return ERROR_NO_NETWORK;
            }

            @Override
            public byte[] getBytedata() {
                return null;
            }
        };
    }
}
