package mtopsdk.server;

import android.content.Context;

import com.taobao.login4android.Login;

import org.json.JSONArray;
import org.json.JSONObject;

import mtopsdk.mtop.global.SDKConfig;

/**
 * Stand-in server: the delivery-address APIs (deliver.*) over the divisions (table divisions,
 * seeded: divisionCode, divisionName, parent, isLeaf, post; provinces have parent "1") and the
 * signed-in user's addresses (table addresses, shared with the consignee APIs: rows with
 * deliverId, userId, fullName, mobile, post, divisionCode, townDivisionCode, province, city, area,
 * town, addressDetail, status "1" = default, addressType 0 = buyer / 1 = station, and address,
 * cityId, cityName as the consignee APIs read them); the config centre's fetch over table
 * configModules (seeded: name, json, catalogList, and the data version at which it last changed
 * with what changed then: reaction add / replace / delete); the shop of a domain (field domain
 * of table shops); bug reports (table bugs) and the test projects, modules and members they are
 * filed under (tables keludeProjects, keludeModules, keludeMembers, seeded).
 */
class TmallApis implements LocalMtopServer.Module {
    private static final String DELIVER = "com.taobao.mtop.deliver.";

    @Override
    public void register(final LocalMtopServer server) {
        final ServerData data = server.data();

        server.on("com.tmall.yosemite.config.center.api.interfaces.ConfigCenterService.fetchStableConfig", "1.0",
                request -> fetchConfig(data, request));

        // The shop whose domain is the domain name, or the first label of the shop URL's host.
        server.on("mtop.taobao.shop.getShopInfoByDomain", "2.0", request -> {
            String domain = request.str("domainName");
            if (domain == null && request.str("shopURL") != null) {
                String host = android.net.Uri.parse(request.str("shopURL")).getHost();
                domain = host == null ? null : host.split("\\.")[0];
            }
            JSONObject shop = domain == null ? null : data.find("shops", "domain", domain);
            if (shop == null) {
                throw new ApiError("FAIL_BIZ_SHOP_NOT_EXIST", "店铺不存在");
            }
            return new JSONObject().put("shopId", shop.getLong("shopId"));
        });

        // A screenshot or crash report is filed as a bug; the answer's message carries its id.
        server.on("mtop.taobao.microtest.mtopBugCreate", "1.0", request -> {
            if (request.str("employeeId") == null || request.str("bugTitle") == null) {
                throw new ApiError("FAIL_BIZ_PARAM_ERROR", "工号和标题不能为空");
            }
            JSONObject bug = new JSONObject(request.params.toString()).put("bugId", data.nextId());
            data.table("bugs").put(bug);
            request.retMsg = "提交成功" + bug.getLong("bugId");
            return new JSONObject().put("bugId", bug.getLong("bugId"));
        });

        // The test projects, and the modules and members of a project version (answered as lists).
        server.on("mtop.taobao.microtest.mtopGetKeludeProjectList", "1.0", request -> data.table("keludeProjects"));
        server.on("mtop.taobao.microtest.mtopGetKeludeModuleList", "1.0", request ->
                rows(data, "keludeModules", "versionId", request.str("versionId")));
        server.on("mtop.taobao.microtest.mtopGetKeludeMemberList", "1.0", request ->
                rows(data, "keludeMembers", "versionId", request.str("versionId")));

        server.on(DELIVER + "getProvince", "2.0", request ->
                new JSONObject().put("province", children(data, "1")));

        server.on(DELIVER + "getDivisionChild", "2.0", request ->
                new JSONObject().put("childDivision", children(data, request.str("divisionCode"))));

        // The town under the area whose name the detail address holds.
        server.on(DELIVER + "completeTown", "1.0", request -> {
            user();
            String detail = request.str("addressDetail");
            JSONArray towns = children(data, request.str("divisionCode"));
            for (int i = 0; i < towns.length() && detail != null; i++) {
                JSONObject town = towns.getJSONObject(i);
                if (detail.contains(town.getString("divisionName"))) {
                    return new JSONObject().put("result", town.getString("divisionCode"));
                }
            }
            throw new ApiError("FAIL_BIZ_TOWN_NOT_FOUND", "未匹配到街道");
        });

        // The user's first address becomes the default.
        server.on(DELIVER + "createAddress", "2.0", request -> {
            String userId = user();
            JSONObject row = new JSONObject().put("deliverId", data.nextId()).put("userId", userId)
                    .put("addressType", 0).put("status", addresses(data, userId, true).length() == 0 ? "1" : "0");
            fill(data, row, request);
            data.table("addresses").put(row);
            return new JSONObject().put("addressId", row.getLong("deliverId"));
        });

        server.on(DELIVER + "editAddress", "2.0", request -> {
            fill(data, address(data, user(), request.str("deliverId")), request);
            return null;
        });

        // The address becomes the default, the others of the user stop being it.
        server.on(DELIVER + "editAddressStatus", "*", request -> {
            String userId = user();
            JSONObject target = address(data, userId, request.str("deliverId"));
            JSONArray list = addresses(data, userId, true);
            for (int i = 0; i < list.length(); i++) {
                list.getJSONObject(i).put("status", "0");
            }
            target.put("status", "1");
            return null;
        });

        // Deleting the default makes the user's first remaining buyer address the default.
        server.on(DELIVER + "deleteAddress", "2.0", request -> {
            String userId = user();
            JSONObject target = address(data, userId, request.str("deliverId"));
            JSONArray table = data.table("addresses");
            for (int i = 0; i < table.length(); i++) {
                if (table.get(i) == target) {
                    table.remove(i);
                    break;
                }
            }
            JSONArray rest = addresses(data, userId, false);
            if ("1".equals(target.optString("status")) && rest.length() > 0) {
                rest.getJSONObject(0).put("status", "1");
            }
            return null;
        });

        // addrOption 1 also lists station addresses; the default comes first.
        server.on(DELIVER + "getAddressList", "2.0", request -> {
            JSONArray list = addresses(data, user(), request.integer("addrOption", 0) == 1);
            JSONArray out = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                if ("1".equals(list.getJSONObject(i).optString("status"))) {
                    out.put(list.get(i));
                }
            }
            for (int i = 0; i < list.length(); i++) {
                if (!"1".equals(list.getJSONObject(i).optString("status"))) {
                    out.put(list.get(i));
                }
            }
            return new JSONObject().put("addressList", out);
        });
    }

    /**
     * A client at data version 0 or on another app version gets every module (full); else the
     * modules changed since its version, with their reactions (incremental).
     */
    private static JSONObject fetchConfig(ServerData data, ApiRequest request) throws Exception {
        long since = request.integer("dataVersion", 0);
        String clientVersion = "";
        Context context = SDKConfig.getInstance().getGlobalContext();
        if (context != null) {
            clientVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        }
        boolean incremental = since > 0 && clientVersion.equals(request.str("dataClientVersion"));
        JSONArray modules = data.table("configModules");
        JSONArray list = new JSONArray();
        long version = 0;
        for (int i = 0; i < modules.length(); i++) {
            JSONObject m = modules.getJSONObject(i);
            version = Math.max(version, m.getLong("version"));
            boolean deleted = "delete".equals(m.optString("reaction"));
            if (incremental ? m.getLong("version") > since : !deleted) {
                JSONObject out = new JSONObject(m.toString());
                out.remove("version");
                list.put(out);
            }
        }
        JSONObject result = new JSONObject().put("moduleList", list).put("platform", "android")
                .put("clientVersion", clientVersion).put("dataVersion", version)
                .put("incremental", incremental).put("interval", 30);
        return new JSONObject().put("success", true).put("data", result);
    }

    private static String user() throws ApiError {
        if (!Login.checkSessionValid()) {
            throw new ApiError("FAIL_SYS_SESSION_EXPIRED", "Session过期");
        }
        return Login.getUserId();
    }

    private static JSONArray children(ServerData data, String parent) {
        return rows(data, "divisions", "parent", parent);
    }

    /** The rows of the table whose field has the value (compared as text). */
    private static JSONArray rows(ServerData data, String table, String field, String value) {
        JSONArray all = data.table(table);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.optJSONObject(i);
            if (row != null && row.optString(field).equals(value)) {
                out.put(row);
            }
        }
        return out;
    }

    private static JSONArray addresses(ServerData data, String userId, boolean stations) {
        JSONArray all = data.table("addresses");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.optJSONObject(i);
            if (a != null && userId.equals(a.optString("userId")) && (stations || a.optInt("addressType") != 1)) {
                out.put(a);
            }
        }
        return out;
    }

    private static JSONObject address(ServerData data, String userId, String deliverId) throws Exception {
        JSONArray list = addresses(data, userId, true);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString("deliverId").equals(deliverId)) {
                return list.getJSONObject(i);
            }
        }
        throw new ApiError("FAIL_BIZ_ADDRESS_NOT_EXIST", "地址不存在");
    }

    /** Copies the form's fields into the row, with the names of its area, city and province. */
    private static void fill(ServerData data, JSONObject row, ApiRequest request) throws Exception {
        String[] required = {"fullName", "mobile", "divisionCode", "addressDetail"};
        for (String name : required) {
            if (request.str(name) == null || request.str(name).trim().length() == 0) {
                throw new ApiError("FAIL_BIZ_PARAM_ERROR", "收货信息不完整");
            }
        }
        JSONObject area = data.find("divisions", "divisionCode", request.str("divisionCode"));
        JSONObject city = area == null ? null : data.find("divisions", "divisionCode", area.optString("parent"));
        JSONObject province = city == null ? null : data.find("divisions", "divisionCode", city.optString("parent"));
        if (province == null) {
            throw new ApiError("FAIL_BIZ_DIVISION_ERROR", "所在地区不存在");
        }
        JSONObject town = request.str("townDivisionCode") == null ? null
                : data.find("divisions", "divisionCode", request.str("townDivisionCode"));
        String[] fields = {"fullName", "mobile", "post", "divisionCode", "addressDetail"};
        for (String name : fields) {
            row.put(name, request.str(name));
        }
        row.put("townDivisionCode", town == null ? "" : town.getString("divisionCode"))
                .put("town", town == null ? "" : town.getString("divisionName"))
                .put("province", province.getString("divisionName"))
                .put("city", city.getString("divisionName"))
                .put("area", area.getString("divisionName"))
                .put("cityId", city.getString("divisionCode"))
                .put("cityName", city.getString("divisionName"))
                .put("address", province.getString("divisionName") + city.getString("divisionName")
                        + area.getString("divisionName") + row.optString("town") + request.str("addressDetail"));
    }
}
