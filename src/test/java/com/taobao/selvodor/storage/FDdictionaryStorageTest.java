/*
 * Tests `FDdictionaryStorage` and `DdtImageCache`. Dictionary rows go in through raw SQL and come
 * back sorted by `orderId` within their `dictType`. They can be looked up from name to code and
 * from code to name, and a miss in another type gives null. The image cache keeps bytes under a
 * url until that url is deleted.
 */
package com.taobao.selvodor.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taobao.selvodor.model.ChildModel;
import com.taobao.selvodor.utils.DdtImageCache;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Storage: the dictionary database keeps entries in order and finds them both ways; the file cache keeps bytes. */
@RunWith(RobolectricTestRunner.class)
public class FDdictionaryStorageTest {
    /**
     * The placeholders take type, order, code and name, in the same order as each insert's
     * argument array.
     */
    private static final String INSERT = "INSERT INTO dictTable (dictType, orderId, stdCode, stdName) VALUES (?, ?, ?, ?)";

    @Test
    public void dictionaryKeepsOrderAndLooksUpBothWays() {
        FDdictionaryStorage storage = FDdictionaryStorage.getInstance();
        // The singleton's table survives between tests, so it is emptied first and the order
        // checks see only these rows.
        storage.delete(FDdictionaryStorage.DICT_TABLE);
        storage.insert(INSERT, new Object[]{FDdictionaryStorage.DM_WORK_STRENGTH, 2, "H", "重体力"});
        // Order 1 is inserted after order 2. Getting "轻体力" first therefore shows sorting by
        // `orderId`, not by insertion.
        storage.insert(INSERT, new Object[]{FDdictionaryStorage.DM_WORK_STRENGTH, 1, "L", "轻体力"});
        storage.insert(INSERT, new Object[]{FDdictionaryStorage.DM_DIABETE_TYPE, 1, "1", "1型"});

        assertArrayEquals(new String[]{"轻体力", "重体力"}, storage.getData(FDdictionaryStorage.DM_WORK_STRENGTH));
        List<ChildModel> list = storage.getDataList(FDdictionaryStorage.DM_WORK_STRENGTH);
        assertEquals("L", list.get(0).getCode());
        assertEquals("H", storage.queryKey(FDdictionaryStorage.DM_WORK_STRENGTH, "重体力"));
        assertEquals("1型", storage.getName(FDdictionaryStorage.DM_DIABETE_TYPE, "1"));
        // Lookups are scoped by `dictType`: "重体力" exists only under the work-strength type, so the
        // diabetes type returns null.
        assertNull(storage.queryKey(FDdictionaryStorage.DM_DIABETE_TYPE, "重体力"));
    }

    @Test
    public void imageCacheKeepsBytesUntilDeleted() throws Exception {
        byte[] png = "PNG-bytes".getBytes("UTF-8");
        // `writeCache` reports success as true. It is boxed for `assertEquals`.
        assertEquals(true, DdtImageCache.writeCache("https://img.example/a.png", png));
        assertArrayEquals(png, DdtImageCache.readCache("https://img.example/a.png"));
        DdtImageCache.deleteCache("https://img.example/a.png");
        // After deletion, a read of the same url returns null rather than empty bytes.
        assertNull(DdtImageCache.readCache("https://img.example/a.png"));
    }
}
