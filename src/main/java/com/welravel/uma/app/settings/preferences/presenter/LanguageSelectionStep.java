/*
 * Handles the audio language setting. publish maps the available audio options to view options and
 * sends them to an attached OnOptionsLoadedListener. execute maps a chosen option to a Language
 * and stores it as the audio setting.
 */
package com.welravel.uma.app.settings.preferences.presenter;

import com.welravel.uma.app.settings.languages.OnOptionsLoadedListener;
import com.welravel.uma.app.settings.languages.input.ItemToValueHolder;
import com.welravel.uma.app.settings.languages.input.SettingsScreenInput;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.language.Language;

import java.util.ArrayList;
import java.util.List;

public final class LanguageSelectionStep implements Step {

	private final SettingsScreenInput repository;
	private final ItemToValueHolder converter;
	private OnOptionsLoadedListener target;

	public LanguageSelectionStep(
		final SettingsScreenInput repository,
		final ItemToValueHolder converter) {

		this.repository = repository;

		this.converter = converter;
	}

	@Override
	public final Object execute(final Option option) {

		final Language language = converter.mapper.convert(option);

		converter.settings.setAudio(language);

		// Callers get no value back; the only effect is the stored setting.
		return null;
	}

	@Override
	public final void attach(final Object target) {

		this.target = (OnOptionsLoadedListener) target;
	}

	@Override
	public final void publish() {

		if (target != null) {

			final List languages = repository.settings.getAudioOptions();

			// The mapper receives a new list rather than the one the settings returned.
			final ArrayList copy = new ArrayList<>(languages);

			target.onOptionsLoaded(repository.optionsMapper.convert(copy));
		}
	}
}
