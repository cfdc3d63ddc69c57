/*
 * Runs the app's address init from a cleared state. It then polls the division database until a
 * query for the children of code 330000 succeeds, and checks the result. It also checks that the
 * SDK's config picked the product environment.
 */
package com.tmall.wireless.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.selvodor.address.AddressInitializer;
import com.tmall.wireless.address.core.TestAddressView;
import com.tmall.wireless.address.db.AddressQueryException;
import com.tmall.wireless.address.db.Division;
import com.tmall.wireless.address.db.DivisionDBHelper;

import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the app's address init copies the bundled division database, which then answers the picker's queries. */
@RunWith(RobolectricTestRunner.class)
public class AddressSdkTest {
    @Test
    public void initCopiesDivisionDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the flag is process-wide; an earlier test of this process may have set it
        Field hasInit = AddressSdk.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        // The field is static, so null is the target object.
        hasInit.set(null, false);
        AddressInitializer.ensureInit();
        AddressSdk.checkInit();
        assertEquals(AddressContext.Environment.PRODUCT, Config.environment());
        final List<List<Division>> cities = new ArrayList<List<Division>>();
        // Queries throw AddressQueryException until the copied database can answer. The list is
        // filled only on the first successful try, so cities.get(0) is that result.
        TestAddressView.runUntil(() -> {
            try {
                cities.add(new DivisionDBHelper(app).queryChildren("330000"));
                return true;
            } catch (AddressQueryException e) {
                return false;
            }
        });
        assertEquals(2, cities.get(0).size());
        assertTrue(cities.get(0).toString().contains("杭州市"));
    }
}
