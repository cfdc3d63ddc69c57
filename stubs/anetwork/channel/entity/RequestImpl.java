package anetwork.channel.entity;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import anetwork.channel.Request;

/** Stand-in for the network SDK's request: keeps what the caller sets. */
public class RequestImpl implements Request {
    private final String url;
    public String method = "GET";
    public final Map<String, String> headers = new LinkedHashMap<String, String>();

    public RequestImpl(String url) {
        this.url = url;
    }

    public RequestImpl(URL url) {
        this.url = String.valueOf(url);
    }

    /**
     * This stub drops timeouts, retries, redirects, cookies and biz id; the SDK's real request
     * stores them.
     */
    @Override public void setConnectTimeout(int ms) { }

    @Override public void setReadTimeout(int ms) { }

    @Override public void setRetryTime(int times) { }

    @Override public void setMethod(String method) { this.method = method; }

    @Override public void setFollowRedirects(boolean follow) { }

    @Override public void setCookieEnabled(boolean enabled) { }

    @Override public void addHeader(String name, String value) { headers.put(name, value); }

    @Override public void setBizId(int bizId) { }

    @Override public String getUrlString() { return url; }
}
