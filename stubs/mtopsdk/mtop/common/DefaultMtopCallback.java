package mtopsdk.mtop.common;

/** Stand-in for the mtop SDK's default callback, a finish listener that does nothing until overridden. */
public class DefaultMtopCallback implements MtopCallback.MtopFinishListener {
    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
    }
}
