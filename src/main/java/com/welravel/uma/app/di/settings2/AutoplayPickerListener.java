/*
 * Hands the result of AutoplayOptInMapper.build() to whichever OnOptionSelectedListener it is
 * given.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.languages.OnOptionSelectedListener;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;
import com.welravel.uma.app.settings.preferences.presenter.ValueHolder;

final class AutoplayPickerListener implements ValueHolder.ValueListener {
    private final AutoplayOptInMapper viewModel;

    AutoplayPickerListener(AutoplayOptInMapper viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * build() is called on every accept; an argument of any other type throws ClassCastException.
     */
    @Override
    public void accept(Object listener) {
        ((OnOptionSelectedListener) listener).onOptionSelected(viewModel.build());
    }
}
