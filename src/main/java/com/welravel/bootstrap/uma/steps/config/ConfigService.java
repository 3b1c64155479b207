/*
 * Remote config access: it fetches a config for a territory, region, platform and version, or
 * computes the etag to expect.
 */
package com.welravel.bootstrap.uma.steps.config;

public interface ConfigService {

    ConfigHolder fetchConfig(
            String territory, String region, String platform, String version, boolean isStale
    );

    String computeEtag(String territory, String region, String platform, String version);
}
