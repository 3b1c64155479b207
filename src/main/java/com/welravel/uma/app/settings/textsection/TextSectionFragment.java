/*
 * Shows the TextSection held in its arguments as a scrolling list. newInstance parcels the section
 * under ARG_TEXT_SECTION, and onCreateView sets up the recycler view. onViewCreated, which runs
 * after onCreateView, then attaches the adapter that createAdapter returns.
 */
package com.welravel.uma.app.settings.textsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.common.ui.view.SkyRecyclerView;
import com.welravel.skyq.R;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.settings.TextSection;
import com.welravel.uma.app.settings.TextSectionAdapter;

/**
 * Lists the items of the text section passed in the arguments in a recycler view
 */
public class TextSectionFragment extends UmaContentFragment {
    private static final String ARG_TEXT_SECTION = "arg.text.section";

    protected SkyRecyclerView recyclerView;

    public static TextSectionFragment newInstance(final TextSection section) {
        final TextSectionFragment fragment = new TextSectionFragment();

        final Bundle args = new Bundle();
        args.putParcelable(ARG_TEXT_SECTION, section);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.text_section_settings_fragment, container, false);

        recyclerView = (SkyRecyclerView) root.findViewById(R.id.recycler_view);
        // Fixed size tells the RecyclerView that adapter changes never alter its own size, so item
        // updates need no relayout of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setBottomFadingEdgeStrength(0f);

        return root;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView and onViewCreated are final, so subclasses change the list's content by
        // overriding createAdapter.
        final TextSectionAdapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates the adapter, sub-classes can override and return a customised adapter
     */
    protected TextSectionAdapter createAdapter() {
        // Missing arguments throw IllegalStateException. Arguments without the section pass null
        // on to TextSectionAdapter.
        final Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("Arguments must be passed to the fragment");
        }

        return new TextSectionAdapter(args.<TextSection>getParcelable(ARG_TEXT_SECTION));
    }
}
