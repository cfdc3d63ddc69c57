package anetwork.channel;

/** Stand-in for the network SDK's request: URL, method, headers and the timeouts the callers set. */
public interface Request {
    void setConnectTimeout(int ms);

    void setReadTimeout(int ms);

    void setRetryTime(int times);

    void setMethod(String method);

    void setFollowRedirects(boolean follow);

    void setCookieEnabled(boolean enabled);

    void addHeader(String name, String value);

    void setBizId(int bizId);

    String getUrlString();
}
