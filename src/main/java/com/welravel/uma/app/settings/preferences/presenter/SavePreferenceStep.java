/*
 * Handles the subtitle setting the same way. publish maps the available SubtitleLanguage values to
 * options for an attached SubtitleListener, and execute maps a chosen option back to a
 * SubtitleLanguage and stores it.
 */
package com.welravel.uma.app.settings.preferences.presenter;

import com.welravel.uma.app.settings.languages.SubtitleListener;
import com.welravel.uma.app.settings.languages.input.ItemToFeatureHolder;
import com.welravel.uma.app.settings.languages.input.SettingsListSource;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.model2.Option;

import java.util.List;

public final class SavePreferenceStep implements Step {

	private final SettingsListSource repository;
	private final ItemToFeatureHolder store;
	private SubtitleListener view;

	public SavePreferenceStep(
		final SettingsListSource repository,
		final ItemToFeatureHolder store) {

		this.repository = repository;

		this.store = store;
	}

	@Override
	public final Object execute(final Option option) {

		final SubtitleLanguage language = store.mapper.convert(option);

		store.settings.setSubtitle(language);

		return null;
	}

	@Override
	public final void attach(final Object target) {

		// Throws ClassCastException when target is not a SubtitleListener.
		this.view = (SubtitleListener) target;
	}

	@Override
	public final void publish() {

		// Nothing is read from the settings until a view is attached.
		if (view != null) {

			final List<SubtitleLanguage> languages = repository.settings.getSubtitleOptions();

			view.onSubtitlesLoaded(repository.itemsMapper.convert(languages));
		}
	}
}
