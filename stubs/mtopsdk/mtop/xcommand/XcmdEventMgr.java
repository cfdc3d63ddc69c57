package mtopsdk.mtop.xcommand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the mtop SDK's x-command channel: keeps the listeners (no command is pushed locally). */
public class XcmdEventMgr {
    private static final XcmdEventMgr INSTANCE = new XcmdEventMgr();
    private final List<NewXcmdListener> listeners = new CopyOnWriteArrayList<NewXcmdListener>();

    public static XcmdEventMgr getInstance() {
        return INSTANCE;
    }

    public void addNewXcmdListener(NewXcmdListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNewXcmdListener(NewXcmdListener listener) {
        listeners.remove(listener);
    }
}
