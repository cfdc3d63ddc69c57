/*
 * Implements both address view interfaces as a recorder: presenters write into public fields and
 * lists, and tests read them. The static helpers sign an account in and poll the main looper. The
 * tests call signInAndInitAddress before building presenters; it returns only once the session is
 * valid and the division database answers a query.
 */
package com.tmall.wireless.address.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.taobao.login4android.Login;
import com.taobao.selvodor.address.AddressInitializer;
import com.tmall.wireless.address.AddressSdk;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.db.AddressQueryException;
import com.tmall.wireless.address.db.DivisionDBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** The address screens' view as the tests see it: records what the presenters show. */
public class TestAddressView implements AddressEditView, AddressManageView {
    /**
     * editingAddress returns this address, so tests set it before building an edit presenter.
     * finishEdit stores the saved address in finished.
     */
    public AddressInfo editing;
    public AddressInfo finished;
    public List<AddressInfo> shown;
    public final List<String> toasts = new ArrayList<String>();
    /**
     * Each notifyEvent call adds the string "event:data".
     */
    public final List<String> events = new ArrayList<String>();

    /** Signs a pharmacy account in and runs the app's address init (division database copied). */
    public static void signInAndInitAddress(String userId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the account is stored before login reads it.
        app.getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "药店甲").putString("userId", userId).commit();
        Login.login(false);
        AddressInitializer.ensureInit();
        // The init copies the database only once per process. If the file is missing, this copies
        // it again.
        if (!app.getDatabasePath(DivisionDBHelper.DB_NAME).exists()) {
            // an earlier test of this process already ran the init, which copies only once
            AddressSdk.reCopyDb(app);
        }
        // The wait ends only once both the session is valid and the root division query returns a
        // list. Until then, query failures simply count as not ready.
        runUntil(() -> {
            try {
                return Login.checkSessionValid() && new DivisionDBHelper(app).queryChildren("1") != null;
            } catch (AddressQueryException e) {
                return false;
            }
        });
    }

    /** Runs the main looper (and lets background tasks work) until the condition holds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        // The loop makes up to 250 tries with a 20 ms sleep between them, about 5 s plus idle
        // time, then fails. The condition is checked right after each idle, so one that already
        // holds returns with no sleep at all. An exception from the condition ends the wait.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Override public Context context() { return RuntimeEnvironment.getApplication(); }
    @Override public boolean alive() { return true; }
    @Override public void loading(String message) { }
    @Override public void dismissLoading() { }
    @Override public void toast(String msg) { toasts.add(msg); }
    @Override public void notifyEvent(int event, Object data, Object tag) { events.add(event + ":" + data); }
    @Override public void onBackPressed() { }
    @Override public AddressInfo editingAddress() { return editing; }
    @Override public void finishEdit(AddressInfo addressInfo) { finished = addressInfo; }
    /**
     * Copying keeps later changes to the presenter's list out of what the test reads. Tests also
     * reset shown to null to wait for the next update.
     */
    @Override public void update(List<AddressInfo> addresses) { shown = new ArrayList<AddressInfo>(addresses); }
    /**
     * The view reports no list of its own; presenters must get addresses elsewhere.
     */
    @Override public List<AddressInfo> addressList() { return null; }
}
