/*
 * Base fragment that implements the page view by finding widgets through resource ids named after
 * field, action, link and error ids, so the layout decides which parts of a form appear. A view
 * with id X is shown together with an optional X+"Caption" view, and errors go to an X+"Error"
 * text view. The subclass supplies the presenter, which is started once the view exists and
 * stopped on destroy.
 */
package com.welravel.rangoauthentication.ui.form;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welravel.rangoauthentication.injection2.RangoInjector;
import com.welravel.rangoauthentication.injection2.RangoInjectorImpl;
import com.welravel.rangoauthentication.view.RangoPinView;

public abstract class BaseFormFragment<PRESENTER extends Contract.Lifecycle> extends Fragment implements Contract.PageView {


    /**
     * The lower-case constant names must match the field type strings exactly, because
     * readFieldValue looks them up with valueOf.
     */
    public enum FieldType {
        text,
        password,
        captcha,
        hidden
    }

    public RangoInjector dependencies = RangoInjectorImpl.getInstance();

    /**
     * Does nothing when no view has that id name.
     */
    @Override
    public final void setClickListener(String fieldId, View.OnClickListener _listener) {
        View view = findView(fieldId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(_listener);
        }
    }

    /**
     * For example, id "email" reveals view "email" and, if present, "emailCaption". A caption is
     * shown only when its main view was found.
     */
    private View findView(String fieldId) {
        View view = findViewByName(fieldId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            View caption = findViewByName(fieldId + "Caption");
            if (caption != null) {
                caption.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * TextView also covers EditText, and RangoPinView receives the value as a pin. Other view
     * types are revealed but left unchanged.
     */
    @Override
    public final void setFieldValue(String fieldId, String value) {
        View view = findView(fieldId);

        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        } else if (view instanceof RangoPinView) {
            ((RangoPinView) view).setPin(value);
        }
    }

    /**
     * The text is chosen in order: a string resource named by the code, else the non-empty
     * message, else the raw code. Nothing is shown unless a view with the id exists and its Error
     * view is a TextView.
     */
    @Override
    public void showError(String id, String code, String message) {
        if (findViewByName(id) != null) {
            View errorView = findViewByName(id + "Error");
            String stringResource = getStringResource(code);
            if (stringResource == null) {
                if (!TextUtils.isEmpty(message)) {
                    stringResource = message;
                } else {
                    stringResource = code;
                }
            }
            if (errorView instanceof TextView) {
                errorView.setVisibility(View.VISIBLE);
                ((TextView) errorView).setText(stringResource);
            }
        }
    }

    /**
     * Skipped when the fragment is detached, because there is then no activity to start the viewer
     * from.
     */
    @Override
    public final void openUrl(String url) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Returns the value passed in when the view is missing or is not an EditText, so a hidden
     * field keeps its given value.
     */
    @Override
    public String readFieldValue(String fieldId, String fieldType, String value) {
        View view = findViewByName(fieldId);
        if (view instanceof EditText) {
            String fieldValue = ((EditText) view).getText().toString();
            // Every field type takes the typed text; an unknown type name throws.
            switch (FieldType.valueOf(fieldType)) {
                case text:
                case password:
                default:
                    value = fieldValue;
                    break;
            }
        }
        return value;
    }

    /**
     * Starting the presenter here means its view lookups find the inflated layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().start();
    }

    // Lifecycle callback of the fragment that stops the presenter.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        getPresenter().stop();
    }

    protected abstract PRESENTER getPresenter();

    /**
     * Turns a name into a view id at runtime. Yields null before the view is created, after
     * detach, or when no id of that name exists.
     */
    private View findViewByName(String action) {
        View view = null;
        if (getView() != null && getContext() != null) {
            int id = getResources().getIdentifier(action, "id", getContext().getPackageName());
            if (id != Resources.ID_NULL) {
                view = getView().findViewById(id);
            }
        }
        return view;
    }

    /**
     * Does the same lookup for strings. A null result means no such resource, and showError then
     * falls back to other text.
     */
    protected final String getStringResource(String name) {
        String value = null;
        if (getContext() != null) {
            Resources resources = getResources();
            int id = resources.getIdentifier(name, "string", getContext().getPackageName());
            if (id != Resources.ID_NULL) {
                value = resources.getString(id);
            }
        }
        return value;
    }


}
