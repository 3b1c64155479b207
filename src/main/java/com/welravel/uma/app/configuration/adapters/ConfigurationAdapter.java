/*
 * Wraps one configuration model and gives each startup step a small adapter over one section of
 * it, chosen in getEntity by the requested interface. Each call builds a new adapter over the
 * model's current section, so nothing is cached. The adapters read the section's fields when their
 * methods are called rather than copying them.
 */
package com.welravel.uma.app.configuration.adapters;

import android.text.TextUtils;

import com.welravel.bootstrap.uma.steps.config.ConfigHolder;
import com.welravel.bootstrap.uma.steps.config.ConfigObject;
import com.welravel.bootstrap.uma.steps.drm.props.DrmPropsSource;
import com.welravel.bootstrap.uma.steps.osversion.OsVersionConfig;
import com.welravel.bootstrap.uma.steps.startup.DrmNameProvider;
import com.welravel.bootstrap.uma.steps.startup.StartupStatus;
import com.welravel.bootstrap.uma.steps.sps.SpsConfig;
import com.welravel.uma.app.bootstrap.upgrade.UpgradeMessageProvider;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import java.io.Reader;
import java.io.StringReader;

/**
 * Adapt the configuration model to the steps needed to generate the adapters.
 */
public final class ConfigurationAdapter implements ConfigHolder {

    /**
     * Public so ConfigurationStep.saveConfig can take the model back out of a holder it was given.
     */
    public final UmaConfigurationModel configurationModel;
    private final BuildInfo commonProvider;

    public ConfigurationAdapter(UmaConfigurationModel configModel, BuildInfo commonProvider) {
        this.configurationModel = configModel;
        this.commonProvider = commonProvider;
    }

    @Override
    public String getEtag() {
        return configurationModel.mETag;
    }

    /**
     * Matched by class name; an unsupported type or a missing forced-upgrade section returns
     * null. Any other section used may be null, in which case the adapter's methods throw
     * NullPointerException when called.
     */
    @Override
    public <T extends ConfigObject> T getEntity(Class<T> configSpec) {
        T t = null;
        // Names are compared exactly, so a request for a subinterface or an implementation of a
        // listed type gets null rather than an adapter.
        if (OsVersionConfig.class.getName().equals(configSpec.getName())) {
            // A new UpgradeMessageProvider is built on each call from the forced-upgrade section
            // and the build information.
            t = configurationModel.mForcedUpgradeConfiguration == null ? null : configSpec.cast(new ForcedUpgradeAdapter(new UpgradeMessageProvider(configurationModel.mForcedUpgradeConfiguration, commonProvider)));
        } else if (SpsConfig.class.getName().equals(configSpec.getName())) {
            t = configSpec.cast(new SpsConfigurationAdapter(configurationModel.mSpsConfiguration));
        } else if (DrmPropsSource.class.getName().equals(configSpec.getName())) {
            // A missing user-props section becomes an empty string, so the adapter reports itself
            // disabled instead of failing; otherwise the section's toString output is the text.
            t = configSpec.cast(new UserPropsAdapter(configurationModel.mUserProps == null ? "" : configurationModel.mUserProps.toString()));
        } else if (StartupStatus.class.getName().equals(configSpec.getName())) {
            t = configSpec.cast(new FeaturesConfigurationAdapter(configurationModel.mFeaturesConfiguration));
        } else if (DrmNameProvider.class.getName().equals(configSpec.getName())) {
            t = configSpec.cast(new ProfileConfigurationAdapter(configurationModel.mProfileConfiguration));
        }
        return t;
    }

    /**
     * Delegates each OsVersionConfig getter to the upgrade message provider built from the
     * forced-upgrade section and build information.
     */
    private static final class ForcedUpgradeAdapter implements OsVersionConfig {

        private final UpgradeMessageProvider upgradeMessageProvider;

        ForcedUpgradeAdapter(UpgradeMessageProvider upgradeMessageProvider) {
            this.upgradeMessageProvider = upgradeMessageProvider;
        }

        @Override
        public boolean isEnforced() {
            return upgradeMessageProvider.isForcedUpgradeEnabled();
        }

        @Override
        public String getTitle() {
            return upgradeMessageProvider.getTitleMessage();
        }

        @Override
        public String getMessage() {
            return upgradeMessageProvider.getUpgradeMessage();
        }

        @Override
        public String getMinVersion() {
            return upgradeMessageProvider.getUpgradeMessage();
        }

        @Override
        public String getDetails() {
            return upgradeMessageProvider.getDetailsMessage();
        }

        @Override
        public int getMinSdk() {
            return upgradeMessageProvider.getMinSdk();
        }
    }

    /**
     * Exposes the SPS section through SpsConfig by returning one of its fields from each getter,
     * read at call time.
     */
    private static final class SpsConfigurationAdapter implements SpsConfig {
        private final com.welravel.uma.app.configuration.model.SpsConfiguration spsConfiguration;

        public SpsConfigurationAdapter(final com.welravel.uma.app.configuration.model.SpsConfiguration spsConfiguration) {
            this.spsConfiguration = spsConfiguration;
        }

        @Override
        public String getName() {
            return spsConfiguration.baseUrl;
        }

        @Override
        public int getVersion() {
            return spsConfiguration.networkTimeout;
        }

        @Override
        public boolean isEnabled() {
            return spsConfiguration.debugHmac;
        }

        @Override
        public String getUrl() {
            return spsConfiguration.skyIdUrl;
        }

        @Override
        public String getToken() {
            return spsConfiguration.logoutUrl;
        }

        @Override
        public boolean isDebug() {
            return spsConfiguration.signatureVerificationRequired;
        }
    }

    /**
     * Serves the user props as text; each getReader call returns a new StringReader, so the props
     * can be read more than once.
     */
    private static final class UserPropsAdapter implements DrmPropsSource {
        private final String props;

        public UserPropsAdapter(String props) {
            this.props = props;
        }

        @Override
        public Reader getReader() {
            return new StringReader(props);
        }

        @Override
        public boolean isEnabled() {
            // Empty text, including the empty string used for a missing section, reports disabled.
            return !TextUtils.isEmpty(props);
        }
    }

    /**
     * Reports startup readiness from the features section's regionFromIdentityProfileEnabled flag.
     */
    private static final class FeaturesConfigurationAdapter implements StartupStatus {
        private final com.welravel.uma.app.configuration.model.FeaturesConfiguration features;

        public FeaturesConfigurationAdapter(final com.welravel.uma.app.configuration.model.FeaturesConfiguration features) {
            this.features = features;
        }

        @Override
        public boolean isReady() {
            return this.features.regionFromIdentityProfileEnabled;
        }
    }

    /**
     * Provides the DRM name from the profile section's baseUrl field.
     */
    private static final class ProfileConfigurationAdapter implements DrmNameProvider {
        private final com.welravel.uma.app.configuration.model.ProfileConfiguration profile;

        public ProfileConfigurationAdapter(final com.welravel.uma.app.configuration.model.ProfileConfiguration profile) {
            this.profile = profile;
        }

        @Override
        public String getName() {
            return profile.baseUrl;
        }
    }
}
