/*
 * Shows a URL in an AdvertWebView inside a full-screen dialog with close, back and forward
 * buttons. newInstance puts the URL into the fragment arguments, onCreate reads it back, and
 * onCreateView loads it. onCreateView also links the view's navigation callback to the enabled
 * state of the back and forward buttons. Any dismissal ends in onDismiss, which then tells the
 * optional DismissListener.
 */
package com.sky.playerframework.player.addons.adverts.core.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sky.playerframework.player.addons.adverts.freewheel.ResourceIds;

public class AdvertWebDialog extends FullScreenDialogFragment {
    private Button backButton;
    private Button forwardButton;
    private String url;

    public DismissListener dismissListener;
    /**
     * Package-private so the back and forward click listeners can reach it; it stays null until
     * onCreateView runs.
     */
    AdvertWebView webView;
    private Button closeButton;

    public static AdvertWebDialog newInstance(String url) {
        AdvertWebDialog fragment = new AdvertWebDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets; a missing or null url falls back to
        // about:blank.
        url = getArguments().getString("url", "about:blank");

        // No title, using the application's theme
        int theme = getActivity().getApplicationInfo().theme;

        setStyle(STYLE_NO_TITLE, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.Layout.advert_webview_dialog, container, false);
        webView = (AdvertWebView) view.findViewById(ResourceIds.Id.advert_webview_layout);
        closeButton = (Button) view.findViewById(ResourceIds.Id.advert_webview_close_button);
        backButton = (Button) view.findViewById(ResourceIds.Id.advert_webview_back_button);
        forwardButton = (Button) view.findViewById(ResourceIds.Id.advert_webview_forward_button);
        webView.loadUrl(url);
        // The buttons keep their layout state until the first page finishes and this callback
        // fires.
        webView.setButtonCallback(new AdvertWebView.NavigationListener() {
            @Override
            public void onBackAvailabilityChanged(boolean available) {
                backButton.setEnabled(available);
            }

            @Override
            public void onForwardAvailabilityChanged(boolean available) {
                forwardButton.setEnabled(available);
            }
        });
        closeButton.setOnClickListener(new CloseClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told only after the superclass has handled the dismissal.
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismissed();
        }
    }
}
