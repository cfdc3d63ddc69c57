package mtopsdk.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in server's data: tables (JSON lists of JSON objects) by name. The seeded ones (shops,
 * items, skus, categories, brands, redPackets, refundReasons, agreement...) come from seed.json on
 * the class path, read on first use; the others (carts, orders, refunds, addresses, monitorLogs...)
 * start empty. Everything changes in memory only.
 */
public class ServerData {
    private JSONObject db;
    private long lastId = System.currentTimeMillis();

    /** The named table, made empty when the seed has none. */
    public synchronized JSONArray table(String name) {
        JSONObject d = db();
        JSONArray t = d.optJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            try {
                d.put(name, t);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return t;
    }

    /** A seeded object that is not a table (e.g. the agreement), or null. */
    public synchronized JSONObject object(String name) {
        return db().optJSONObject(name);
    }

    /** The first row of the table whose field has the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject row = t.optJSONObject(i);
            if (row != null && String.valueOf(value).equals(row.optString(field, null))) {
                return row;
            }
        }
        return null;
    }

    /** A new id, unique in this process. */
    public synchronized long nextId() {
        return ++lastId;
    }

    private JSONObject db() {
        if (db == null) {
            InputStream in = ServerData.class.getResourceAsStream("seed.json");
            if (in == null) {
                throw new IllegalStateException("mtopsdk/server/seed.json is not on the class path");
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                db = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("mtopsdk/server/seed.json: " + e, e);
            }
        }
        return db;
    }
}
