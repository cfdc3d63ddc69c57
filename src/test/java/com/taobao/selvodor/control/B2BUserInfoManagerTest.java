/*
 * Checks that the buyer profile is parsed from the buyer JSON and kept per signed-in user. signIn
 * logs out, writes the account, logs in and idles the looper. It then destroys the singleton, so
 * the next getInstance is built for that user. Signing in as a second user and then back again
 * shows each user's profile is stored apart.
 */
package com.taobao.selvodor.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.taobao.login4android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buyer profile: the buyer JSON fills company, channel, city and scopes, kept per signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class B2BUserInfoManagerTest {

    private static B2BUserInfoManager signIn(String nick, String userId) {
        Context app = RuntimeEnvironment.getApplication();
        // Logging out first makes the next login a switch to a different account.
        Login.logout(app);
        app.getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", nick).putString("userId", userId).commit();
        Login.login(false);
        shadowOf(Looper.getMainLooper()).idle();
        // destroy drops the cached instance, so the profile is read again for the user now signed
        // in.
        B2BUserInfoManager.getInstance().destroy();
        return B2BUserInfoManager.getInstance();
    }

    @Test
    public void profileIsKeptPerUser() {
        B2BUserInfoManager m = signIn("康源药房", "2088001");
        m.setPurchaserBaseInfo("{\"basicInfo\":{\"name\":\"康源大药房\",\"property\":\"12\"},"
                + "\"deliverInfo\":{\"deliverAreaCode\":\"330106\"},"
                + "\"qualificationInfo\":{\"scopeList\":[{\"scopeId\":\"a\"},{\"scopeId\":\"\"},{\"scopeId\":\"b\"}]}}");
        assertEquals("康源大药房", m.getCompanyName());
        assertEquals("12", m.getProperty());
        assertEquals("330106", m.getCityCode());
        // Each non-empty scopeId is followed by a comma: "a" and "b" give "a,b,", and the empty
        // one is skipped.
        assertEquals("a,b,", m.getScopeIds());

        // A user with no stored profile gets an empty company name, not null.
        assertEquals("", signIn("百草药店", "2088002").getCompanyName());
        // After the switch back, the first user's city code is still there, even though the
        // instance was destroyed in between.
        assertEquals("330106", signIn("康源药房", "2088001").getCityCode());
    }
}
