/*
 * Holds an enabled and a disabled gateway value, and clear() sets both to null. The nested key
 * enum names those two slots and parses them from text.
 */
package com.welravel.uma.ethanbox.boxhistory;

public final class GatewayStatus
{
    public enum GatewayStatusKey
    {
        GATEWAY_ENABLED, GATEWAY_DISABLED;

        /**
         * Case-insensitive lookup. A matching constant is kept, and a non-matching one carries the
         * previous result forward. So "gateway_disabled" gives GATEWAY_DISABLED, and an unknown or
         * null string gives null.
         */
        public static GatewayStatusKey fromString(String str)
        {
            GatewayStatusKey gatewayStatusKey = null;
            for (GatewayStatusKey check : values())
            {
                if (!check.name().equalsIgnoreCase(str))
                {
                    check = gatewayStatusKey;
                }
                gatewayStatusKey = check;
            }
            return gatewayStatusKey;
        }
    }

    public String enabledValue;
    public String disabledValue;

    GatewayStatus()
    {
    }

    public final void clear()
    {
        for (GatewayStatusKey key : GatewayStatusKey.values())
        {
            switch (key)
            {
                case GATEWAY_ENABLED:
                    enabledValue = null;
                    break;
                case GATEWAY_DISABLED:
                    disabledValue = null;
                    break;
                // Reached only if a key is added to the enum without a case here, so clear() fails
                // loudly instead of skipping it.
                default:
                    throw new IllegalStateException("Don't know what to do with " + key);
            }
        }
    }
}
