/*
 * Hosts a settings page in a WebView, with a TextView for errors, and acts as the view for a
 * DiskCachePresenter. The factory stores the url, cache filename, offline flag and error string id
 * in the argument bundle. onResume reads them back on every resume, builds the presenter once,
 * then either loads from cache or starts a remote fetch. showContent and showError each make one
 * of the two views visible and hide the other. Dependencies are injected in onAttach, before
 * onCreateView and onResume use them.
 */
package com.welravel.uma.app.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.TextFileReader;

import java.io.File;

import javax.inject.Inject;

/**
 * A generic fragment which loads content either from a url or from disk.
 */
public final class DiskCacheWebFragment extends UmaContentFragment implements PageContentView {

    /**
     * Created lazily in onResume() and kept, so returning to the fragment reuses the same presenter and
     * cache file.
     */
    protected DiskCachePresenter presenter;
    private TextView messageView;
    private WebView webView;

    @Inject
    protected DeviceInfo deviceInfo;

    @Inject
    protected LocaleUpdater localeUpdater;

    /**
     * In onResume the offline flag decides whether the network is skipped entirely. A null or
     * empty cacheFilename means no cache file, so an offline load then shows the error.
     */
    public static DiskCacheWebFragment newInstance(
        final String url,
        final String cacheFilename,
        final boolean offline
    ) {
        final DiskCacheWebFragment fragment = new DiskCacheWebFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("cache_filename", cacheFilename);
        bundle.putBoolean("offline", offline);
        bundle.putInt("errorId", R.string.error_message_settings_page_not_availlable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to happen here, before onCreateView reads deviceInfo and onResume uses
        // localeUpdater.
        getNavComponent().inject(this);
    }

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View contentView = inflater.inflate(R.layout.disk_cache_webview_fragment, container, false);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)contentView.getLayoutParams();
        if (layoutParams != null) {
            // Pushes the page down by deviceInfo.value at the top, but only when the inflated root
            // carries layout params.
            layoutParams.setMargins(0, deviceInfo.value, 0, 0);
            contentView.setLayoutParams(layoutParams);
        }

        messageView = (TextView)contentView.findViewById(R.id.disk_cache_message);
        webView = (WebView)contentView.findViewById(R.id.disk_cache_webview);

        // The WebView's own caching is off, so each load shows only the HTML handed to it; keeping
        // a copy on disk is the presenter's job.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setBackgroundColor(Color.TRANSPARENT);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        localeUpdater.applyCurrentLocale(getContext());

        final Bundle arguments = this.getArguments();
        final boolean offline = arguments.getBoolean("offline");
        final String url = arguments.getString("url");
        final String cacheFilename = arguments.getString("cache_filename");
        final int errorId = arguments.getInt("errorId");
        final String errorMessage = getActivity().getResources().getString(errorId);

        File cacheFile = null;
        // cacheFile stays null when no filename was given, and the presenter treats that as
        // nothing cached.
        if (Strings.isNotEmpty(cacheFilename)) {
            cacheFile = new File(getActivity().getApplicationContext().getFilesDir(), cacheFilename);
        }

        // Only the first resume builds the presenter, so the cache file and error message chosen
        // then are reused on later resumes.
        if (presenter == null) {
            presenter = new DiskCachePresenter(
                this,
                new RemotePageLoader(),
                new TextFileReader(),
                cacheFile,
                errorMessage
            );
        }

        if (offline) {
            presenter.loadFromCache();
        } else {
            presenter.remoteLoader.fetchSettingItem(url, presenter);
        }
    }

    public void showContent(final String html) {
        messageView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Relative links and images in the HTML resolve against the app's bundled assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void showError(final String message) {
        messageView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        messageView.setText(message);
    }
}
