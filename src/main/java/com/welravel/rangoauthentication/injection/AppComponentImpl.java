/*
 * Dagger-style component that wires the sign-in graph. Builder modules feed providers for URLs,
 * headers, an OkHttp client, and a service built from that client plus Gson and RxJava2 factories.
 * Those in turn feed the request client, navigator, presenter and view injector. The constructor
 * creates every provider once, in dependency order, and the getters and inject only pull from
 * them. Providers wrapped in DoubleCheck yield one instance per component, while the rest defer to
 * their factory on each get().
 */
package com.welravel.rangoauthentication.injection;

import android.view.inputmethod.InputMethodManager;

import com.welravel.rangoauthentication.coordinator.AppSettings;
import com.welravel.rangoauthentication.coordinator.AuthInjectionTarget;
import com.welravel.rangoauthentication.coordinator.Navigator;
import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.coordinator.ViewInjector;
import com.welravel.rangoauthentication.coordinator.SignInContract.AuthPresenter;
import com.welravel.rangoauthentication.module.AndroidModule;
import com.welravel.rangoauthentication.module.AuthCallbackProvider;
import com.welravel.rangoauthentication.module.AuthorizeUrlProvider;
import com.welravel.rangoauthentication.module.CompositeDisposableFactory;
import com.welravel.rangoauthentication.module.ConfigModule;
import com.welravel.rangoauthentication.module.DefaultModule;
import com.welravel.rangoauthentication.module.GsonConverterFactoryProvider;
import com.welravel.rangoauthentication.module.HeadersProvider;
import com.welravel.rangoauthentication.module.InputMethodManagerProvider;
import com.welravel.rangoauthentication.module.NetworkServiceProvider;
import com.welravel.rangoauthentication.module.OkHttpClientProvider;
import com.welravel.rangoauthentication.module.RangoComponentProvider;
import com.welravel.rangoauthentication.module.RangoServiceProvider;
import com.welravel.rangoauthentication.module.RangoSessionProvider;
import com.welravel.rangoauthentication.module.RepositoryProvider;
import com.welravel.rangoauthentication.module.RxCallAdapterProvider;
import com.welravel.rangoauthentication.module.SignInUrlProvider;
import com.welravel.rangoauthentication.module.SingletonModule;
import com.welravel.rangoauthentication.network.HeaderInterceptor;
import com.welravel.rangoauthentication.network.HeaderInterceptor_Factory;
import com.welravel.rangoauthentication.network.InMemoryCookieJar;
import com.welravel.rangoauthentication.network.InMemoryCookieJar_Factory;
import com.welravel.rangoauthentication.network.RangoAuthenticationService;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.network.RetryInterceptor;
import com.welravel.rangoauthentication.network.RetryInterceptor_Factory;
import com.welravel.rangoauthentication.uimodel.RangoUiEntityMapper;
import com.welravel.rangoauthentication.uimodel.RangoUiEntityMapperFactory;
import com.welravel.rangoauthentication.util.DefaultSchedulerProvider;
import com.welravel.rangoauthentication.util.DefaultSchedulerProvider_Factory;
import com.welravel.rangoauthentication.util.FocusHelper;
import com.welravel.rangoauthentication.util.FocusHelper_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppComponentImpl implements AppComponent {
    private Provider<String> baseUrl;
    private Provider<AppSettings> settings;
    /**
     * Cached through DoubleCheck, so the same cookie jar instance goes both into okHttpClient and
     * into authPresenter.
     */
    private Provider<InMemoryCookieJar> authApi;
    private Provider<RetryInterceptor> httpInterceptor;
    private Provider<Map<String, String>> headers;
    private Provider<HeaderInterceptor> apiClient;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<GsonConverterFactory> gsonConverterFactory;
    private Provider<RxJava2CallAdapterFactory> rxCallAdapterFactory;
    private Provider<RangoAuthenticationService> authService;
    private Provider<RangoRequestClient> authRepository;
    private Provider<DefaultSchedulerProvider> clientConfig;
    private Provider<SchedulerProvider> sessionStore;
    private Provider<String> clientId;
    private Provider<Navigator> navigator;
    private Provider<io.reactivex.disposables.CompositeDisposable> disposables;
    private Provider<RangoUiEntityMapper> viewModel;
    private Provider<AuthPresenter> authPresenter;
    private Provider<InputMethodManager> inputMethodManager;
    private Provider<FocusHelper> config;
    /**
     * Fills an AuthInjectionTarget from authPresenter, inputMethodManager and config, so it is
     * created last.
     */
    private MembersInjector<AuthInjectionTarget> viewInjector;

    // Entry point for callers outside this class; the byte argument is ignored.
    public AppComponentImpl(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Order matters here: each create call receives provider fields that must already be assigned.
     * Moving a line above its inputs would hand a still-null field to the factory. The assert runs
     * only when assertions are enabled, and the builder's module fields are passed on without any
     * null check.
     */
    private AppComponentImpl(Builder builder) {
        assert builder != null;
        baseUrl = SignInUrlProvider.create(builder.appModule);
        settings = AuthCallbackProvider.create(builder.appModule);
        // DoubleCheck memoizes the first get() result, giving one instance per component.
        // Unwrapped providers such as baseUrl or headers ask their module factory on every call.
        authApi = DoubleCheck.provider(InMemoryCookieJar_Factory.create());
        httpInterceptor = DoubleCheck.provider(RetryInterceptor_Factory.create());
        headers = HeadersProvider.create(builder.appModule);
        // The header interceptor takes the headers provider from appModule, so headers must be
        // created first.
        apiClient = DoubleCheck.provider(HeaderInterceptor_Factory.create(headers));
        // The client combines the cached cookie jar, retry interceptor and header interceptor, so
        // all three must exist before this line.
        okHttpClient =
                OkHttpClientProvider.create(
                        builder.networkModule, authApi, httpInterceptor, apiClient);
        gsonConverterFactory = GsonConverterFactoryProvider.create(builder.networkModule);
        rxCallAdapterFactory = RxCallAdapterProvider.create(builder.networkModule);
        authService =
                RangoServiceProvider.create(
                        builder.networkModule, okHttpClient, gsonConverterFactory, rxCallAdapterFactory);
        authRepository = NetworkServiceProvider.create(builder.networkModule, authService);
        clientConfig = DoubleCheck.provider(DefaultSchedulerProvider_Factory.create());
        // sessionStore comes from appModule but draws on clientConfig, so any
        // DefaultSchedulerProvider it obtains is the one cached instance.
        sessionStore = RepositoryProvider.create(builder.appModule, clientConfig);
        clientId = AuthorizeUrlProvider.create(builder.appModule);
        navigator = RangoSessionProvider.create(builder.uiModule, clientId, sessionStore, authRepository);
        disposables = CompositeDisposableFactory.create(builder.serviceModule);
        viewModel = DoubleCheck.provider(RangoUiEntityMapperFactory.create());
        // Takes uiModule plus eight providers, among them the same cached authApi cookie jar the
        // HTTP client uses. It is not wrapped in DoubleCheck, so any caching of the presenter is
        // left to RangoComponentProvider.
        this.authPresenter =
                RangoComponentProvider.create(
                        builder.uiModule, baseUrl, settings, authRepository, sessionStore, navigator, disposables, viewModel, authApi);
        this.inputMethodManager = InputMethodManagerProvider.create(builder.uiModule);
        this.config = DoubleCheck.provider(FocusHelper_Factory.create());
        this.viewInjector = ViewInjector.create(authPresenter, inputMethodManager, config);
    }

    /**
     * Builder has no build method; callers set its public module fields and pass it to the public
     * constructor.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(AuthInjectionTarget target) {
        viewInjector.injectMembers(target);
    }

    @Override
    public final AuthPresenter getAuthPresenter() {
        return authPresenter.get();
    }

    @Override
    public final SchedulerProvider getSessionStore() {
        return sessionStore.get();
    }

    @Override
    public final RangoRequestClient getAuthRepository() {
        return authRepository.get();
    }

    @Override
    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables.get();
    }

    @Override
    public final FocusHelper getConfig() {
        // config is DoubleCheck-wrapped, so every call returns the same FocusHelper for this
        // component.
        return config.get();
    }

    /**
     * Plain holder for the four modules; nothing checks that they are set, and the constructor
     * reads each of them.
     */
    public static final class Builder {
        public ConfigModule appModule;
        public AndroidModule uiModule;
        public SingletonModule networkModule;
        public DefaultModule serviceModule;

        private Builder() {
        }
    }
}
