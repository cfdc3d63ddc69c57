package mtopsdk.server;

import com.taobao.login4android.Login;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in server: the store APIs — store home page, item search (keyword, shop, category, brand,
 * specification, area, activity; sorted and paged), the limited-time list, search filters, store
 * qualifications, item detail and the buy check. Everything comes from the seeded shops, items
 * and skus. A sku sells in the cities of its "areas" ("*": everywhere); a request without an area
 * uses the signed-in buyer's area (table buyers). A sku's "activity" is a limited-time price until
 * its endDate.
 */
class StoreApis implements LocalMtopServer.Module {
    private LocalMtopServer server;

    @Override
    public void register(final LocalMtopServer server) {
        this.server = server;
        server.on("mtop.briretec.healthb2b.supplier.store.homepage", "2.0", request -> {
            JSONObject shop = shop(request.str("shopId"));
            String area = area(request.str("areaCode"));
            Set<String> categoryIds = new LinkedHashSet<String>();
            JSONArray activityItems = new JSONArray();
            for (JSONObject item : rows("items")) {
                JSONObject sku = sku(item, area);
                if (shop.getString("shopId").equals(item.optString("shopId")) && onSale(item) && sku != null) {
                    categoryIds.add(item.optString("categoryId"));
                    if (acting(sku)) {
                        activityItems.put(listItem(item, sku));
                    }
                }
            }
            JSONArray categories = new JSONArray();
            for (JSONObject c : rows("categories")) {
                if (categoryIds.contains(c.optString("categoryId"))) {
                    categories.put(c);
                }
            }
            return new JSONObject().put("shopInfo", shopInfo(shop)).put("categoryList", categories)
                    .put("activityItems", activityItems);
        });
        server.on("mtop.briretec.bbclient.search.skudrugsearch", "1.0", request -> search(request, request.integer("isAct", 0)));
        server.on("mtop.briretec.bbclient.search.searchlimitactskuList", "1.0", request -> search(request, 1));
        server.on("mtop.briretec.healthb2b.search.filter", "2.0", request -> {
            Set<String> brands = new LinkedHashSet<String>();
            Set<String> specs = new LinkedHashSet<String>();
            for (JSONObject item : match(request.str("shopid"), area(request.str("areacode")), request.str("keyword"), 0)) {
                brands.add(item.optString("brand"));
                specs.add(item.optString("specification"));
            }
            return new JSONObject().put("bandList", names(brands)).put("specificationList", names(specs));
        });
        server.on("mtop.briretec.healthb2b.supplier.registrationinfo.getbyshopid", "1.0", request -> {
            JSONObject shop = shop(request.str("shopId"));
            JSONObject baseInfo = new JSONObject().put("shopName", shop.optString("storeName"))
                    .put("announcement", shop.optString("announcement")).put("logisticsTypeStr", shop.optString("deliveryType"))
                    .put("salesCount", shop.optInt("salesCount")).put("minStartMoney", shop.optLong("minOrderFee"));
            JSONArray scopes = new JSONArray();
            JSONArray scopeQualifications = shop.optJSONArray("scopeQualifications");
            if (scopeQualifications != null && scopeQualifications.length() > 0) {
                scopes.put(new JSONObject().put("scopeQualificationList", scopeQualifications));
            }
            return new JSONObject().put("baseInfo", baseInfo)
                    .put("entQualificationList", shop.optJSONArray("qualifications")).put("scopeList", scopes);
        });
        server.on("mtop.briretec.b2b.item.getByItemIdAndUserId", "2.0", request -> detail(item(request.str("itemId"))));
        server.on("mtop.briretec.bbclient.trade.item.check", "2.0", request -> {
            if (request.needSession && !Login.checkSessionValid()) {
                throw new ApiError("FAIL_SYS_SESSION_EXPIRED", "Session过期，请重新登录");
            }
            JSONObject item = item(request.str("itemId"));
            if (!onSale(item)) {
                throw new ApiError("DIALOG_ITEM_OFF_SALE", "该商品已下架");
            }
            JSONObject sku = sku(item, area(null));
            if (sku == null) {
                throw new ApiError("DIALOG_ITEM_NOT_IN_AREA", "该商品不在您所在的销售区域");
            }
            if (!sku.optString("skuId").equals(request.str("skuId")) || !item.optString("shopId").equals(request.str("shopId"))) {
                throw new ApiError("FAIL_BIZ_SKU_NOT_MATCH", "商品规格已变更，请刷新后重试");
            }
            return new JSONObject().put("result", checkAmount(item, sku, request.integer("buyAmount", 0)));
        });
    }

