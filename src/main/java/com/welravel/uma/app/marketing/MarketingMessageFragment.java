/*
 * Shows one string resource as a marketing message: newInstance stores its resource id in the
 * arguments, and onCreateView sets it on the message text view.
 */
package com.welravel.uma.app.marketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.navigation.UmaContentFragment;

/**
 * Displays a message fragment
 * indicating marketing message to be
 * displayed.
 */
public final class MarketingMessageFragment extends UmaContentFragment {

    /**
     * @return every time a newly initialised marketing message fragment.
     */
    public static MarketingMessageFragment newInstance(final int message) {
        final MarketingMessageFragment messageFragment = new MarketingMessageFragment();
        final Bundle args = new Bundle();
        // The int must be a string resource id, because it is later passed to TextView.setText as
        // one.
        args.putInt("message", message);
        messageFragment.setArguments(args);
        return messageFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.marketing_fragment, container, false);
        final TextView messageView = (TextView) view.findViewById(R.id.marketing_message);
        // Arguments exist only when the fragment is created through newInstance; a missing message
        // key falls back to the generic unknown-error string.
        final Bundle arguments = getArguments();
        messageView.setText(
                arguments.getInt("message", R.string.error_generic_unknown));
        return view;
    }

}
