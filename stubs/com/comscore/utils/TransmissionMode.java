// Stand-in for the comScore 3.x Android library (the registry serves only 6.x, which lacks this API):
// when measurements may be sent.
package com.comscore.utils;

public enum TransmissionMode {
    DEFAULT,
    WIFIONLY,
    PCONLY,
    NEVER
}
