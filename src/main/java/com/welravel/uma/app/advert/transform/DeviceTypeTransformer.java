/*
 * Turns a phone flag into a device type string: "phone" for true, "tablet" for false.
 */
package com.welravel.uma.app.advert.transform;

import com.welravel.uma.core.Transformer;

import javax.inject.Inject;

public final class DeviceTypeTransformer extends Transformer<Boolean, String> {

	@Inject
	DeviceTypeTransformer() {

	}

	@Override
	public String transform(Boolean isPhone) {
        return toDeviceType(isPhone);
	}

    public static String toDeviceType(Boolean isPhone) {
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        return isPhone ? "phone" : "tablet";
    }
}
