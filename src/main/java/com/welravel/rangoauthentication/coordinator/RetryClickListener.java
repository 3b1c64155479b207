/*
 * Retry button handler: it clears focus on the root view and fades the container in. It asks the
 * presenter to reload only when the container holds no page yet.
 */
package com.welravel.rangoauthentication.coordinator;

import android.view.View;

final class RetryClickListener implements View.OnClickListener //NOPMD
{

    private final AuthInjectionTarget fragment;
    private final View view;

    RetryClickListener(AuthInjectionTarget fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        view.setFocusableInTouchMode(false);
        view.clearFocus();
        fragment.showContainer();
        if (fragment.container.getChildCount() == 0)
        {
            fragment.presenter.onRetry();
        }
    }
}
