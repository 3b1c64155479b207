/*
 * Login-screen component that fills a LoginView, drawing shared objects from a parent
 * AppComponent. Its constructor wraps four parent getters in small Factory bridges. It then
 * combines them with screenModule and a cached SoundPlayer into the LoginPresenter provider, and
 * builds the members injector from resources, that presenter and a cached LinkTextFormatter.
 * inject only delegates to the injector, so all wiring happens once at construction.
 */
package com.welravel.rangoauthentication.injection;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.coordinator.SignInContract.AuthPresenter;
import com.welravel.rangoauthentication.module.ViewBindingModule;
import com.welravel.rangoauthentication.module.ViewControllerProvider;
import com.welravel.rangoauthentication.module.ViewPresenterProvider;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.captcha.LoginInjectorFactory;
import com.welravel.rangoauthentication.captcha.LoginView;
import com.welravel.rangoauthentication.captcha.CaptchaContract.LoginPresenter;
import com.welravel.rangoauthentication.util.ImageLoader;
import com.welravel.rangoauthentication.util.LinkTextFormatter;
import com.welravel.rangoauthentication.util.LinkTextFormatter_Factory;
import com.welravel.rangoauthentication.util.SoundPlayer;
import com.welravel.rangoauthentication.util.SoundPlayer_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginComponentImpl implements LoginComponent {
    /**
     * The four bridge fields below hold no objects of their own; each get() asks the parent
     * component again.
     */
    private Provider<AuthPresenter> authPresenter;
    private Provider<SchedulerProvider> sessionStore;
    private Provider<RangoRequestClient> authRepository;
    private Provider<io.reactivex.disposables.CompositeDisposable> disposables;
    private Provider<ImageLoader> resources;
    private Provider<SoundPlayer> scheduler;
    private Provider<LoginPresenter> loginPresenter;
    private Provider<LinkTextFormatter> analytics;
    private MembersInjector<LoginView> loginInjector;

    // Entry point for callers outside this class; the byte argument is ignored.
    public LoginComponentImpl(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Builder offers no build(); callers fill screenModule and appComponent, then use the public
     * constructor. A null appComponent is not rejected here. It shows up as a NullPointerException
     * on the first bridge get().
     */
    private LoginComponentImpl(Builder builder) {
        assert builder != null;
        resources = ViewControllerProvider.create(builder.screenModule);
        authPresenter = new Factory() {
            // Captured when the bridge is created, so later changes to the builder's field do not
            // reach it.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final AuthPresenter get() {
                // Preconditions.checkNotNull turns a null from the parent into a
                // NullPointerException with this message, instead of passing null into the
                // presenter.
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
        // Wrapped in DoubleCheck, so every get() within this component returns the same
        // SoundPlayer.
        scheduler = DoubleCheck.provider(SoundPlayer_Factory.create());
        // Must follow the four bridges and scheduler, which it receives as providers rather than
        // as values.
        loginPresenter =
                ViewPresenterProvider.create(
                        builder.screenModule,
                        authPresenter,
                        sessionStore,
                        authRepository,
                        disposables,
                        scheduler);
        // Cached per component instance; only the LoginView injector uses it.
        analytics = DoubleCheck.provider(LinkTextFormatter_Factory.create());
        // Built last since it needs resources, loginPresenter and analytics; inject depends on
        // this field being set.
        loginInjector = LoginInjectorFactory.create(resources, loginPresenter, analytics);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(LoginView view) {
        loginInjector.injectMembers(view);
    }

    public static final class Builder {
        public ViewBindingModule screenModule;
        public AppComponent appComponent;

        private Builder() {
        }
    }
}
