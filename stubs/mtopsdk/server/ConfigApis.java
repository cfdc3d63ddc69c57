package mtopsdk.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in server: the switch config centre. Groups come from config_groups.json ({group: {id,
 * version, syncPeriod, items}}). A token is handed out and kept (table configTokens); a detail
 * request with a known token answers, for each asked group that is newer (or of another id) than
 * the version the app holds, its config file (items as JSON text, status 1: receipt wanted);
 * receipts are kept in table configReceipts.
 */
class ConfigApis implements LocalMtopServer.Module {
    private JSONObject groups;

    private synchronized JSONObject groups() throws Exception {
        if (groups == null) {
            InputStream in = ConfigApis.class.getResourceAsStream("config_groups.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            groups = new JSONObject(out.toString("UTF-8"));
        }
        return groups;
    }

    @Override
    public void register(final LocalMtopServer server) {
        server.on("mtop.wswitch.config.token.get", "1.0", request -> {
            String token = "cfg-token-" + server.data().nextId();
            server.data().table("configTokens").put(new JSONObject().put("token", token));
            return new JSONObject().put("token", token).put("cacheTime", "86400000");
        });
        server.on("mtop.wswitch.config.detail.get", "1.0", request -> {
            if (server.data().find("configTokens", "token", request.str("token")) == null) {
                throw new ApiError("MC_BIZ_UNREGISTER", "配置令牌无效");
            }
            JSONArray asked = request.arr("groupNames");
            JSONArray files = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject g = asked.getJSONObject(i);
                JSONObject group = groups().optJSONObject(g.optString("name"));
                if (group == null) {
                    continue;
                }
                long held = g.isNull("version") ? -1 : Long.parseLong(g.optString("version", "-1"));
                if (g.optLong("id") == group.getLong("id") && held >= group.getLong("version")) {
                    continue;
                }
                files.put(new JSONObject().put("id", group.getLong("id")).put("name", g.optString("name"))
                        .put("version", String.valueOf(group.getLong("version"))).put("status", 1)
                        .put("syncPeriod", group.optLong("syncPeriod")).put("data", group.getJSONObject("items").toString()));
            }
            return new JSONObject().put("result", files.toString());
        });
        server.on("mtop.wswitch.config.receipt", "1.0", request -> {
            JSONObject receipt = new JSONObject(request.params.toString());
            receipt.put("time", System.currentTimeMillis());
            server.data().table("configReceipts").put(receipt);
            return null;
        });
    }
}
