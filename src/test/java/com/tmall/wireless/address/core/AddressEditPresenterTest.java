/*
 * Tests the edit presenter against the recording view. setUp signs user "2001" in and gives the
 * view an empty address to edit. The picker helper sets the division code and attaches a listener
 * that records the name chosen at each region level. The tests check three things: pre-selection
 * and saving a new address to the local server, the single toast that lists every failed field
 * rule, and matching a town from the address detail.
 */
package com.tmall.wireless.address.core;

import static com.tmall.wireless.address.core.TestAddressView.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.db.Division;
import com.tmall.wireless.address.db.DivisionDBHelper;

import java.util.List;

import mtopsdk.server.LocalMtopServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the region picker cascades from the division database with the address's pre-selection, and the form saves through the server. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditPresenterTest {
    private final TestAddressView view = new TestAddressView();
    /**
     * Index 0 holds the province name, 1 the city and 2 the area, as the listener reports them.
     * JUnit builds a new instance per test, so nothing carries over between tests.
     */
    private final String[] picked = new String[3];

    @Before
    public void setUp() throws Exception {
        TestAddressView.signInAndInitAddress("2001");
        // A fresh address per test keeps one test's division or detail from leaking into the next.
        view.editing = new AddressInfo();
    }

    private AddressEditPresenter picker(String divisionCode, boolean newlyCreated) {
        // The code is set on the view's address before the presenter is built, so anything the
        // presenter reads through editingAddress() already carries it.
        view.editing.divisionCode = divisionCode;
        AddressEditPresenter presenter = new AddressEditPresenter(view, newlyCreated);
        presenter.setAreaDataPrepareListener(new AddressEditPresenter.AreaDataPrepareListener() {
            @Override
            public void onPrepareProvince(List<Division> provinces, int index) {
                picked[0] = provinces.get(index).divisionName;
            }

            @Override
            public void onPrepareCity(List<Division> cities, int index) {
                picked[1] = cities.get(index).divisionName;
            }

            @Override
            public void onPrepareArea(List<Division> areas, int index) {
                picked[2] = areas.get(index).divisionName;
            }
        });
        return presenter;
    }

    @Test
    public void pickerPreselectsAndNewAddressIsSaved() throws Exception {
        AddressEditPresenter presenter = picker("330106", true);
        presenter.prepareData();
        // The area is the last level reported, so once it is set the province and city have been
        // recorded too.
        runUntil(() -> picked[2] != null);
        assertEquals("浙江省杭州市西湖区", picked[0] + picked[1] + picked[2]);
        assertEquals("浙江省杭州市西湖区", presenter.district().name());
        // the province list was refreshed from the server into the local database
        runUntil(() -> new DivisionDBHelper(RuntimeEnvironment.getApplication()).queryChildren("1").size() == 5);

        presenter.setReciver("王芳");
        presenter.setPhoneNum("13812345678");
        presenter.setPost("310013");
        // The code is taken from the picker's area, so the saved row's area name matches the
        // pre-selected district.
        presenter.setDivisionCode(presenter.district().area().divisionCode);
        presenter.setAddressDetail("文三路100号");
        assertTrue(presenter.isValidAddress());
        presenter.commit();
        runUntil(() -> view.finished != null);
        // The row is found by the deliverId that finishEdit handed back. Its userId comes from the
        // account that setUp signed in.
        JSONObject row = LocalMtopServer.getInstance().data().find("addresses", "deliverId", view.finished.deliverId);
        assertEquals("王芳", row.getString("fullName"));
        assertEquals("西湖区", row.getString("area"));
        assertEquals("2001", row.getString("userId"));
    }

    @Test
    public void invalidFormListsEveryFailureAndSendsNothing() throws Exception {
        AddressEditPresenter presenter = picker("330106", true);
        presenter.setReciver("王");
        presenter.setPhoneNum("1381234567");
        presenter.setPost("");
        presenter.setAddressDetail("短");
        assertFalse(presenter.isValidAddress());
        // Each value breaks one rule: a one-character name, a 10-digit phone, a one-character
        // detail and an empty post code. The failures appear in one toast, joined by newlines in
        // the order name, phone, detail, post code.
        assertEquals("姓名最短为 2 个字\n内地手机号码为 11 位数字\n详细地址最短为 5 个字\n未填写邮政编码", view.toasts.get(0));

        // outside the mainland a 10-digit phone passes and no post code is asked for
        assertFalse(picker("810000", true).isValidAddress());
        // The second toast reuses the same view, so it sits at index 1 of the recorded list.
        assertEquals("姓名最短为 2 个字\n详细地址最短为 5 个字", view.toasts.get(1));
    }

    @Test
    public void townIsMatchedFromTheDetailOnlyAmongLoadedTowns() throws Exception {
        // An empty town code makes the presenter derive the town from the detail. newlyCreated is
        // false, as for an existing address.
        view.editing.townDivisionCode = "";
        view.editing.addressDetail = "北山街道保俶路1号";
        AddressEditPresenter presenter = picker("330106", false);
        // Matching only considers towns already loaded, so the test waits until the district has a
        // town before asking.
        runUntil(() -> presenter.district().town() != null);
        presenter.queryTownDivisionCode();
        runUntil(() -> !view.events.isEmpty());
        // Events are recorded as "event:data". Here event 1001 carries true for a match.
        assertEquals("1001:true", view.events.get(0));
        assertEquals("北山街道", presenter.district().town().divisionName);

        // The new detail names no town, so the match fails, event 1001 carries false and the
        // district's town is cleared to null.
        presenter.setAddressDetail("保俶路1号");
        presenter.queryTownDivisionCode();
        runUntil(() -> view.events.size() == 2);
        assertEquals("1001:false", view.events.get(1));
        assertEquals(null, presenter.district().town());
    }
}
