package mtopsdk.mtop.common;

/** Stand-in for the mtop SDK's callback types. */
public interface MtopCallback {
    /** Told when a request has finished, with the request context. */
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
