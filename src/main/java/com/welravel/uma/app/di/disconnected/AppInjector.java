/*
 * Injects a DisconnectedRetryFragment with three objects taken from an ApplicationComponent: a
 * RefWatcher, the analytics tracker and the box type checker. Callers obtain a Builder via
 * builder(), set the component with applicationComponent() and then call build(). The constructor
 * wraps each component getter in a Factory and hands the three to
 * DisconnectedRetryFragmentInjector, whose members injector inject() then uses.
 */
package com.welravel.uma.app.di.disconnected;

import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.app.disconnected.DisconnectedRetryFragment;
import com.welravel.uma.app.disconnected.DisconnectedRetryFragmentInjector;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInjector implements Injector {
    private Provider<com.squareup.leakcanary.RefWatcher> analyticsProvider;
    private MembersInjector<DisconnectedRetryFragment> membersInjector;
    private Provider<AnalyticsTracker> sessionProvider;
    private Provider<BoxTypeChecker> storageProvider;

    /**
     * Collects the single required ApplicationComponent; build() refuses to proceed while it is
     * unset.
     */
    public static final class Builder {
        public ApplicationComponent module;

        /**
         * Takes a byte only so the public builder() can reach the private no-arg constructor; its
         * value is ignored.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
        }

        public Builder applicationComponent(ApplicationComponent component) {
            // A null component throws here via checkNotNull, so module stays null only if this
            // method was never called.
            this.module = Preconditions.checkNotNull(component);
            return this;
        }

        public Injector build() {
            if (module == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new AppInjector(this);
        }
    }

    /**
     * The byte argument is ignored; this simply delegates to the private constructor.
     */
    public AppInjector(Builder builder, byte b) {
        this(builder);
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    private AppInjector(Builder builder) {
        assert builder != null;
        // Each anonymous Factory copies builder.module when it is created, so changing the builder
        // afterwards does not affect this injector. Its get() asks the component again on every
        // call and throws if the component returns null.
        this.analyticsProvider = new Factory<com.squareup.leakcanary.RefWatcher>() {
            private final ApplicationComponent component = builder.module;

            @Override
            public final com.squareup.leakcanary.RefWatcher get() {
                return Preconditions.checkNotNull(this.component.getRefWatcher(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sessionProvider = new Factory<AnalyticsTracker>() {
            private final ApplicationComponent component = builder.module;

            @Override
            public final AnalyticsTracker get() {
                return Preconditions.checkNotNull(this.component.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.storageProvider = new Factory<BoxTypeChecker>() {
            private final ApplicationComponent component = builder.module;

            @Override
            public final BoxTypeChecker get() {
                return Preconditions.checkNotNull(this.component.getBoxTypeChecker(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Must run after the three providers are assigned, since the members injector receives
        // them when it is created.
        this.membersInjector = DisconnectedRetryFragmentInjector.create(this.analyticsProvider, this.sessionProvider, this.storageProvider);
    }

    @Override
    public final void inject(DisconnectedRetryFragment disconnectedRetryFragment) {
        // Delegates entirely; the fragment's fields are filled from the providers at injection
        // time.
        this.membersInjector.injectMembers(disconnectedRetryFragment);
    }
}
