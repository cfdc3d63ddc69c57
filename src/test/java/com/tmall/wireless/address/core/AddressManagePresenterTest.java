/*
 * Seeds three rows for user "2002" directly into the local server's address table, then builds the
 * manage presenter and waits for its first list. It then sets a default and deletes an address,
 * and after each step compares the view with which rows the server marks as default.
 */
package com.tmall.wireless.address.core;

import static com.tmall.wireless.address.core.TestAddressView.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.server.LocalMtopServer;
import mtopsdk.server.ServerData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the address list comes from the server without stations; setting the default and deleting go to the server. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagePresenterTest {
    /**
     * The row goes straight into the server's table, so the presenter sees it on its first load.
     * The id comes from the server data's nextId, so it does not clash with other rows.
     */
    private static JSONObject address(ServerData data, String name, String status, int type) throws Exception {
        JSONObject row = new JSONObject().put("deliverId", data.nextId()).put("userId", "2002").put("fullName", name)
                .put("mobile", "13812345678").put("divisionCode", "330106").put("addressDetail", "文三路100号")
                .put("status", status).put("addressType", type);
        data.table("addresses").put(row);
        return row;
    }

    /**
     * Only rows of user "2002" with status "1" count. optString returns "" for a missing field, so
     * rows without these fields are skipped.
     */
    private static List<String> serverDefaults(ServerData data) throws Exception {
        List<String> names = new ArrayList<String>();
        JSONArray rows = data.table("addresses");
        for (int i = 0; i < rows.length(); i++) {
            if ("2002".equals(rows.getJSONObject(i).optString("userId")) && "1".equals(rows.getJSONObject(i).optString("status"))) {
                names.add(rows.getJSONObject(i).getString("fullName"));
            }
        }
        return names;
    }

    @Test
    public void listSetDefaultAndDeleteGoToTheServer() throws Exception {
        TestAddressView.signInAndInitAddress("2002");
        ServerData data = LocalMtopServer.getInstance().data();
        // The three rows are: status "0" type 0, status "1" type 0, and status "0" type 1. The
        // type-1 row is the one left out of the two-item list, and the status-"1" row is shown
        // first as the default.
        address(data, "王芳", "0", 0);
        address(data, "李雷", "1", 0);
        address(data, "驿站", "0", 1);
        final TestAddressView view = new TestAddressView();
        AddressManagePresenter presenter = new AddressManagePresenter(view);
        // Building the presenter is what starts the load; shown stays null until the view's update
        // is called.
        runUntil(() -> view.shown != null);
        assertEquals(2, view.shown.size());
        assertEquals("李雷", view.shown.get(0).fullName);
        assertTrue(view.shown.get(0).isDefault());

        // Index 1 is the address that was not the default. The wait watches its default flag, and
        // afterwards the server must hold exactly one default.
        presenter.setDefault(1);
        runUntil(() -> view.shown.get(1).isDefault());
        assertEquals("[王芳]", serverDefaults(data).toString());
        assertTrue(presenter.changed());

        // deleting the default reloads the list: the server made the other address the default
        view.shown = null;
        // Index 1 is now the default that was just set.
        presenter.delete(1);
        runUntil(() -> view.shown != null && view.shown.size() == 1);
        assertEquals("李雷", view.shown.get(0).fullName);
        assertTrue(view.shown.get(0).isDefault());
        assertEquals("[李雷]", serverDefaults(data).toString());
    }
}
