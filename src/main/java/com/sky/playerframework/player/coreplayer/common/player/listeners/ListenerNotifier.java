/*
 * Keeps a registry of listeners held only through weak references and runs a Listener action on
 * each one still alive. Every public operation first purges references whose targets have been
 * collected. Matching uses identity, so equal but distinct objects are separate entries. Dispatch
 * iterates over a copy of the list.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ListenerNotifier {
    /**
     * A synchronized list; iterating it still needs a lock on the list itself, which indexOf and
     * purgeCleared take.
     */
    protected List<WeakReference<Object>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<Object>>());

    public ListenerNotifier() {
    }

    public final void add(Object listener) {
        this.purgeCleared();
        // Null listeners and ones already registered by identity are ignored.
        if (listener != null && this.indexOf(this.listeners, listener) == -1) {
            WeakReference ref = new WeakReference(listener);
            this.listeners.add(ref);
        }
    }

    public final void remove(Object listener) {
        this.purgeCleared();
        int index = this.indexOf(this.listeners, listener);
        if (index != -1) {
            this.listeners.remove(index);
        }
    }

    public final int size() {
        this.purgeCleared();
        return this.listeners.size();
    }

    private <T> int indexOf(List<WeakReference<T>> objects, T object) {
        this.purgeCleared();
        boolean found = false;
        int counter = -1;
        synchronized (objects) {
            Iterator iterator = objects.iterator();
            while (iterator.hasNext()) {
                ++counter;
                if (((WeakReference) iterator.next()).get() == object) {
                    found = true;
                    break;
                }
            }
        }
        return found ? counter : -1;
    }

    protected final void notifyListeners(Listener notification) {
        this.purgeCleared();
        // Copying lets a listener add or remove listeners during onNotify without disturbing this
        // loop.
        ArrayList listenersShallowCopy = new ArrayList(this.listeners);
        Iterator iterator = listenersShallowCopy.iterator();
        while (iterator.hasNext()) {
            WeakReference ref = (WeakReference) iterator.next();
            Object listener = ref.get();
            if (listener != null) {
                notification.onNotify(listener);
            }
        }
    }

    // Drops references whose listeners have been garbage collected.
    private void purgeCleared() {
        synchronized (this.listeners) {
            // Runs from the end so that removing an index does not shift entries still to be
            // checked.
            for (int i = this.listeners.size() - 1; i >= 0; --i) {
                Object listener = (this.listeners.get(i)).get();
                if (listener == null) {
                    this.listeners.remove(i);
                }
            }
            return;
        }
    }
}
