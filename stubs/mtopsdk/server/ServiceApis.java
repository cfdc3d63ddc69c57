package mtopsdk.server;

import com.taobao.login4android.Login;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server: the app services' APIs — the city of a position (table cities, seeded), the
 * user's delivery addresses (table addresses: rows with userId, address, cityId, cityName,
 * longitude, latitude) and the trust-login URL of the signed-in user.
 */
class ServiceApis implements LocalMtopServer.Module {
    @Override
    public void register(final LocalMtopServer server) {
        // The nearest seeded city to the position (longitude, latitude).
        server.on("mtop.health.getaddressbyposxy", "1.0", request -> {
            double lon;
            double lat;
            try {
                lon = Double.parseDouble(request.str("longitude"));
                lat = Double.parseDouble(request.str("latitude"));
            } catch (RuntimeException e) {
                throw new ApiError("FAIL_BIZ_PARAM_ERROR", "经纬度错误");
            }
            JSONArray cities = server.data().table("cities");
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < cities.length(); i++) {
                JSONObject c = cities.getJSONObject(i);
                double dx = (c.getDouble("longitude") - lon) * Math.cos(Math.toRadians(lat));
                double dy = c.getDouble("latitude") - lat;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = c;
                }
            }
            if (nearest == null) {
                throw new ApiError("FAIL_BIZ_NO_CITY", "未找到城市");
            }
            return new JSONObject().put("cityId", nearest.getString("cityId"))
                    .put("cityName", nearest.getString("cityName"))
                    .put("address", nearest.getString("cityName"))
                    .put("longitude", lon).put("latitude", lat);
        });

        // The delivery addresses of the user named by userId (all rows when it is not given).
        server.on("mtop.health.address.getAddressList", "1.0", request -> {
            String userId = request.str("userId");
            JSONArray rows = server.data().table("addresses");
            JSONArray list = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (userId != null && !userId.equals(row.optString("userId", null))) {
                    continue;
                }
                JSONObject a = new JSONObject().put("address", row.opt("address"))
                        .put("cityId", row.opt("cityId")).put("cityName", row.opt("cityName"));
                if (row.has("longitude") && row.has("latitude")) {
                    a.put("longitude", row.getDouble("longitude")).put("latitude", row.getDouble("latitude"));
                }
                list.put(a);
            }
            return new JSONObject().put("list", list).put("count", list.length());
        });

        // The redirect URL, carrying a one-off trust token for the signed-in user.
        server.on("com.taobao.mtop.login.getClientTrustLoginUrl", "1.0", request -> {
            if (!Login.checkSessionValid()) {
                throw new ApiError("FAIL_SYS_SESSION_EXPIRED", "Session过期");
            }
            String redirect = request.str("redirectUrl");
            if (redirect == null || redirect.length() == 0) {
                throw new ApiError("FAIL_BIZ_PARAM_ERROR", "缺少跳转地址");
            }
            String url = redirect + (redirect.contains("?") ? "&" : "?") + "trustToken="
                    + Login.getUserId() + "-" + server.data().nextId();
            return new JSONObject().put("trustLoginUrl", url);
        });
    }
}
