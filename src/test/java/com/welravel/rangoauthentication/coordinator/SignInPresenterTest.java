/*
 * Drives SignInPresenter with a recording view. Shown progress messages are added as objects,
 * shown pages by their simple class names, and the error screen as "error screen". Entities are
 * built with only a class list, and HTTP failures are 403 responses with JSON bodies. The first
 * test checks that four responses together show exactly two pages, LoginView and then
 * AccountLockedFragment. It then checks that each of four unusable inputs shows the error screen
 * once: an unknown class, an HTML body, an unknown class in an error body, and a non-HTTP
 * exception. The second test covers a JSON error body that has no class.
 */
package com.welravel.rangoauthentication.coordinator;

import static org.junit.Assert.assertEquals;

import com.welravel.rangoauthentication.network.InMemoryCookieJar;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiEntityMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SignInPresenterTest {

    /**
     * This is an instance field, so each test starts with an empty record.
     */
    private final List<Object> shown = new ArrayList<>();

    private final SignInContract.AuthView view = new SignInContract.AuthView() {
        @Override
        public void showLoading() {
        }

        @Override
        public void showMessage(AuthInjectionTarget.ProgressMessage message) {
            shown.add(message);
        }

        @Override
        public void showFragment(Contract.PageView fragment) {
            shown.add(fragment.getClass().getSimpleName());
        }

        @Override
        public void showError() {
            shown.add("error screen");
        }

        @Override
        public void showContainer() {
        }
    };

    /**
     * Only the start string, the mapper, the cookie jar, the disposable container and the view are
     * real. The request client is built with a null argument, and the other collaborators are
     * null.
     */
    private final SignInPresenter presenter = new SignInPresenter("start", null, new RangoRequestClient(null), null,
            null, new CompositeDisposable(), new RangoUiEntityMapper(), new InMemoryCookieJar(), view);

    /**
     * Wraps the body in a Retrofit 403 error response with a JSON content type. The presenter has
     * to read the body to decide which page or error to show.
     */
    private static HttpException httpError(String body) {
        return new HttpException(Response.error(403, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    /**
     * The entity holds only the given class names. Every other field is null, and calling it with
     * no arguments gives an empty class list.
     */
    private static RangoUiEntity entityOf(String... classes) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, classes);
        return new RangoUiEntity(list, null, null, null, null, null, null, null);
    }

    @Test
    public void theEntityClassPicksThePageAndErrorsWithAnEntityBodyAreShownLikeResponses() {
        presenter.handleEntity(entityOf("SecurityCheck"));
        presenter.handleEntity(entityOf("signup"));
        presenter.handleEntity(entityOf());
        presenter.handleError(httpError("{\"class\":[\"error\"],\"properties\":{\"errors\":{}}}"));
        // Of these four calls, exactly two show a page, and none shows the error screen.
        assertEquals("[LoginView, AccountLockedFragment]", shown.toString());

        presenter.handleEntity(entityOf("banana"));
        presenter.handleError(httpError("<html>locked</html>"));
        presenter.handleError(httpError("{\"class\":[\"teapot\"]}"));
        presenter.handleError(new IllegalStateException("offline"));
        // Each of the four calls adds exactly one error screen, after the two pages already shown.
        assertEquals("[LoginView, AccountLockedFragment, error screen, error screen, error screen, error screen]",
                shown.toString());
    }

    @Test
    public void anErrorBodyWithoutAClassShowsTheErrorScreen() {
        presenter.handleError(httpError("{\"message\":\"Forbidden\"}"));
        assertEquals("[error screen]", shown.toString());
    }
}
