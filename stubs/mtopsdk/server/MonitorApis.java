package mtopsdk.server;

import org.json.JSONObject;

/** Stand-in server: failure-monitoring APIs. */
class MonitorApis implements LocalMtopServer.Module {
    @Override
    public void register(final LocalMtopServer server) {
        // A monitor log (business, module, user, content, ...) is kept in the table monitorLogs.
        server.on("mtop.briretec.monitor.log.sendMonitorLog", "1.0", request -> {
            JSONObject log = new JSONObject(request.params.toString());
            log.put("id", server.data().nextId());
            log.put("time", System.currentTimeMillis());
            server.data().table("monitorLogs").put(log);
            return null;
        });
    }
}
