/* Stand-in for the sign-in SDK's location hook: the host app supplies the device location. */
package com.taobao.login4android.location;

import com.ali.user.mobile.app.report.info.Location;

public interface LocationProvider {
    Location getLocation();
}
