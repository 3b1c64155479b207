/*
 * Describes build and device facts the app queries: debuggability, SDK level, build code and type,
 * and territory. The nested Territory enum pairs each app territory constant with a bootstrap
 * territory model value, and ALL maps to the uninitialised model.
 */
package com.welravel.uma.app.common;

public interface BuildInfo {
    boolean isDebuggable();

    int getSdkVersion();

    int getAppBuildCode();

    boolean isMarshmallowOrLater();

    String getBuildType();

    BuildInfo.Territory getTerritory();

    public static enum Territory {
        UK(com.welravel.bootstrap.uma.steps.territory.model.Territory.UK),
        IT(com.welravel.bootstrap.uma.steps.territory.model.Territory.ITALY),
        DE(com.welravel.bootstrap.uma.steps.territory.model.Territory.GERMANY),
        AT(com.welravel.bootstrap.uma.steps.territory.model.Territory.AUSTRIA),
        ALL(com.welravel.bootstrap.uma.steps.territory.model.Territory.UNINITIALISED);

        /**
         * Fixed per constant at construction; getTerritory returns it unchanged.
         */
        private final com.welravel.bootstrap.uma.steps.territory.model.Territory mTerritory;

        private Territory(com.welravel.bootstrap.uma.steps.territory.model.Territory territory) {
            this.mTerritory = territory;
        }

        public final com.welravel.bootstrap.uma.steps.territory.model.Territory getTerritory() {
            return mTerritory;
        }
    }
}
