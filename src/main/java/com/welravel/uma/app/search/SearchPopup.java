/*
 * A popup search screen. Edits in the text field update the query held by a SearchPresenter and
 * restart its delayed search. The presenter calls back through the SearchView methods to switch
 * between the idle, loading, message and results states. Picking a result turns it into a
 * SearchQuery and then either updates a WaysToWatchFragment already on screen or launches a new
 * one. Dismissing unregisters from the event bus, resets the UI, restores the status bar colour on
 * the attached window, drops the window, navigator and loader manager references, and cancels the
 * pending call.
 */
package com.welravel.uma.app.search;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welravel.common.ui.skyfont.SkyFontTypefaceSpan;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.StatusBarWindow;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.events.CompleteEvent;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.waystowatch.WaysToWatchFragment;
import com.welravel.uma.app.waystowatch.WaysToWatchFragmentRouter;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.client.SearchClient;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.utils.InputMethods;
import com.welravel.uma.utils.Strings;

import java.util.List;
import java.util.Locale;

public final class SearchPopup extends StatusBarWindow implements View.OnKeyListener, View.OnTouchListener, SearchView {
    /**
     * Set by attachWindow and read on dismiss to restore the status bar colour; it is null after
     * dismiss.
     */
    public Window window;
    /**
     * Only afterTextChanged does anything. Typing "abc" quickly restarts the timer on each key, so
     * a single search for "abc" runs one second after the last key.
     */
    private final TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            String query = s.toString().trim();
            // The clear icon is hidden while the trimmed query is empty.
            SearchPopup.this.clearIcon.setVisibility(Strings.isNullOrEmpty(query) ? View.GONE : View.VISIBLE);
            SearchPresenter searchPresenter = SearchPopup.this.presenter;
            // The query field is written only when it changes, but the timer is always restarted,
            // even for edits that trim to the same query.
            if (searchPresenter.query == null || !searchPresenter.query.equals(query)) {
                searchPresenter.query = query;
            }
            // run the search one second after the last edit
            searchPresenter.handler.removeCallbacks(searchPresenter.searchRunnable);
            searchPresenter.handler.postDelayed(searchPresenter.searchRunnable, 1000L);
        }
    };
    /**
     * clearQuery empties the text, which fires the watcher with an empty query. The search it
     * schedules then ends in showIdle, and the query is set to empty directly as well.
     */
    private final View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            SearchPresenter searchPresenter = SearchPopup.this.presenter;
            searchPresenter.view.clearQuery();
            searchPresenter.view.showIdle();
            searchPresenter.query = "";
        }
    };
    /**
     * Touching the list hides the keyboard. Returning false leaves the touch unconsumed, so
     * scrolling and item clicks still work.
     */
    private final View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public final boolean onTouch(View v, MotionEvent event) {
            SearchPopup.this.hideKeyboard();
            return false;
        }
    };
    private NavigationController navigator;
    private final ImageView clearIcon;
    public final View anchorView;
    private final View listViewLayout;
    final EditText searchEditText;
    private final ListView resultsList;
    private final TextView errorMessageView;
    private final View progressView;
    private final SearchPresenter presenter;
    private final NavigationFactory uiHelper;
    public final Context context;
    private LoaderManager loaderManager;

    public SearchPopup(Context context, View anchorView, AppFeatures appFeatures, NavigationFactory uiHelper, final ButtonOptionsFactory buttonOptionsFactory, NavigationController navigator, PvrCache historyStore, SearchClient searchClient, SearchContext.SearchContextBuilder searchContextBuilder) {
        // Only the application context is kept for inflating and resources. The passed context is
        // used once more below, to get the loader manager.
        this.context = context.getApplicationContext();
        this.anchorView = anchorView;
        this.uiHelper = uiHelper;
        this.navigator = navigator;
        // The presenter builds its SearchContext here. The view link is set right after, before
        // any text change can trigger a callback.
        presenter = new SearchPresenter(this.context, historyStore, appFeatures, searchClient, searchContextBuilder);
        presenter.view = this;
        View inflate = View.inflate(this.context, R.layout.search_fragment, null);
        this.searchEditText = (EditText) inflate.findViewById(R.id.search_edit_text);
        this.searchEditText.setOnKeyListener(this);
        this.searchEditText.requestFocus();
        // Returning true consumes long presses, so the edit text's own long-press behaviour does
        // not run.
        this.searchEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                return true;
            }
        });
        this.clearIcon = (ImageView) inflate.findViewById(R.id.search_cross_icon);
        this.clearIcon.setOnClickListener(this.clearClickListener);
        this.resultsList = (ListView) inflate.findViewById(R.id.list_view);
        this.resultsList.setOnTouchListener(this.listTouchListener);
        // The cast requires the popup to be created from an AppCompatActivity context.
        this.loaderManager = ((AppCompatActivity) context).getSupportLoaderManager();
        this.resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item at the clicked position is a SearchResult. The shared component
                // holder maps it to the query used by the ways-to-watch screen.
                SearchResult result = (SearchResult) SearchPopup.this.resultsList.getAdapter().getItem(position);
                SearchQuery searchQuery = UmaComponentHolder.getInstance().mapSearchResult(result);
                // When the navigator already shows a WaysToWatchFragment, that fragment's search
                // is updated in place instead of opening another one.
                if (SearchPopup.this.navigator.isPresenterOfType(WaysToWatchFragment.class)) {
                    ((WaysToWatchFragment) SearchPopup.this.navigator.getPresenter()).updateSearch(searchQuery);
                } else {
                    WaysToWatchFragmentRouter router = new WaysToWatchFragmentRouter(SearchPopup.this.navigator, SearchPopup.this.loaderManager, buttonOptionsFactory);
                    WaysToWatchFragment.launchWaysToWatch(SearchPopup.this.uiHelper, router, searchQuery);
                }
                SearchPopup.this.dismiss();
            }
        });
        this.listViewLayout = inflate.findViewById(R.id.list_view_layout);
        // The list starts collapsed. It opens only when showLoading, showMessage or showResults
        // runs.
        setListLayoutVisible(false);
        this.progressView = inflate.findViewById(R.id.progress);
        this.errorMessageView = (TextView) inflate.findViewById(R.id.error_message);
        // Touches that reach the root view itself go to onTouch, which dismisses the popup.
        inflate.setOnTouchListener(this);
        setContentView(inflate);
        // A focusable popup with a focusable root lets the key listener receive Back and Enter.
        setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        inflate.setOnKeyListener(this);
        // The watcher is attached last, after the clear icon and presenter it uses are in place.
        this.searchEditText.addTextChangedListener(this.queryWatcher);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                UmaApplicationBase.unregisterFromBus(SearchPopup.this);
                SearchPopup.this.showIdle();
                SearchPopup.this.clearQuery();
                // Resets the status bar to the normal app colour on the window stored by
                // attachWindow, before that reference is dropped.
                setStatusBarColor(SearchPopup.this.window, SearchPopup.this.resolveColor(R.color.status_bar));
                SearchPopup.this.window = null;
                SearchPopup.this.navigator = null;
                SearchPopup.this.loaderManager = null;
                // Cancels the server request still in flight, if any.
                SearchPopup.this.presenter.cancelCalls();
            }
        });
    }

    @Override
    public final void attachWindow(Window window) {
        super.attachWindow(window);
        this.window = window;
    }

    /**
     * Any CompleteEvent re-runs the local PVR search for the current query. loadPvrResults does
     * nothing while the user is signed out, the query is shorter than 3 characters, or the PVR
     * search is blocked.
     */
    @com.squareup.otto.Subscribe
    public final void onPvrMemoryCacheChangedEvent(CompleteEvent e) {
        this.presenter.loadPvrResults();
    }

    private void hideKeyboard() {
        InputMethodManager manager = InputMethods.getInputMethodManager(this.context);
        // The hide request is skipped when the input method manager is not active.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
        }
    }

    private void setListLayoutVisible(boolean visible) {
        // Zero height hides the list while keeping it in the layout.
        this.listViewLayout.getLayoutParams().height = visible ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the popup. Enter only hides the keyboard, with no immediate search.
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
            case KeyEvent.KEYCODE_ENTER:
                hideKeyboard();
                return true;
            default:
                return false;
        }
    }

    /**
     * Context.getColor exists only from API 23; older versions go through Resources.getColor.
     */
    public final int resolveColor(int colorId) {
        int i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            i = this.context.getColor(colorId);
        } else {
            i = this.context.getResources().getColor(colorId);
        }
        return i;
    }

    /**
     * setStatusBarColor takes effect only with the system-bar-background flag set. Below API 21
     * the method does nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Listener for the root view: any touch there closes the popup and is consumed.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View v, MotionEvent event) {
        dismiss();
        return true;
    }

    @Override
    public final void showLoading() {
        // The old adapter is removed so stale rows do not show under the spinner.
        this.resultsList.setAdapter(null);
        setListLayoutVisible(true);
        this.progressView.setVisibility(View.VISIBLE);
        this.errorMessageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void hideProgress() {
        this.progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void showMessage(String message) {
        // Screen readers skip the empty list and read the announced message instead.
        this.resultsList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.resultsList.setAdapter(null);
        setListLayoutVisible(true);
        this.errorMessageView.announceForAccessibility(message);
        this.errorMessageView.setVisibility(View.VISIBLE);
        this.errorMessageView.setText(message);
    }

    /**
     * A non-empty list goes into a new adapter that highlights the query. A null or empty list
     * falls back to the no-results message.
     */
    @Override
    public final void showResults(List<SearchResult> results, String query) {
        boolean showList = results != null && !results.isEmpty();
        // 1 and 2 are IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so screen readers see the list only
        // when it has rows.
        this.resultsList.setImportantForAccessibility(showList ? 1 : 2);
        if (showList) {
            if (results == null || results.isEmpty()) {
                this.errorMessageView.setVisibility(View.VISIBLE);
                return;
            }
            this.resultsList.setAdapter(new ResultsAdapter(results, query));
            setListLayoutVisible(true);
            this.errorMessageView.setVisibility(View.INVISIBLE);
            return;
        }
        showMessage(this.context.getString(R.string.search_no_results_message));
    }

    @Override
    public final void showIdle() {
        this.resultsList.setAdapter(null);
        setListLayoutVisible(false);
        this.errorMessageView.setVisibility(View.GONE);
    }

    @Override
    public final void clearQuery() {
        this.searchEditText.setText("");
        this.clearIcon.setVisibility(View.GONE);
    }

    /**
     * Adapter over the result list that marks the first case-insensitive match of the query in
     * each title.
     */
    private final class ResultsAdapter extends BaseAdapter {
        private final String query;
        private final List<SearchResult> results;

        @Override
        public final Object getItem(int position) {
            return getResult(position);
        }

        public ResultsAdapter(List<SearchResult> results, String query) {
            // The query is lower-cased once with the default locale. It must not be null.
            this.query = query.toLowerCase(Locale.getDefault());
            this.results = results;
        }

        @Override
        public final int getCount() {
            return this.results.size();
        }

        private SearchResult getResult(int position) {
            return this.results.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row has id 0; item clicks are resolved by position, not by id.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ResultViewHolder resultViewHolder;
            View rowView = convertView;
            // A new row is inflated only when none can be reused. Reused rows bring their holder
            // through the view tag.
            if (rowView == null) {
                rowView = View.inflate(SearchPopup.this.context, R.layout.search_results_item, null);
                resultViewHolder = new ResultViewHolder(rowView);
                rowView.setTag(resultViewHolder);
            } else {
                resultViewHolder = (ResultViewHolder) rowView.getTag();
            }
            String title = getResult(position).getTitle();
            // For the title "Doctor Who" and query "who", matchStart is 7 and matchEnd is 10, so
            // "Who" is styled. When there is no match, matchStart is -1 and the title is shown
            // plain.
            int matchStart = title.toLowerCase(Locale.getDefault()).indexOf(this.query);
            int matchEnd = this.query.length() + matchStart;
            // The end check covers titles whose lower-case form has a different length from the
            // original, where the span could run past the real text.
            if (!(matchStart == -1 || matchEnd > title.length())) {
                SpannableString spannable = new SpannableString(title);
                // The matched span gets both the medium font and bold style.
                spannable.setSpan(new SkyFontTypefaceSpan(rowView.getContext(), SkyFontTypefaceSpan.FontVariant.MEDIUM), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultViewHolder.titleView.setText(spannable);
            } else {
                resultViewHolder.titleView.setText(title);
            }
            TextView textView = resultViewHolder.titleView;
            Resources resources = textView.getResources();
            // The format arguments are the title, its 1-based position and the row count, for
            // example the title, 2 and 5 for the second of five rows.
            Object[] objArr = new Object[3];
            objArr[0] = title;
            objArr[1] = Integer.valueOf(position + 1);
            objArr[2] = Integer.valueOf(getCount());
            textView.setContentDescription(resources.getString(R.string.cd_more_options_list_button_format, objArr));
            return rowView;
        }
    }

    /**
     * Caches the title view on the row tag, so recycled rows skip findViewById.
     */
    private static final class ResultViewHolder {
        final TextView titleView;

        ResultViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.search_results_text);
        }
    }
}
