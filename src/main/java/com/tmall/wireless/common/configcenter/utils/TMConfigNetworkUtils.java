/*
 * Network checks for the config center. One decides whether the current connection is Wi-Fi. The
 * other decides whether a URL's host falls under a domain in the whitelist that TMConfigUtils
 * builds from the config data.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import java.net.URL;
import java.util.List;
import java.util.Locale;

public final class TMConfigNetworkUtils {

    public static boolean isWifiNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.
                CONNECTIVITY_SERVICE);
        NetworkInfo[] info = cm.getAllNetworkInfo();
        String networkType = "NO";
        if (info != null) {
            // Takes the first network the system lists as connected or connecting and tests its
            // type name. If none qualifies, "NO" keeps the result false.
            for (int i = 0; i < info.length; i++) {
                if (info[i] != null) {
                    NetworkInfo.State state = info[i].getState();
                    if (state == NetworkInfo.State.CONNECTED ||
                            state == NetworkInfo.State.CONNECTING) {
                        networkType = info[i].getTypeName();
                        break;
                    }
                }
            }
        }
        return networkType.equalsIgnoreCase("WIFI");
    }

    /**
     * The whitelist is fetched on each call, and an empty list or a URL without a host gives
     * false.
     */
    public static boolean isUrlInWhiteList(@NonNull URL url){
        List<String> whiteList = TMConfigUtils.getWhiteList();
        boolean result = false;
        if (whiteList != null) {
            String urlHost = url.getHost();
            if (urlHost != null) {
                for (String white : whiteList) {
                    if (isHostInDomain(urlHost, white)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    private static boolean isHostInDomain(String host, String domain) {
        if (domain == null || domain.length() == 0) {
            return false;
        }
        // Lowercasing with a fixed English locale makes the comparison ignore case the same way
        // whatever the device locale is.
        String h = host.toLowerCase(Locale.ENGLISH);
        String d = domain.toLowerCase(Locale.ENGLISH);
        // A domain with a leading dot matches the bare domain and its subdomains: ".example.com"
        // accepts "example.com" and "a.example.com".
        if (d.startsWith(".")) {
            return h.endsWith(d) || h.equals(d.substring(1));
        }
        // Without a dot, "example.com" matches itself and "a.example.com" but not
        // "badexample.com", because the suffix check adds the dot.
        return h.equals(d) || h.endsWith("." + d);
    }
}
