/*
 * Parses a URI string once in digest and answers the locator's questions about it. It takes the
 * page name from the first path segment, parameters from the query and the resource type from the
 * host.
 */
package com.taobao.selvodor.reslocator;

import android.net.Uri;

import com.alibaba.android.resourcelocator.IUriProcessor;

import java.util.List;

public class UriProcessor implements IUriProcessor{

    Uri uri;
    List<String> pathFrags;

    @Override
    public boolean digest(String uriSource) {
        try {
            uri = Uri.parse(uriSource);
            // Scheme and host must equal Util's current values exactly, case included; a URI
            // without a scheme or host throws here and is reported as false.
            if (uri.getScheme().equals(Util.getScheme())
                    && uri.getHost().equals(Util.getHost())) {
                pathFrags = uri.getPathSegments();
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getResourceType() {
        boolean matchHost = uri.getHost().equalsIgnoreCase(Util.getHost());
        // 0 is the page resource type
        return matchHost ? 0 : -1;
    }

    @Override
    public String getResourceName() {
        if(pathFrags != null && pathFrags.size() > 0) {
            return pathFrags.get(0);
        }
        return "";
    }

    @Override
    public String getParameter(String key) {
        return uri.getQueryParameter(key);
    }

    @Override
    public String[] getFragments() {
        return null;
    }
}
