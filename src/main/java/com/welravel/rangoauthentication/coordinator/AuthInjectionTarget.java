/*
 * Hosts the sign-in flow on screen and acts as the AuthView the presenter drives. Its layout holds
 * an app bar, a container for page fragments, a progress bar with a message, and an error text
 * with a retry button. onCreate gets the presenter and helpers through the injector, and
 * onViewCreated starts the first load through presenter.onRetry. The presenter then switches
 * between loading, page, error and container states through the show methods. scrollHeight is
 * shared with ScrollLayoutListener, which writes it on each layout; onConfigurationChanged resets
 * it.
 */
package com.welravel.rangoauthentication.coordinator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.rangoauthentication.R;
import com.welravel.rangoauthentication.injection2.RangoInjector;
import com.welravel.rangoauthentication.injection2.RangoInjectorImpl;
import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.util.FocusHelper;

import javax.inject.Inject;

public class AuthInjectionTarget extends Fragment
        implements SignInContract.AuthView
{

    private static final String TAG = AuthInjectionTarget.class.getSimpleName();

    /**
     * Package-private so RetryClickListener can check whether a page fragment is already shown;
     * the drag callback also reads its nested-scrolling flag.
     */
    FrameLayout container;

    public TextView loadingMessage;

    public RangoInjector injector = RangoInjectorImpl.getInstance();

    @Inject
    public InputMethodManager inputMethodManager;

    @Inject
    public FocusHelper focusHelper;

    /**
     * Must be set before onViewCreated, which calls onRetry on it straight away.
     */
    @Inject
    public SignInContract.AuthPresenter presenter;

    private ProgressBar progressBar;
    private TextView errorMessage;
    private Button retryButton;
    /**
     * Largest visible height of the scroll view seen since the last configuration change, raised
     * by ScrollLayoutListener and never lowered until reset to 0.
     */
    int scrollHeight = 0;

    /**
     * Returns a new instance of this fragment
     */
    public static AuthInjectionTarget newInstance()
    {
        return new AuthInjectionTarget();
    }

    public AuthInjectionTarget()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, because onViewCreated and the show methods use the injected
        // presenter and input method manager.
        injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.coordinator_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar)view.findViewById(R.id.authentication_progress_bar);
        loadingMessage = (TextView)view.findViewById(R.id.coordinator_loading_message);
        container = (FrameLayout)view.findViewById(R.id.rango_view_container);
        errorMessage = (TextView)view.findViewById(R.id.unexpected_error_message);
        retryButton = (Button)view.findViewById(R.id.unexpected_error_retry);
        // The listener gets the root view so it can clear focus before showing the container
        // again.
        retryButton.setOnClickListener(new RetryClickListener(this, view));
        // First load of the flow; the presenter answers through showLoading and then showFragment,
        // showMessage or showError.
        presenter.onRetry();
        final AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
        // A new Behavior replaces the default so that a drag callback can be set on it.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback()
        {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout)
            {
                // The app bar can be dragged only while nested scrolling is off on the page
                // container.
                return !ViewCompat.isNestedScrollingEnabled(container);
            }
        });
        layoutParams.setBehavior(behavior);
        // Automatically resize logo while the toolbar scrolls out of view
        final ImageView skyLogo = (ImageView) view.findViewById(R.id.sign_in_sky_logo);
        final Resources resources = getResources();
        final int logoMinSize = resources.getDimensionPixelOffset(R.dimen.toolbar_min_height);
        final int logoMaxSize = resources.getDimensionPixelOffset(R.dimen.toolbar_max_height);
        final int logoScrollRange = logoMaxSize - logoMinSize;
        // If the max height is not above the min height there is no range to scale against, so
        // logo resizing and scroll toggling are skipped; this also keeps the division in the
        // offset listener from dividing by zero.
        if (logoScrollRange > 0)
        {
            final int logoMinWidth = resources.getDimensionPixelOffset(R.dimen.toolbar_min_width);
            final int logoMaxWidth = resources.getDimensionPixelOffset(R.dimen.toolbar_max_width);
            final int logoWidthScale = logoMaxWidth - logoMinWidth;
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
            {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
                {
                    // The offset is 0 when the bar is fully expanded and grows negative as it
                    // collapses. Example: heights 56 and 156 give a range of 100, widths 100 and
                    // 300 give a scale of 200; a scroll of 50 gives a widthScale of 0.5 and a
                    // width of 100 + 0.5 × 200 = 200, and a scroll of 0 gives 300.
                    int scroll = -verticalOffset;
                    float widthScale = (float)scroll / logoScrollRange;
                    int newWidth = (int)(logoMinWidth + (1.f - widthScale) * logoWidthScale);
                    // Layout params are set only when the width really changes, so not every
                    // offset callback triggers a relayout.
                    if (skyLogo.getWidth() != newWidth)
                    {
                        ViewGroup.LayoutParams lp = skyLogo.getLayoutParams();
                        lp.width = newWidth;
                        skyLogo.setLayoutParams(lp);
                    }
                }
            });
            // Disable scrolling if the height of the content is less than the visible area
            final NestedScrollView nestedScrollView = (NestedScrollView)view.findViewById(R.id.rango_view_container_scroll);
            // Attached only inside the range check, so nested-scroll toggling exists only when the
            // logo also resizes.
            nestedScrollView.addOnLayoutChangeListener(new ScrollLayoutListener(this, nestedScrollView, appBarLayout));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Heights measured in the old orientation no longer apply, so the maximum starts again
        // from the next layout.
        scrollHeight = 0;
    }

    @Override
    public void showLoading()
    {
        // NONE carries no text, so this shows the spinner with an empty message.
        showMessage(ProgressMessage.NONE);
    }

    @Override
    public void showMessage(ProgressMessage message)
    {
        // getView is null before the view is created and after it is destroyed; the keyboard is
        // hidden only when a window token is available.
        if (getView() != null)
        {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        // Without a context the message can't be looked up, so the screen is left unchanged.
        if (getContext() != null)
        {
            // INVISIBLE keeps the container's space in the layout while the spinner shows.
            container.setVisibility(View.INVISIBLE);
            // Alpha goes back to 1 because showContainer fades the bar to 0.
            progressBar.setAlpha(1.0f);
            progressBar.setVisibility(View.VISIBLE);
            loadingMessage.setText(message.getMessage(getContext()));
            errorMessage.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFragment(Contract.PageView fragment)
    {
        FragmentManager fragmentManager = getFragmentManager();
        // Pages replace each other without a back stack entry, so Back does not step through
        // earlier pages. A detached fragment or a page view that is not a Fragment throws, and
        // handleEntity catches that exception.
        if (fragmentManager != null && fragment instanceof Fragment)
        {
            fragmentManager.beginTransaction()
                    .disallowAddToBackStack()
                    .replace(R.id.rango_view_container, (Fragment)fragment)
                    .commit();
        }
        else
        {
            throw new IllegalArgumentException("Need a valid fragmentManager and fragment to execute the transaction");
        }
    }

    @Override
    public void showContainer()
    {
        // The bar fades out over 1000 ms, and the container is shown only when the fade ends.
        progressBar.animate()
                .alpha(0.0f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        progressBar.setVisibility(View.GONE);
                        errorMessage.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void showError()
    {
        // The container and the spinner become invisible, so only the error text and retry button
        // show.
        container.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        if (getView() != null)
        {
            // Skipped when there is no view to bind to.
            FocusHelper.bindEnterKey(getView(), retryButton);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clearing the presenter's subscriptions here means no pending result reaches this
        // fragment after it is destroyed.
        injector.destroy();
        presenter.onViewDestroyed();
    }

    public enum ProgressMessage
    {
        /**
         * A resource id of 0 means no message; getMessage returns an empty string for it instead
         * of looking up id 0.
         */
        NONE(0), SIGNING_IN(R.string.signing_in);

        private final int mMessageStringResId;

        ProgressMessage(int messageStringResId)
        {
            mMessageStringResId = messageStringResId;
        }

        public String getMessage(Context context)
        {
            return mMessageStringResId > 0 ? context.getString(mMessageStringResId) : "";
        }
    }

}
