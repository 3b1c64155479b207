/*
 * Shows a dialog of radio buttons, one per viewing card, and reports the user's choice to a
 * ViewingCardSelectionListener. selectViewingCard stores the listener and a copy of the card list,
 * then builds and shows the dialog on the ActionHost's fragment manager. onCreateView builds one
 * button per card and wires Continue and Cancel, and onResume preselects the first card. Continue
 * reports the checked card, Cancel reports onCancelled, and each dismisses the dialog first.
 */
package com.welravel.uma.ethan.api.tvservices;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welravel.common.ui.skyfont.SkyFontRadioButton;
import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *  This class controls VC selection flow via a dialog
 */
public final class ViewingCardSelectorDialog extends BaseDialogFragment implements ViewingCardSelector {

	/**
	 * Set by TvServicesManager before selectViewingCard runs; its fragment manager is used to show
	 * the dialog.
	 */
	ActionHost dialogHost;
    ApplicationBranding branding;
    boolean useAltBranding;

    RadioGroup radioGroup;
    /**
     * Must be filled by selectViewingCard before the view is created, since onCreateView builds
     * one button per entry and the Continue handler indexes into it.
     */
    List<String> viewingCards;
    ViewingCardSelectionListener selectionListener;


    @Override
    public final void selectViewingCard(final List<String> viewingCards, final ViewingCardSelectionListener listener) {
        this.selectionListener = listener;
        this.viewingCards = new ArrayList<>(viewingCards);

        Bundle bundle = new Bundle();
        bundle.putInt("backgroundId", R.drawable.dialog_overlay);
        setArguments(bundle);

        setStyle(1, R.style.PinDialog);

        // The background comes from the branding: backgroundResId when useAltBranding is set,
        // otherwise dialogOverlay, and none when branding is null.
        BaseDialogFragment.newInstance(this, DialogType.TWO_BUTTONS, ViewingCardSelectorDialog.class.getSimpleName())
                .setBackgroundId(this.branding != null ?
                        (this.useAltBranding ? this.branding.backgroundResId : this.branding.dialogOverlay) : null)
                .build()
                .show(this.dialogHost.getFragmentManager(), ViewingCardSelectorDialog.class.getSimpleName());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The Continue handler uses the checked button's id as an index into viewingCards, so
        // button ids must equal list positions; checking id 0 therefore selects the first card.
        radioGroup.check(0); // select first one by default
        radioGroup.scrollTo(0,0); // ensure that view is scrolled to top
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dialog_frame, null, false);
        // The selector layout is built separately and placed into the frame by addViewInto before
        // the frame is returned.
        View selectorContent = View.inflate(getActivity(), R.layout.dialog_viewingcard_selector, container);

        setFullScreen(selectorContent);

        Context localContext = getContext();

        ((TextView) selectorContent.findViewById(R.id.text_id)).setText(localContext.getString(R.string.tv_services_select_skybox));

        TextView textView2 = (TextView) selectorContent.findViewById(R.id.text_2_id);
        textView2.setVisibility(View.GONE);
        Button btn = null;
        btn = (Button) selectorContent.findViewById(R.id.positive_button_id);
        btn.setText(localContext.getString(R.string.general_continue));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewingCardSelectorDialog.this.dismiss();
                // The checked id doubles as the list index, for example id 1 sends the second card
                // number to the listener.
                int id = radioGroup.getCheckedRadioButtonId();
                new StringBuilder("User selected id ").append(id).append(" ,VC number: ").append(viewingCards.get(id));
                selectionListener.onViewingCardSelected(viewingCards.get(id));
            }
        });

        btn = (Button) selectorContent.findViewById(R.id.negative_button_id);
        btn.setText(localContext.getString(R.string.cancel));
        // Cancel also dismisses first and then reports onCancelled, which the controller turns
        // into UNKNOWN_ERROR.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewingCardSelectorDialog.this.dismiss();
                selectionListener.onCancelled();
            }
        });

        // Assigned here, after the click listeners are set, which is safe because the listeners
        // read it only when clicked; onResume relies on it being set by this point.
        radioGroup = ((RadioGroup) selectorContent.findViewById(R.id.vc_selector_radio_group));
        // Button ids follow loop positions 0 to size - 1, which keeps the Continue handler's
        // id-to-index lookup valid.
        for (int i = 0; i < viewingCards.size(); i++) {
            SkyFontRadioButton radi = new SkyFontRadioButton(getContext());

            // set unique id for the button
            radi.setButtonAttr(i);
            String vcNumber = viewingCards.get(i);
            radi.setText(vcNumber);
            // setTextAppearance(int) exists only from API 23 (M), so older devices use the form
            // that takes a Context.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                radi.setTextAppearance(radi.getContext(), R.style.SkyFont5);
            } else {
                radi.setTextAppearance(R.style.SkyFont5);
            }
            radi.setContentDescription(viewingCards.get(i));

            // Padding is applied as left and top padding_horizontal_2, right 0 and bottom
            // padding_vertical_2.
            radi.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_horizontal_2), getResources().getDimensionPixelSize(R.dimen.padding_horizontal_2), 0, getResources().getDimensionPixelSize(R.dimen.padding_vertical_2));
            radioGroup.addView(radi);
        }

        addViewInto(content, selectorContent);

        return content;

    }

}
