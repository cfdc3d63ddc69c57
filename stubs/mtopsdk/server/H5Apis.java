package mtopsdk.server;

import org.json.JSONObject;

/** Stand-in server: the APIs of the app's H5 pages and their JS bridge. */
class H5Apis implements LocalMtopServer.Module {
    @Override
    public void register(final LocalMtopServer server) {
        // Server time in milliseconds, as text.
        server.on("mtop.common.getTimestamp", "*", request ->
                new JSONObject().put("t", String.valueOf(System.currentTimeMillis())));
    }
}