    /** "success", or why the amount cannot be bought. */
    private String checkAmount(JSONObject item, JSONObject sku, int amount) throws Exception {
        long stock = sku.optLong("quantity");
        int step = Math.max(1, item.optInt("purchaseTimes", 1));
        if (amount <= 0) {
            return "购买数量错误";
        }
        if (amount > stock) {
            return "库存不足，最多可购买" + stock + item.optString("packageUnit");
        }
        if (amount % step != 0) {
            return "购买数量须为" + step + "的倍数";
        }
        if (acting(sku)) {
            JSONObject act = sku.getJSONObject("activity");
            long left = Math.min(act.optLong("limitedQuantity"), act.optLong("activityQuantity") - act.optLong("soldQuantity"));
            if (amount > left) {
                return "超出限购数量，最多可购买" + left + item.optString("packageUnit");
            }
        } else if (amount < item.optLong("minPurchaseAmount")) {
            return "最少购买" + item.optLong("minPurchaseAmount") + item.optString("packageUnit");
        }
        return "success";
    }

    private JSONObject search(ApiRequest request, int isAct) throws Exception {
        String category = request.str("category");
        Set<String> brands = split(request.str("brand"));
        Set<String> specs = split(request.str("specification"));
        final String area = area(request.str("areaCode"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject item : match(request.str("shopId"), area, request.str("keyword"), isAct)) {
            if ((category == null || category.length() == 0 || "ALL".equals(category) || category.equals(item.optString("categoryId")))
                    && (brands.isEmpty() || brands.contains(item.optString("brand")))
                    && (specs.isEmpty() || specs.contains(item.optString("specification")))) {
                found.add(item);
            }
        }
        final int orderBy = request.integer("orderBy", 0);
        if (orderBy != 0) {
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    if (orderBy == 1) {
                        return Long.compare(b.optLong("soldQuantity"), a.optLong("soldQuantity"));
                    }
                    long pa = price(sku(a, area));
                    long pb = price(sku(b, area));
                    return orderBy == 2 ? Long.compare(pa, pb) : Long.compare(pb, pa);
                }
            });
        }
        int page = Math.max(1, request.integer("curPage", 1));
        int size = Math.max(1, request.integer("pageSize", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            list.put(listItem(found.get(i), sku(found.get(i), area)));
        }
        return new JSONObject().put("totalCount", found.size()).put("pageSize", size).put("itemList", list);
    }

    /** On-sale items with a sku in the area, of the shop (if given), matching the keyword; isAct 1: only limited-time, 2: none. */
    private List<JSONObject> match(String shopId, String area, String keyword, int isAct) throws Exception {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.US);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject item : rows("items")) {
            JSONObject sku = sku(item, area);
            if (!onSale(item) || sku == null || (shopId != null && shopId.length() > 0 && !shopId.equals(item.optString("shopId")))
                    || (isAct == 1 && !acting(sku)) || (isAct == 2 && acting(sku))) {
                continue;
            }
            if (key.length() == 0 || item.optString("title").toLowerCase(Locale.US).contains(key)
                    || item.optString("commonTitle").toLowerCase(Locale.US).contains(key)
                    || item.optString("manufacturer").toLowerCase(Locale.US).contains(key)
                    || item.optString("pinyin").startsWith(key)) {
                found.add(item);
            }
        }
        return found;
    }

    private JSONObject listItem(JSONObject item, JSONObject sku) throws Exception {
        JSONObject shop = shop(item.optString("shopId"));
        JSONObject out = new JSONObject().put("itemId", item.optString("itemId")).put("itemName", item.optString("title"))
                .put("subTitle", item.optString("commonTitle")).put("picture", item.optString("pictUrl"))
                .put("quantity", sku.optLong("quantity")).put("skuPrice", sku.optLong("price"))
                .put("price", sku.optLong("price") / 100f).put("shopId", shop.optString("shopId"))
                .put("shopName", shop.optString("storeName")).put("specification", item.optString("specification"))
                .put("manufacturer", item.optString("manufacturer"))
                .put("fullReduceType", item.optBoolean("joinFullReduce") && shop.has("fullReduce")
                        ? shop.getJSONObject("fullReduce").optInt("type") : 0);
        if (acting(sku)) {
            JSONObject active = active(sku);
            out.put("acting", true).put("act", true).put("itemType", 1).put("bargainPrice", active.getLong("bargainPrice"))
                    .put("remainingTime", active.getLong("remainingTime")).put("endDate", active.getString("endDate"))
                    .put("activityQuantity", active.getLong("activityQuantity"))
                    .put("activitySoldQuantity", active.getLong("activitySoldQuantity"))
                    .put("activityAbleQuantity", active.getLong("activityAbleQuantity"))
                    .put("limitedQuantity", active.getLong("limitedQuantity")).put("ableQuantity", active.getLong("ableQuantity"));
        }
        return out;
    }

    private JSONObject detail(JSONObject item) throws Exception {
        JSONObject sku = sku(item, area(null));
        long quantity = 0;
        for (JSONObject s : rows("skus")) {
            if (item.optString("itemId").equals(s.optString("itemId"))) {
                quantity += s.optLong("quantity");
            }
        }
        JSONObject out = new JSONObject(item.toString());
        out.remove("images");
        out.remove("attributes");
        out.put("commonItemImageList", item.optJSONArray("images") != null ? item.getJSONArray("images") : new JSONArray())
                .put("attributeList", item.optJSONArray("attributes") != null ? item.getJSONArray("attributes") : new JSONArray())
                .put("quantity", quantity).put("joinActivity", item.optBoolean("joinFullReduce"))
                .put("shopInfoDTO", shopInfo(shop(item.optString("shopId"))))
                .put("spuDTO", new JSONObject().put("name", item.optString("commonTitle")));
        if (sku != null) {
            JSONObject match = new JSONObject().put("skuId", sku.optString("skuId")).put("itemId", sku.optString("itemId"))
                    .put("price", price(sku)).put("quantity", sku.optLong("quantity"));
            if (acting(sku)) {
                match.put("activeDTO", active(sku));
            }
            out.put("matchSkuDTO", match);
        }
        return out;
    }

    /** The limited-time state of a sku: prices, stock left, the buyer's limit and seconds to the end. */
    private JSONObject active(JSONObject sku) throws Exception {
        JSONObject act = sku.getJSONObject("activity");
        long left = act.optLong("activityQuantity") - act.optLong("soldQuantity");
        return new JSONObject().put("price", sku.optLong("price")).put("bargainPrice", act.optLong("bargainPrice"))
                .put("endDate", act.optString("endDate")).put("remainingTime", (end(act) - System.currentTimeMillis()) / 1000)
                .put("activityQuantity", act.optLong("activityQuantity")).put("activitySoldQuantity", act.optLong("soldQuantity"))
                .put("activityAbleQuantity", Math.min(left, sku.optLong("quantity")))
                .put("limitedQuantity", act.optLong("limitedQuantity")).put("ableQuantity", act.optLong("limitedQuantity"));
    }

    private JSONObject shopInfo(JSONObject shop) throws Exception {
        return new JSONObject().put("shopId", shop.optString("shopId")).put("shopName", shop.optString("storeName"))
                .put("tel", shop.optString("tel")).put("sellerNick", shop.optString("sellerNick"))
                .put("subTitle", shop.optString("subTitle")).put("announcement", shop.optString("announcement"))
                .put("fullReduce", shop.optJSONObject("fullReduce"));
    }

    private static long end(JSONObject activity) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(activity.optString("endDate")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean acting(JSONObject sku) {
        JSONObject act = sku.optJSONObject("activity");
        return act != null && end(act) > System.currentTimeMillis();
    }

    private static long price(JSONObject sku) {
        return acting(sku) ? sku.optJSONObject("activity").optLong("bargainPrice") : sku.optLong("price");
    }

    private static boolean onSale(JSONObject item) {
        int status = item.optInt("status");
        return status == 0 || status == 1;
    }

    /** The item's first sku that sells in the area, or null. */
    private JSONObject sku(JSONObject item, String area) {
        for (JSONObject sku : rows("skus")) {
            JSONArray areas = sku.optJSONArray("areas");
            if (item.optString("itemId").equals(sku.optString("itemId")) && areas != null
                    && (areas.toString().contains("\"*\"") || areas.toString().contains("\"" + area + "\""))) {
                return sku;
            }
        }
        return null;
    }

    /** The requested area, else the signed-in buyer's (the "default" buyer when the user has no row). */
    private String area(String areaCode) {
        if (areaCode != null && areaCode.length() > 0) {
            return areaCode;
        }
        JSONObject buyer = server.data().find("buyers", "userId", String.valueOf(Login.getUserId()));
        if (buyer == null) {
            buyer = server.data().find("buyers", "userId", "default");
        }
        return buyer == null ? "" : buyer.optString("areaCode");
    }

    private JSONObject shop(String shopId) throws ApiError {
        JSONObject shop = server.data().find("shops", "shopId", shopId);
        if (shop == null) {
            throw new ApiError("FAIL_BIZ_SHOP_NOT_EXIST", "店铺不存在");
        }
        return shop;
    }

    private JSONObject item(String itemId) throws ApiError {
        JSONObject item = server.data().find("items", "itemId", itemId);
        if (item == null) {
            throw new ApiError("FAIL_BIZ_ITEM_NOT_EXIST", "商品不存在");
        }
        return item;
    }

    private List<JSONObject> rows(String table) {
        JSONArray t = server.data().table(table);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < t.length(); i++) {
            rows.add(t.optJSONObject(i));
        }
        return rows;
    }

    private static Set<String> split(String csv) {
        Set<String> set = new LinkedHashSet<String>();
        if (csv != null && csv.trim().length() > 0) {
            set.addAll(Arrays.asList(csv.split(",")));
        }
        return set;
    }

    private static JSONArray names(Set<String> values) throws Exception {
        JSONArray list = new JSONArray();
        for (String v : values) {
            if (v.length() > 0) {
                list.put(new JSONObject().put("name", v).put("desc", v));
            }
        }
        return list;
    }
}
