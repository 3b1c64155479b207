/*
 * Sign-in screen built on the shared form fragment. newInstance stores a RangoUiEntity in the
 * arguments, and onCreate passes the fragment and that entity to the injector. onViewCreated finds
 * the pin view and formats the forgotten-details link text. readFieldValue answers pin-constrained
 * fields from the pin view and hands every other field to the base form.
 */
package com.welravel.rangoauthentication.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.rangoauthentication.R;
import com.welravel.rangoauthentication.ui.form.BaseFormFragment;
import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.util.FormatArg;
import com.welravel.rangoauthentication.util.LinkTextFormatter;
import com.welravel.rangoauthentication.view.RangoPinView;

import javax.inject.Inject;

public final class SignInFragment extends BaseFormFragment<Contract.Lifecycle> implements Contract.PageView {
    @Inject public Contract.Lifecycle presenter;
    @Inject public LinkTextFormatter linkTextFormatter;

    private RangoPinView pinView;

    public static SignInFragment newInstance(final RangoUiEntity entity) {
        final SignInFragment fragment = new SignInFragment();
        final Bundle bundle = new Bundle();
        // This key must match the one onCreate reads back.
        bundle.putParcelable("RANGO_UI_ENTITY_KEY", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast when the fragment was created without arguments, because injection needs the
        // entity that newInstance stores.
        if (getArguments() == null) {
            throw new IllegalArgumentException("RangoUiEntity cannot be null");
        }
        // Injection runs in onCreate, before onCreateView, so presenter and linkTextFormatter are
        // set when onViewCreated uses them.
        this.dependencies.inject(this, (RangoUiEntity) getArguments().getParcelable("RANGO_UI_ENTITY_KEY"));
    }

    @Override public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signin_fragment, container, false);
    }

    @Override public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept for readFieldValue, and null until onViewCreated has run.
        this.pinView = (RangoPinView) view.findViewById(R.id.pin);
        final TextView forgotDetailsTextView = (TextView) view.findViewById(R.id.resetpassword);
        // The template string's placeholder is replaced with the details label text. The null
        // listener leaves that link with no click handler.
        linkTextFormatter.format(forgotDetailsTextView, R.string.forgotten_details_label, new FormatArg(R.string
            .forgotten_details_details_label, null));
    }

    @Override public String readFieldValue(String constraint, String fieldName, String value) {
        // A field with the pin constraint takes the view's pin and ignores the value passed in.
        if ("pin".equals(constraint)) {
            return pinView.getPin();
        }
        return super.readFieldValue(constraint, fieldName, value);
    }

    @Override public Contract.Lifecycle getPresenter() {
        return presenter;
    }
}
