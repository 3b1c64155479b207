/*
 * Checks that starting the form presenter on a mapped HAL entity does three things: it shows every
 * error the entity carries, fills nested action fields, and binds click listeners for named links
 * and nested actions. The page view logs field values, errors and opened urls into one list. Click
 * listeners are stored in a TreeMap keyed by field id, so the key order asserted is alphabetical,
 * not the order in which they were bound. NOW runs all scheduled work on the calling thread.
 */
package com.welravel.rangoauthentication.ui.form;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.response.HalEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiEntityMapper;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class AuthPresenterTest {

    /**
     * Trampoline runs scheduled work immediately on the calling thread, so start() finishes before
     * the assertions.
     */
    static final SchedulerProvider NOW = new SchedulerProvider() {
        @Override
        public Scheduler ioScheduler() {
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler mainScheduler() {
            return Schedulers.trampoline();
        }
    };

    private final List<String> seen = new ArrayList<>();
    /**
     * The TreeMap keeps ids sorted, which makes keySet print as [next, resetpassword].
     */
    private final Map<String, View.OnClickListener> clicks = new TreeMap<>();

    private final Contract.PageView page = new Contract.PageView() {
        @Override
        public void setClickListener(String fieldId, View.OnClickListener listener) {
            clicks.put(fieldId, listener);
        }

        @Override
        public void setFieldValue(String fieldId, String value) {
            seen.add(fieldId + "=" + value);
        }

        @Override
        public void showError(String id, String code, String message) {
            // Logged as id/code/message, so a missing message prints as "null".
            seen.add(id + "/" + code + "/" + message);
        }

        @Override
        public void openUrl(String url) {
            seen.add("open " + url);
        }

        @Override
        public String readFieldValue(String fieldId, String fieldType, String value) {
            return value;
        }
    };

    private final Contract.ViewCallbacks host = new Contract.ViewCallbacks() {
        @Override
        public void onError(Throwable t) {
            seen.add("failed " + t);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onResult(Single<HalEntity> response) {
        }

        @Override
        public void onCleared() {
        }
    };

    @Test
    public void showsEveryErrorOfTheTreeAndBindsItsLinksAndNestedActions() {
        // The errors are a field error on password, a category error on form and a data.error on
        // alert; the last two have no message. There are two links, one with rel resetpassword and
        // one with no rel. A nested entity holds the action next with the field pin=0000.
        HalEntity form = new Gson().fromJson("{\"class\":[\"signin\"],\"properties\":{"
                + "\"errors\":{\"fieldErrors\":[{\"target\":\"password\",\"code\":\"invalid_password\",\"message\":\"Wrong\"}],"
                + "\"categoryErrors\":[{\"target\":\"form\",\"code\":\"locked\"}]},"
                + "\"data\":{\"error\":{\"target\":\"alert\",\"code\":\"expired\"}}},"
                + "\"links\":[{\"rel\":\"resetpassword\",\"href\":\"https://help.example/\"},{\"href\":\"https://nameless/\"}],"
                + "\"entities\":[{\"actions\":[{\"name\":\"next\",\"method\":\"POST\",\"href\":\"https://next/\","
                + "\"fields\":[{\"name\":\"pin\",\"type\":\"text\",\"value\":\"0000\"}]}]}]}", HalEntity.class);

        // The request client is null; only the link listener is clicked, and it opens a url rather
        // than sending a request.
        new AuthPresenter(host, NOW, null, new CompositeDisposable(), new RangoUiEntityMapper().mapEntity(form), page)
                .start();
        clicks.get("resetpassword").onClick(null);

        // There are just two listeners: the link without a rel gets none, and the nested action is
        // bound under its own name.
        assertEquals("[next, resetpassword]", clicks.keySet().toString());
        // Field, category and data errors come first, then the nested action's field value, then
        // the url opened by the click.
        assertEquals("[password/invalid_password/Wrong, form/locked/null, alert/expired/null, pin=0000, "
                + "open https://help.example/]", seen.toString());
    }
}
