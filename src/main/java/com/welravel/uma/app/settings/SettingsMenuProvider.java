/*
 * Supplies the settings menu node from the current configuration, or an empty node when the
 * configuration has none. When subtitles, multi-audio and OTT VOD autoplay are all disabled, every
 * direct child of type preferences is removed. The configuration is read again on every get call.
 */
package com.welravel.uma.app.settings;

import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;

import java.util.Iterator;

import javax.inject.Provider;

public final class SettingsMenuProvider implements Provider<MenuNode> {
    private final Provider<UmaConfigurationModel> configProvider;

    public SettingsMenuProvider(final Provider<UmaConfigurationModel> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public MenuNode get() {
        return createSettingsMenu();
    }

    public MenuNode createSettingsMenu() {
        final UmaConfigurationModel configModel = configProvider.get();
        final MenuNode menu = configModel.mMenuConfiguration.findNode(MenuNode.SETTINGS, false);

        final MenuNode ret = menu != null ? menu : new MenuNode();

        final FeaturesConfiguration featureConfig = configModel.mFeaturesConfiguration;
        // Drop the preferences entry when none of its features is available
        if (!featureConfig.subtitlesConfiguration.isEnabled()
            && !featureConfig.multiAudioEnabled
            && !featureConfig.autoplayOttVodEnabled) {

            // Removing through the iterator avoids a ConcurrentModificationException during the
            // walk.
            final Iterator<MenuNode> iterator = ret.nodes.iterator();
            while (iterator.hasNext()) {
                final MenuNode node = iterator.next();
                if ("preferences".equals(node.type)) {
                    iterator.remove();
                }
            }
        }

        return ret;
    }
}
