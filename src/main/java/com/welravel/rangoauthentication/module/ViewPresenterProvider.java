/*
 * Builds the captcha presenter by combining objects from the shared authentication component with
 * the per-screen data in ViewBindingModule. The sign-in presenter, scheduler provider, request
 * client, disposables and sound player arrive as Providers. The UI entity and the image-load
 * listener are read straight from the module, so every presenter made through one module shares
 * that screen's entity and listener.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.rangoauthentication.coordinator.SignInContract.AuthPresenter;
import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.captcha.CaptchaContract.LoginPresenter;
import com.welravel.rangoauthentication.captcha.CaptchaPresenter;
import com.welravel.rangoauthentication.util.SoundPlayer;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ViewPresenterProvider implements Factory<LoginPresenter> {
  private final ViewBindingModule module;

  /**
   * RangoComponentProvider is the factory in this package that produces this type, and it builds a
   * new SignInPresenter each time it is asked.
   */
  private final Provider<AuthPresenter> authPresenterProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RangoRequestClient> rangoRequestClientProvider;

  /**
   * These disposables are separate from the set given to SignInPresenter unless the component
   * hands out one shared instance.
   */
  private final Provider<CompositeDisposable> disposablesProvider;

  private final Provider<SoundPlayer> soundPlayerProvider;

  private ViewPresenterProvider(
      ViewBindingModule module,
      Provider<AuthPresenter> authPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RangoRequestClient> rangoRequestClientProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<SoundPlayer> soundPlayerProvider) {
    assert module != null;
    this.module = module;
    assert authPresenterProvider != null;
    this.authPresenterProvider = authPresenterProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert rangoRequestClientProvider != null;
    this.rangoRequestClientProvider = rangoRequestClientProvider;
    assert disposablesProvider != null;
    this.disposablesProvider = disposablesProvider;
    assert soundPlayerProvider != null;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public LoginPresenter get() {
    // A new CaptchaPresenter is built on each get. The provider calls run first, left to right, so
    // an upstream failure prevents construction. module.listener reaches both this presenter and,
    // through ViewControllerProvider, the image loader.
    return Preconditions.checkNotNull(
        new CaptchaPresenter(
            authPresenterProvider.get(),
            schedulerProvider.get(),
            rangoRequestClientProvider.get(),
            disposablesProvider.get(),
            module.entity,
            module.listener,
            soundPlayerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter> create(
      ViewBindingModule module,
      Provider<AuthPresenter> authPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RangoRequestClient> rangoRequestClientProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<SoundPlayer> soundPlayerProvider) {
    return new ViewPresenterProvider(
        module,
        authPresenterProvider,
        schedulerProvider,
        rangoRequestClientProvider,
        disposablesProvider,
        soundPlayerProvider);
  }
}
