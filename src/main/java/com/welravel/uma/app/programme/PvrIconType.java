/*
 * Names the recording icon chosen by getPvrIcon: none, record or series link.
 */
package com.welravel.uma.app.programme;

public enum PvrIconType {
    ICON_NONE,
    ICON_RECORD,
    ICON_SERIES_LINK
}
