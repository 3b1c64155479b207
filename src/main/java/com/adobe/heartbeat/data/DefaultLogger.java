/*
 * A Logger implementation whose only state is an enabled flag, off by default.
 */
package com.adobe.heartbeat.data;

import com.adobe.heartbeat.base.logging.Logger;

public final class DefaultLogger implements Logger {
    public boolean enabled = false;
}
