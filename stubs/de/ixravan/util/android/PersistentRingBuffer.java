// Stand-in for a class of the streams measurement library (not served by any registry):
// a bounded first-in first-out buffer that is written to a file in the given folder after each
// change and read back from it when created; when full, the oldest entry makes room.
package de.ixravan.util.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class PersistentRingBuffer {
    public final LinkedList<Serializable> buffer = new LinkedList<>();
    private final int capacity;
    private final File file;
    private final Comparator comparator;

    public PersistentRingBuffer(int capacity, File folder, Comparator comparator) {
        this.capacity = capacity;
        this.comparator = comparator;
        folder.mkdirs();
        this.file = new File(folder, ".ringbuffer.ser");
        load();
    }

    public synchronized int size() {
        return buffer.size();
    }

    public synchronized void push(Serializable entry) {
        while (capacity > 0 && buffer.size() >= capacity) {
            buffer.removeFirst();
        }
        buffer.addLast(entry);
        save();
    }

    /** The oldest entry; NoSuchElementException when empty. */
    public synchronized Object peek() {
        if (buffer.isEmpty()) {
            throw new NoSuchElementException();
        }
        return buffer.getFirst();
    }

    /** Removes the first entry that the comparator finds equal to the given one and returns it, or null. */
    public synchronized Object pop(Object entry) {
        for (Iterator<Serializable> it = buffer.iterator(); it.hasNext(); ) {
            Serializable candidate = it.next();
            if (comparator.compare(candidate, entry) == 0) {
                it.remove();
                save();
                return candidate;
            }
        }
        return null;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                buffer.addLast((Serializable) in.readObject());
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            buffer.clear();
        }
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeInt(buffer.size());
            for (Serializable entry : buffer) {
                out.writeObject(entry);
            }
        } catch (IOException e) {
            // The buffer stays in memory; the next change writes it again.
        }
    }
}
