// Stand-in for a class of the streams measurement library (not served by any registry):
// tells the debugger observers of SpringStreams about each request.
package de.ixravan.mobile;

import java.util.Observable;

public class KMAObservable extends Observable {
    public void triggernotify(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
