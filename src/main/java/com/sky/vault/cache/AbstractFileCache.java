/*
 * Base for caches that map a file's text to a typed value. Subclasses implement readValue and
 * writeValue against the protected store, and getValue and setValue are final so the lock around
 * those calls cannot be bypassed by overriding.
 */
package com.sky.vault.cache;

import javax.annotation.Nonnull;

import com.sky.sps.storage.stream.FileStreamFactory;
import com.sky.vault.holder.ValueAccessor;

/**
 * Reads and writes a value persisted to a file; access is synchronized on this instance.
 */
public abstract class AbstractFileCache<T> implements ValueAccessor<T> {

    /**
     * Built from the path and stream factory, so whether the bytes on disk are encrypted depends
     * on the factory passed in.
     */
    protected final FileStringStore store;

    public AbstractFileCache(@Nonnull String path, @Nonnull FileStreamFactory streamFactory) {
        this(new FileStringStore(path, streamFactory));
    }

    private AbstractFileCache(@Nonnull FileStringStore store) {
        this.store = store;
    }

    @Override
    public final T getValue() {
        // Subclasses that use store outside these two methods must also lock on this, or reads and
        // writes can interleave.
        synchronized (this) {
            return readValue();
        }
    }

    @Override
    public final void setValue(T value) {
        synchronized (this) {
            writeValue(value);
        }
    }

    protected abstract T readValue();

    protected abstract void writeValue(T value);

}
