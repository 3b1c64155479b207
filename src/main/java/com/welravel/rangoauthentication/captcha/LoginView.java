/*
 * Fragment that shows the captcha image, built from a form passed in through its arguments.
 * newInstance stores the form in a Bundle, and onCreate reads it back and injects the presenter,
 * image loader and formatter, so those fields are ready before onViewCreated. onViewCreated binds
 * the views, starts in the loading state and turns the retry label and error message into
 * clickable links. The presenter then drives the display through findView, showSuccess and
 * showError, each of which calls setState.
 */
package com.welravel.rangoauthentication.captcha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welravel.common.ui.view.LinkSpan;
import com.welravel.rangoauthentication.R;
import com.welravel.rangoauthentication.injection2.RangoInjector;
import com.welravel.rangoauthentication.injection2.RangoInjectorImpl;
import com.welravel.rangoauthentication.ui.form.BaseFormFragment;
import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.util.FormatArg;
import com.welravel.rangoauthentication.util.ImageLoader;
import com.welravel.rangoauthentication.util.LinkTextFormatter;

import javax.inject.Inject;

public final class LoginView extends BaseFormFragment implements CaptchaContract.ImageLoadListener {
    @Inject
    public CaptchaContract.LoginPresenter presenter;
    @Inject
    public LinkTextFormatter viewHelper;
    @Inject
    public ImageLoader imageLoader;
    private ViewAnimator captchaContainer;
    private ImageView captchaImage;
    private TextView tryAgainButton;
    public RangoInjector injector = RangoInjectorImpl.getInstance();

    @Override
    protected Contract.Lifecycle getPresenter() {
        return presenter;
    }

    public static LoginView newInstance(RangoUiEntity form) {
        LoginView fragment = new LoginView();
        Bundle args = new Bundle();
        args.putParcelable("RANGO_UI_ENTITY_KEY", form);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no form to inject with, so creation stops here.
        if (getArguments() == null) {
            throw new IllegalArgumentException("RangoUiEntity cannot be null");
        }
        RangoUiEntity form = getArguments().getParcelable("RANGO_UI_ENTITY_KEY");
        injector.inject(this, form);
    }

    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState) {
        return p_inflater.inflate(R.layout.captcha_fragment, p_container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        captchaContainer = view.findViewById(R.id.captcha_container);
        captchaImage = view.findViewById(R.id.captchaImage);
        tryAgainButton = view.findViewById(R.id.captcha_try_again);
        // setState uses captchaContainer and tryAgainButton, so it must follow the lookups above.
        setState(State.LOADING);
        final TextView tryAgainView = view.findViewById(R.id.captcha_try_again);
        TextView imageVerificationError = view.findViewById(R.id.captcha_image_error_message);
        final RetryAction retryAction = new RetryAction(this);
        // The try-again label gets two links: one plays the captcha audio, and the other requests
        // a new captcha and shows loading.
        LinkTextFormatter.format(tryAgainView, R.string.captcha_try_again_label,
            new FormatArg(R.string.captcha_try_again_audio, presenter::playAudio),
            new FormatArg(R.string.captcha_try_again_different_word, retryAction));

        // No action is passed with this link; the click listener set on the whole message below
        // handles the retry.
        LinkTextFormatter.format(imageVerificationError, R.string.captcha_image_error_message,
            new FormatArg(R.string.captcha_image_error_try_again));
        imageVerificationError.setOnClickListener(new ErrorClickListener(retryAction));
    }

    static final void runAction(LinkSpan.LinkClickListener action) {
        action.onLinkClick();
    }


    @Override
    public void findView(String param) {
        // Shows loading while the image loader fetches the new URL into the image view.
        setState(State.LOADING);
        imageLoader.load(param, captchaImage);
    }

    public final void setState(State value) {
        // The ordinal picks the child, so the container's children must be in enum order: LOADING
        // 0, ERROR 1, SUCCESS 2.
        captchaContainer.setDisplayedChild(value.ordinal());
        // The try-again label is only visible once the captcha is shown; INVISIBLE keeps its
        // layout space.
        tryAgainButton.setVisibility(value == State.SUCCESS ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showSuccess() {
        setState(State.SUCCESS);
    }

    @Override
    public void showError() {
        setState(State.ERROR);
    }

    public enum State {LOADING, ERROR, SUCCESS}

}
