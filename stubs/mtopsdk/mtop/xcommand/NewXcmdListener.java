package mtopsdk.mtop.xcommand;

/** Stand-in for the mtop SDK's x-command listener: told of a command pushed with a response. */
public interface NewXcmdListener {
    void onEvent(String xcmd);
}
