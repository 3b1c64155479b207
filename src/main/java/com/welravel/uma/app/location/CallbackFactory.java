/*
 * Supplies a LoadCallback whose only effect is to hand each error to ErrorLogger.logError. The
 * enum's single INSTANCE, returned by create(), builds a new anonymous callback on every get()
 * call.
 */
package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.core.Step;
import com.welravel.common.LoadCallback;
import com.welravel.uma.app.errors.ErrorLogger;

public enum CallbackFactory implements Factory<LoadCallback> {
    INSTANCE;

    @Override
    public final LoadCallback get() {
        return Preconditions.checkNotNull(new LoadCallback() {
            @Override
            public final void onError(Exception exception) {
                ErrorLogger.logError(exception);
            }

            // Completion and success are both ignored, so the Step passed to either is dropped.
            @Override
            public final void onComplete(Step step) {
            }

            @Override
            public final void onSuccess(Step step) {
            }
        }, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoadCallback> create() {
        return INSTANCE;
    }
}
