/*
 * Callback that receives the OptionGroup the user picked.
 */
package com.welravel.uma.app.settings.languages;

import com.welravel.uma.app.settings.model2.OptionGroup;

public interface OnOptionSelectedListener {
    void onOptionSelected(final OptionGroup optionGroup);
}
