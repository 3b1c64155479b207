/*
 * Web-based login dialog. After injection, onCreateView hands loginUrl, the current result
 * listener and this fragment to the injected OauthHandler and lets it set up the WebView.
 * onComplete switches the history button between going back in the WebView and closing the dialog.
 * Both dismiss and onDismiss run clearCallbacks, which calls the dismiss callback unless
 * onUserCancelled was called and then drops both listeners; pausing also dismisses, so the dialog
 * never outlives a pause.
 */
package com.welravel.uma.app.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.welravel.common.ui.view.BaseDialogFragment;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.sps.listener.ResultListener;

import javax.inject.Inject;

@SuppressLint("SetJavaScriptEnabled")
public final class WebLoginDialogFragment extends BaseDialogFragment
        implements LoginCallback, CancellableDismissListener {
    @Inject
    protected OauthHandler presenter;
    protected ResultListener loginResultListener;
    protected ActionCallback dismissCallback;
    /**
     * Once set it stays true, so this fragment will not call its dismiss callback again.
     */
    protected boolean cancelled;
    @Inject
    protected LocaleUpdater localeUpdater;
    /**
     * Must be set before onCreateView, where it is passed to the presenter.
     */
    public String loginUrl;
    private WebView webView;
    private Button historyButton;

    /**
     * Steps the WebView one page back in its history.
     */
    private View.OnClickListener goBackListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            webView.goBack();
        }
    };

    private View.OnClickListener doneListener = new DismissClickListener(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            // Injection goes through the activity's application, so it cannot run without an
            // activity.
            throw new IllegalStateException("Activity cannot be null or injection fails");
        }
        ((UmaApplicationBase) activity.getApplication()).getAppRootComponent().inject(this);
        LoginLogger.log();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Also reached after an explicit dismiss; the second clearCallbacks finds dismissCallback
        // null, so onAction runs at most once.
        super.onDismiss(dialog);
        clearCallbacks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.login_layout, container, false);
        historyButton = (Button) root.findViewById(R.id.login_history_button);
        webView = (WebView) root.findViewById(R.id.login_dialog);
        // The presenter receives the listener held at this moment, so setLoginResultListener must
        // be called before the view is created.
        presenter.init(loginUrl, loginResultListener, this);
        presenter.setUpWebView(webView);
        // requestFeature must come before the dialog's content is set, which is why the title is
        // removed while the view is still being created.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the page uses the current locale.
        localeUpdater.applyCurrentLocale(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing here also triggers onDismiss, so the callbacks are cleared on pause.
        if (getDialog() != null)
            getDialog().dismiss();
    }

    public void setLoginResultListener(final ResultListener loginListener) {
        loginResultListener = loginListener;
    }

    /**
     * Shows a back button while the web view has history, otherwise a done button.
     */
    @Override
    public void onComplete() {
        // Checked on each call, so the button flips between back and done as the history changes.
        if (webView.canGoBack()) {
            historyButton.setText(R.string.login_webview_back);
            historyButton.setOnClickListener(goBackListener);
        } else {
            historyButton.setText(R.string.login_webview_done);
            historyButton.setOnClickListener(doneListener);
        }
    }

    public void setDismissCallback(final ActionCallback callback) {
        dismissCallback = callback;
    }

    @Override
    public void onUserCancelled() {
        cancelled = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        clearCallbacks();
    }

    private void clearCallbacks() {
        // LoginPresenter calls onUserCancelled before dismissing, so for that path the dismiss
        // callback is skipped while the listeners are still cleared.
        if (!cancelled && dismissCallback != null)
            dismissCallback.onAction();
        loginResultListener = null;
        dismissCallback = null;
    }

}
