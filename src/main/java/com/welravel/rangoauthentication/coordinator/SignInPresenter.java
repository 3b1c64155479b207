/*
 * Drives the sign-in flow. onRetry fetches the entity for the token, and onResult loads it in the
 * background, maps it to a UI entity and passes it on the main thread to handleEntity or
 * handleError. handleEntity picks the page to show from the entity's first class; success and
 * redirect instead fetch through config and hand the href to the callback. HTTP errors whose body
 * decodes to an entity with a class go back through handleEntity, and every other error shows the
 * error screen. Every subscription is added to disposables, which onViewDestroyed clears.
 */
package com.welravel.rangoauthentication.coordinator;

import com.welravel.rangoauthentication.network.InMemoryCookieJar;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.response.HalEntity;
import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedFragment;
import com.welravel.rangoauthentication.captcha.LoginView;
import com.welravel.rangoauthentication.ui.form.BaseFormFragment;
import com.welravel.rangoauthentication.signin.SignInFragment;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiEntityMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Presenter that orchestrates the authentication flow.
 *
 * <p>The entity loaded for the token decides which fragment the user sees, and the entities
 * received afterwards decide the next ones.</p>
 */

public class SignInPresenter implements SignInContract.AuthPresenter
{

    private static final String TAG = SignInPresenter.class.getCanonicalName();

    private final String token;
    private final RangoRequestClient authService;
    /**
     * Package-private so ErrorConsumer can report failure through it.
     */
    final AppSettings callback;

    private final SchedulerProvider schedulers;
    /**
     * Its token, service and schedulers are used only for the success and redirect fetch, and they
     * may differ from this presenter's own.
     */
    private final Navigator config;
    private final CompositeDisposable disposables;
    private final RangoUiEntityMapper uiMapper;
    /**
     * onCleared replaces this jar's cookie set with an empty one before reloading.
     */
    private final InMemoryCookieJar session;
    private final SignInContract.AuthView view;

    public SignInPresenter(String token,
                    AppSettings callback,
                    RangoRequestClient authService,
                    SchedulerProvider schedulers,
                    Navigator config,
                    CompositeDisposable disposables,
                    RangoUiEntityMapper uiMapper,
                    InMemoryCookieJar session,
                    SignInContract.AuthView view)
    {
        this.token = token;
        this.callback = callback;
        this.authService = authService;
        this.schedulers = schedulers;
        this.config = config;
        this.disposables = disposables;
        this.uiMapper = uiMapper;
        this.session = session;
        this.view = view;
    }

    /**
     * Reload the starting URL.
     */
    @Override
    public void onRetry()
    {
        // Each retry builds a new fetch for the constructor's token and runs it through the same
        // path as any other result.
        onResult(authService.fetch(token));
    }

    /**
     * Takes a HalEntity object and displays the corresponding fragment.
     *
     * @param resource Single that emits the entity to display
     */
    @Override
    public void onResult(final Single<HalEntity> resource)
    {
        // Loading is shown before subscribing, so it appears even when the result arrives at once.
        view.showLoading();
        // The fetch runs on the io scheduler. The map comes after observeOn, so both the mapping
        // and the two handlers run on the main scheduler, where they may touch the view.
        final Disposable disposable = resource
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .map(EntityMapperFunction.of(uiMapper))
                .subscribe(this::handleEntity, this::handleError);
        disposables.add(disposable);
    }

    @Override
    public void onComplete()
    {
        view.showContainer();
    }

