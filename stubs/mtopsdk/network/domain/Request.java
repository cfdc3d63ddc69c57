package mtopsdk.network.domain;

/** Stand-in for the mtop SDK's transport request: method and URL (local; nothing is sent). */
public class Request {
    public final String method;
    public final String url;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }
}
