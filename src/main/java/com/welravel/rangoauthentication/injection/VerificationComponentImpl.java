/*
 * Fragment-level component that fills a SignInFragment or an AccountLockedFragment. It draws the
 * presenter, scheduler provider, request client, disposables and focus helper from a parent
 * AppComponent. Its Builder requires both a FragmentArgs module and the parent before build()
 * calls the private constructor. The constructor wraps five parent getters in null-checking
 * bridges and builds one presenter provider for each fragment type from the same bridges. It then
 * creates one members injector per fragment, and each inject overload just delegates to its
 * injector.
 */
package com.welravel.rangoauthentication.injection;

import android.support.v4.app.FragmentManager;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.coordinator.SignInContract.AuthPresenter;
import com.welravel.rangoauthentication.module.AccountLockedPresenterFactory;
import com.welravel.rangoauthentication.module.FragmentArgs;
import com.welravel.rangoauthentication.module.FragmentManagerFactory;
import com.welravel.rangoauthentication.module.ScreenPresenterFactory;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedContract;
import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedFragment;
import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedFragment_MembersInjector;
import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.signin.SignInFragment;
import com.welravel.rangoauthentication.signin.SignInFragmentMembersInjector;
import com.welravel.rangoauthentication.util.FocusHelper;
import com.welravel.rangoauthentication.util.LinkTextFormatter;
import com.welravel.rangoauthentication.util.LinkTextFormatter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VerificationComponentImpl implements VerificationComponent {
    private Provider<AuthPresenter> authPresenter;
    private Provider<SchedulerProvider> sessionStore;
    private Provider<RangoRequestClient> authRepository;
    private Provider<io.reactivex.disposables.CompositeDisposable> disposables;
    /**
     * Presenter provider for SignInFragment; verificationPresenter is the AccountLockedFragment
     * counterpart built from the same viewModule and bridges.
     */
    private Provider<Contract.Lifecycle> verificationViewModel;
    /**
     * Cached per component through DoubleCheck; only the SignInFragment injector uses it.
     */
    private Provider<LinkTextFormatter> analytics;
    private MembersInjector<SignInFragment> verificationInjector;
    private Provider<AccountLockedContract.Presenter> verificationPresenter;
    /**
     * FragmentManager provider from viewModule, passed only to the AccountLockedFragment injector.
     */
    private Provider<FragmentManager> activity;
    private Provider<FocusHelper> config;
    private MembersInjector<AccountLockedFragment> verificationViewInjector;

    /**
     * Only reached through Builder.build(), which has already checked viewModule and appComponent,
     * so the bridges below never capture a null parent.
     */
    private VerificationComponentImpl(Builder builder) {
        assert builder != null;
        authPresenter = new Factory() {
            // Captured at construction. Each get() re-asks the parent, so whether the result is
            // shared is decided by the parent's own provider.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final AuthPresenter get() {
                // A null from the parent getter becomes a NullPointerException with this message
                // rather than reaching a presenter.
                return Preconditions.checkNotNull(appComponent.getAuthPresenter(), "Cannot return null from a non-@Nullable component method");
            }
        };
        sessionStore = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final SchedulerProvider get() {
                return Preconditions.checkNotNull(appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
            }
        };
        authRepository = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final RangoRequestClient get() {
                return Preconditions.checkNotNull(appComponent.getAuthRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        disposables = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final io.reactivex.disposables.CompositeDisposable get() {
                return Preconditions.checkNotNull(appComponent.getDisposables(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Both presenter providers take viewModule and the four bridges as providers, so they must
        // come after those bridges.
        this.verificationViewModel =
                ScreenPresenterFactory.create(
                        builder.viewModule, authPresenter, sessionStore, authRepository, disposables);
        this.analytics = DoubleCheck.provider(LinkTextFormatter_Factory.create());
        this.verificationInjector = SignInFragmentMembersInjector.create(verificationViewModel, analytics);
        this.verificationPresenter =
                AccountLockedPresenterFactory.create(
                        builder.viewModule,
                        authPresenter,
                        sessionStore,
                        authRepository,
                        disposables);
        this.activity = FragmentManagerFactory.create(builder.viewModule);
        // Fifth bridge, used only by the AccountLockedFragment injector, and it must be assigned
        // before that injector is built. When the parent is AppComponentImpl, its
        // DoubleCheck-cached FocusHelper makes this the same instance the parent injects.
        this.config = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final FocusHelper get() {
                return Preconditions.checkNotNull(appComponent.getConfig(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Built last from verificationPresenter, activity and config; inject for
        // AccountLockedFragment relies on it.
        this.verificationViewInjector =
                AccountLockedFragment_MembersInjector.create(
                        verificationPresenter, activity, config);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(SignInFragment fragment) {
        verificationInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(AccountLockedFragment fragment) {
        verificationViewInjector.injectMembers(fragment);
    }

    public static final class Builder {
        FragmentArgs viewModule;
        AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails fast with an IllegalStateException naming the missing type, so an incomplete
         * builder never yields a component.
         */
        public final VerificationComponent build() {
            if (viewModule == null) {
                throw new IllegalStateException(FragmentArgs.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new VerificationComponentImpl(this);
        }

        public final Builder setViewModule(FragmentArgs viewModule) {
            // Rejects null at set time with a NullPointerException. build()'s checks therefore
            // only catch setters that were never called.
            this.viewModule = Preconditions.checkNotNull(viewModule);
            return this;
        }

        /**
         * Same null check as setViewModule; returns this so the setters and build() can be
         * chained.
         */
        public final Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
