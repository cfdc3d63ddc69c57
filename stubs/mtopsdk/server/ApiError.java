package mtopsdk.server;

/** Stand-in server: a failed answer of an API handler, with its ret code and message. */
public class ApiError extends Exception {
    public final String retCode;

    public ApiError(String retCode, String retMsg) {
        super(retMsg);
        this.retCode = retCode;
    }
}