    void handleEntity(RangoUiEntity entity)
    {
        // An entity with no class is dropped, and the loading screen stays as it was.
        if (entity.classes == null || entity.classes.isEmpty())
        {
            return;
        }
        BaseFormFragment targetFragment = null;
        // Only the first class decides what happens; any others are ignored.
        final String currentClass = entity.classes.get(0);
        try
        {
            // Upper-casing with Locale.ROOT turns "signIn" into SIGNIN whatever the device
            // language; a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            switch (EntityType.valueOf(currentClass.toUpperCase(Locale.ROOT)))
            {
                case SIGNIN:
                    targetFragment = SignInFragment.newInstance(entity);
                    break;
                // These leave targetFragment null, so the current screen stays unchanged.
                case AUTHORIZE:
                case SIGNOUT:
                case SIGNUP:
                    break;
                case ERROR:
                    targetFragment = AccountLockedFragment.newInstance(entity);
                    break;
                case SECURITYCHECK:
                    targetFragment = LoginView.newInstance(entity);
                    break;
                // Both cases fetch config's token again rather than reading this entity. The
                // filter turns the Single into a Maybe, so a response without a non-empty href
                // completes with neither callback method called.
                case SUCCESS:
                case REDIRECT:
                    // Follow the redirect and hand the resulting url to the callback
                    final Disposable disposable = config.authService.fetch(config.token)
                            .subscribeOn(config.schedulers.ioScheduler())
                            .observeOn(config.schedulers.mainScheduler())
                            .filter(UrlPresentPredicate.INSTANCE)
                            .map(UrlMapper.INSTANCE)
                            .subscribe(SuccessConsumer.of(callback), new ErrorConsumer(this));
                    disposables.add(disposable);
                    // The signing-in message stays until the callback's owner reacts, because
                    // neither consumer updates the view.
                    view.showMessage(AuthInjectionTarget.ProgressMessage.SIGNING_IN);
                    break;
            }
            // Only the cases that built a page reach showFragment.
            if (targetFragment != null)
            {
                view.showFragment(targetFragment);
            }
        }
        catch (IllegalArgumentException e)
        {
            // This also catches the IllegalArgumentException showFragment throws when detached,
            // and every such case is reported as an unrecognised class through handleError, which
            // ends in showError.
            handleError(new IllegalArgumentException("Received class is not recognized"));
        }
    }

    /**
     * Handles the error scenarios of the authentication flow.
     *
     * <pre>
     * - When an HTTP error is received, its body may describe an entity, which is then handled
     * like a regular response.
     * - Any other error, or a body that can't be read or decoded, is passed on to onError.
     * </pre>
     */
    void handleError(Throwable throwable)
    {
        // Set only when the error body decoded to an entity with a class that was handled.
        // Otherwise the generic error screen is shown.
        boolean passHandled = false;
        // Only HTTP errors can carry an entity in their body; I/O or mapping errors go straight to
        // onError.
        if (throwable instanceof HttpException)
        {
            HttpException httpException = (HttpException)throwable;
            Response response = httpException.response();
            if (response != null)
            {
                ResponseBody body = response.errorBody();
                if (body != null)
                {
                    try
                    {
                        // OkHttp's string() reads and closes the body, so it can be read only this
                        // once.
                        String errorBody = body.string();
                        if (errorBody != null)
                        {
                            Gson gson = new GsonBuilder().create();
                            // Malformed JSON throws JsonSyntaxException, which is caught below and
                            // leaves passHandled false.
                            HalEntity halEntity = gson.fromJson(errorBody, HalEntity.class);
                            RangoUiEntity entity = uiMapper.mapEntity(halEntity);
                            // This repeats handleEntity's own class check, so an error body such
                            // as one whose first class is ERROR shows AccountLockedFragment
                            // instead of the generic error screen.
                            if (entity != null && entity.classes != null && !entity.classes.isEmpty())
                            {
                                handleEntity(entity);
                                passHandled = true;
                            }
                        }
                    }
                    catch (IOException | JsonSyntaxException e)
                    {
                        e.getLocalizedMessage();
                    }
                }
            }
        }
        if (!passHandled)
        {
            onError(throwable);
        }
    }

    @Override
    public void onError(Throwable throwable)
    {
        throwable.getMessage();
        view.showError();
    }

    @Override
    public void onCleared()
    {
        session.cookies = new HashSet<>();
        onRetry();
    }

    @Override
    public void onViewDestroyed()
    {
        // clear disposes every pending subscription but keeps the container usable, so a later
        // onResult can still add new ones.
        disposables.clear();
    }

    /**
     * Entity classes handleEntity accepts; a received class must match one of these names after
     * upper-casing.
     */
    enum EntityType
    {
        SIGNIN, AUTHORIZE, SUCCESS, REDIRECT, ERROR, SIGNUP, SIGNOUT, SECURITYCHECK
    }
}
