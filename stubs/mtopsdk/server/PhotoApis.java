package mtopsdk.server;

import android.net.Uri;

import com.uploader.export.UploaderCreator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in server: the scan APIs — what a scanned code is (a product bar code, a medicine
 * supervision code or a QR link), from the seeded items (spuId, barCode, codePrefix: the first 7
 * digits of the item's 20-digit supervision codes) and shops — and the URL of a file that the
 * uploader stand-in stored (bucket and object key).
 */
class PhotoApis implements LocalMtopServer.Module {
    /** The H5 page that shows a drug's search results. */
    private static final String DRUG_PAGE = "https://h5.online.example/drug/search.html";

    @Override
    public void register(final LocalMtopServer server) {
        // A medicine code: the page of its drug (result).
        server.on("mtop.selvodor.code.search.getshowurl", "1.0", request -> {
            String code = request.str("code");
            JSONObject item = code == null || !code.matches("\\d{20}") ? null
                    : server.data().find("items", "codePrefix", code.substring(0, 7));
            if (item == null) {
                throw new ApiError("CODE_NOT_FOUND", "未找到该药品");
            }
            return spu(item).put("result", DRUG_PAGE + "?spuId=" + item.getString("spuId")
                    + "&keyword=" + Uri.encode(item.optString("title")));
        });
        // A product bar code (barCode): its spu; a QR link (url, type 3): the shop or spu it names
        // (parameters shopId / spuId), else nothing known about it.
        server.on("mtop.health.search.getSpuInfoByBarCode", "2.0", request -> {
            if (request.integer("barCodeType", 0) == 3) {
                String url = request.str("url");
                Uri uri = Uri.parse(url == null ? "" : url);
                JSONObject shop = uri.isHierarchical() ? server.data().find("shops", "shopId", uri.getQueryParameter("shopId")) : null;
                JSONObject item = uri.isHierarchical() ? server.data().find("items", "spuId", uri.getQueryParameter("spuId")) : null;
                JSONObject out = item != null ? spu(item) : new JSONObject();
                return (shop != null ? out.put("shopId", shop.getString("shopId")) : out).put("targetUrl", url);
            }
            JSONObject item = server.data().find("items", "barCode", request.str("barCode"));
            if (item == null) {
                throw new ApiError("SPU_NOT_FOUND", "未找到该商品");
            }
            return spu(item);
        });
        // The shop's items of the spu that are on sale.
        server.on("mtop.health.search.getMedicineByShopIdAndKey", "2.0", request -> {
            JSONArray found = new JSONArray();
            JSONArray items = server.data().table("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                int status = item.optInt("status");
                if (item.optString("shopId").equals(request.str("shopId")) && item.optString("spuId").equals(request.str("spuId"))
                        && (status == 0 || status == 1)) {
                    found.put(new JSONObject().put("itemId", item.getString("itemId")).put("title", item.optString("title")));
                }
            }
            return new JSONObject().put("totalCount", String.valueOf(found.length())).put("itemList", found);
        });
        // The URL of an uploaded file, when the uploader's store holds it.
        server.on("mtop.briretec.alidoc.file.oss.geturlbyobjectkey", "1.0", request -> {
            String bucket = request.str("bucketName");
            String key = request.str("objectKey");
            File file = bucket == null || key == null ? null : new File(new File(UploaderCreator.root(), bucket), key);
            if (file == null || !file.isFile()) {
                throw new ApiError("FILE_NOT_EXIST", "文件不存在");
            }
            return new JSONObject().put("result", Uri.fromFile(file).toString());
        });
    }

    private static JSONObject spu(JSONObject item) throws Exception {
        return new JSONObject().put("spuId", item.getString("spuId")).put("title", item.optString("title"))
                .put("spuImage", item.optString("pictUrl"));
    }
}
