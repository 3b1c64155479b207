/*
 * Runs the subtitle and audio steps through attach, publish and execute, and runs the autoplay
 * holder built by SettingsSourceFactory, all against a real DefaultLanguageSettings on the
 * Robolectric application. Every view is a method reference that appends to the shared loaded
 * list, so each publish, or each push through valueListener, adds one payload. The assertions read
 * those payloads by index in the order they arrived. Each choice made through execute or
 * updateListener is checked twice: once in the store, and once in the next list the view receives.
 */
package com.welravel.uma.app.settings.preferences.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welravel.uma.app.di.settings2.SettingsSourceFactory;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.languages.DefaultLanguageSettings;
import com.welravel.uma.app.settings.languages.OnOptionSelectedListener;
import com.welravel.uma.app.settings.languages.OnOptionsLoadedListener;
import com.welravel.uma.app.settings.languages.OptInPreference;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.languages.SubtitleListener;
import com.welravel.uma.app.settings.languages.input.AutoplayEnabledHolder;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;
import com.welravel.uma.app.settings.languages.input.ItemToFeatureHolder;
import com.welravel.uma.app.settings.languages.input.ItemToValueHolder;
import com.welravel.uma.app.settings.languages.input.SettingsListSource;
import com.welravel.uma.app.settings.languages.input.SettingsScreenInput;
import com.welravel.uma.app.settings.languages.mapper.FeatureListMapper;
import com.welravel.uma.app.settings.languages.mapper.ItemToFeatureMapper;
import com.welravel.uma.app.settings.languages.mapper.ItemToOptionMapper;
import com.welravel.uma.app.settings.languages.mapper.OptionListMapper;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.model2.OptionGroup;
import com.welravel.uma.app.settings.preferences.language.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The preferences screen's steps: the subtitle, audio and autoplay choices that are listed and
 * saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceStepsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both steps in the first test share this store. A value saved by execute is still there at
     * the next publish, which is how the saved choice ends up marked.
     */
    private final DefaultLanguageSettings languages = new DefaultLanguageSettings(context);
    /**
     * The index counts across the whole test. In the first test, two subtitle publishes come
     * before the single audio publish, so the audio list sits at index 2.
     */
    private final List<Object> loaded = new ArrayList<>();

    /**
     * Maps options to their labels and marks the selected one with "*".
     */
    private static List<String> selected(List<Option> options) {
        List<String> labels = new ArrayList<>();
        for (Option option : options) {
            labels.add(option.label + (option.selected ? "*" : ""));
        }
        return labels;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void subtitleAndAudioChoicesAreListedAndTheOnePickedIsSaved() {
        // Insertion order sets the order of the options, Off first and English second.
        Map<SubtitleLanguage, String> subtitles = new LinkedHashMap<>();
        subtitles.put(SubtitleLanguage.NONE, "Off");
        subtitles.put(SubtitleLanguage.ENGLISH, "English");
        SavePreferenceStep subtitleStep = new SavePreferenceStep(
                new SettingsListSource(languages, new FeatureListMapper(subtitles, languages)),
                new ItemToFeatureHolder(new ItemToFeatureMapper(subtitles), languages));
        SubtitleListener subtitleView = loaded::add;
        subtitleStep.attach(subtitleView);
        // This publish happens before any choice is made, so "Off*" shows that NONE is the
        // subtitle stored by default.
        subtitleStep.publish();
        // The Option passed in is new and not selected, so only its label identifies the entry
        // that gets saved.
        subtitleStep.execute(new Option("English", false));
        subtitleStep.publish();
        assertEquals(SubtitleLanguage.ENGLISH, languages.getSubtitle());
        assertEquals(Arrays.asList("Off*", "English"), selected((List<Option>) loaded.get(0)));
        assertEquals(Arrays.asList("Off", "English*"), selected((List<Option>) loaded.get(1)));

        Map<Language, String> audio = new LinkedHashMap<>();
        audio.put(Language.ENGLISH, "English");
        audio.put(Language.ENGLISH_AUDIO_DESCRIPTION, "Audio description");
        LanguageSelectionStep audioStep = new LanguageSelectionStep(
                new SettingsScreenInput(languages, new OptionListMapper(audio, languages)),
                new ItemToValueHolder(new ItemToOptionMapper(audio, languages), languages));
        OnOptionsLoadedListener audioView = loaded::add;
        audioStep.attach(audioView);
        // The audio step runs execute before it ever publishes, so it sends exactly one list, and
        // that list already shows the saved choice.
        audioStep.execute(new Option("Audio description", false));
        audioStep.publish();
        assertEquals(Language.ENGLISH_AUDIO_DESCRIPTION, languages.getAudio());
        assertEquals(Arrays.asList("English", "Audio description*"), selected((List<Option>) loaded.get(2)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void autoplayIsOnUntilTheOffOptionIsPicked() {
        // Autoplay reads and writes its own "autoplay" preferences file, separate from the
        // language settings.
        OptInPreference optIn = new OptInPreference(context.getSharedPreferences("autoplay", Context.MODE_PRIVATE));
        // create takes one supplier for the mapper that builds the OptionGroup and one for the
        // holder that saves a choice. The ValueHolder from get pushes the group to a view through
        // valueListener and applies a picked option through updateListener.
        ValueHolder<OnOptionSelectedListener, Option> autoplay = SettingsSourceFactory.create(
                () -> new AutoplayOptInMapper(new PreferencesPresenter(true, true, true, false), optIn,
                        new AutoplayOptInMapper.OptInOutLabels("On", "Off")),
                () -> new AutoplayEnabledHolder(optIn)).get();
        OnOptionSelectedListener view = loaded::add;

        // This is the first push, with nothing stored yet, so the group comes out enabled with
        // "On" selected.
        autoplay.valueListener.accept(view);
        OptionGroup group = (OptionGroup) loaded.get(0);
        assertTrue(group.enabled);
        assertEquals(Arrays.asList("On*", "Off"), selected(group.options));

        // Picking index 1, "Off", stores FALSE in optIn, and the next push shows that as "Off*".
        autoplay.updateListener.accept(group.options.get(1));
        autoplay.valueListener.accept(view);
        assertEquals(Arrays.asList("On", "Off*"), selected(((OptionGroup) loaded.get(1)).options));
        assertEquals(Boolean.FALSE, optIn.get());
    }

}
