/*
 * The test class is itself the select view: onUpdate stores the component list, onAddressSelect
 * stores the chosen address, and getSelectedAddressId returns whatever id the test has set. Two
 * addresses are seeded for user "2003". A presenter built with true yields three components, a
 * service entry first. Selecting one reports its address and marks the presenter changed. A second
 * presenter, built with false and asking for an id, yields two components and marks the asked-for
 * address while still knowing the default.
 */
package com.tmall.wireless.address.v2.select;

import static com.tmall.wireless.address.core.TestAddressView.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.core.TestAddressView;
import com.tmall.wireless.address.v2.base.component.CommonAddrComponent;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.base.component.ServiceAddrComponent;
import com.tmall.wireless.address.v2.decorator.Decorator;
import com.tmall.wireless.address.v2.select.provider.Provider;

import java.util.List;

import mtopsdk.server.LocalMtopServer;
import mtopsdk.server.ServerData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the select list merges the server's addresses with a station entry, marks the asked-for or default address, and reports a selection. */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectPresenterTest implements AddressSelectView {
    /**
     * shown stays null until onUpdate runs; the test resets it to null before building the second
     * presenter, so it can wait for that one's list.
     */
    private List<Component> shown;
    private AddressInfo selected;
    private String selectedId;

    /**
     * The generated id is returned so the test can later ask for this address by id.
     */
    private static long address(ServerData data, String name, String status) throws Exception {
        long id = data.nextId();
        data.table("addresses").put(new JSONObject().put("deliverId", id).put("userId", "2003").put("fullName", name)
                .put("mobile", "13812345678").put("divisionCode", "330106").put("status", status).put("addressType", 0));
        return id;
    }

    @Test
    public void listMarksSelectionAndAddsStationEntry() throws Exception {
        TestAddressView.signInAndInitAddress("2003");
        ServerData data = LocalMtopServer.getInstance().data();
        // Status "1" makes this address the default and "0" makes the other one a plain entry.
        address(data, "王芳", "1");
        long other = address(data, "李雷", "0");

        AddressSelectPresenter presenter = new AddressSelectPresenter(this, true, null);
        runUntil(() -> shown != null);
        assertEquals(3, shown.size());
        assertTrue(shown.get(0) instanceof ServiceAddrComponent);
        assertEquals("请选择代收货服务", ((ServiceAddrComponent) shown.get(0)).title);
        // No id is asked for yet (selectedId is null), so the default address is the selected one
        // and nothing counts as changed.
        assertEquals("王芳", presenter.getSellectedAddress().fullName);
        assertFalse(presenter.isChanged());

        // Index 2 is the last of the three components, the service entry being at index 0.
        // Selecting it passes its address to onAddressSelect.
        presenter.select((CommonAddrComponent) shown.get(2));
        assertEquals("李雷", selected.fullName);
        assertTrue(presenter.isChanged());

        // a page that asks for an address by id gets it marked instead of the default
        shown = null;
        selectedId = String.valueOf(other);
        AddressSelectPresenter asked = new AddressSelectPresenter(this, false, null);
        runUntil(() -> shown != null);
        assertEquals(2, shown.size());
        assertEquals("李雷", asked.getSellectedAddress().fullName);
        // The asked-for id decides the selection, while the default is still reported separately.
        assertEquals("王芳", asked.getDefaultAddrComponent().getAddressInfo().fullName);
    }

    @Override public String getSelectedAddressId() { return selectedId; }
    /**
     * With no providers and no decorator, the list is built from the presenter's own data only.
     */
    @Override public List<Provider> providers() { return null; }
    @Override public void onUpdate(List<Component> data) { shown = data; }
    @Override public Decorator<Component> decorator() { return null; }
    @Override public void onAddressSelect(AddressInfo addressInfo) { selected = addressInfo; }
    @Override public Context context() { return RuntimeEnvironment.getApplication(); }
    @Override public boolean alive() { return true; }
    @Override public void loading(String message) { }
    @Override public void dismissLoading() { }
    @Override public void toast(String msg) { }
    @Override public void notifyEvent(int event, Object data, Object tag) { }
    @Override public void onBackPressed() { }
}
