/*
 * Translates the app's SpsProduct values into the facade's Product enum, usable both through the
 * Converter interface and through a static helper.
 */
package com.welravel.uma.app.sps;

import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.common.Converter;
import com.welravel.uma.app.error22.AppRuntimeException;
import com.sky.sps.facade.Product;

public final class PropositionMapper implements Converter<Sps.SpsProduct, Product> {

    @Override
    public final Product convert(Sps.SpsProduct spsProduct) {
        return toSpsProposition(spsProduct);
    }

    public static Product toSpsProposition(Sps.SpsProduct spsProduct) {
        // Three constants are mapped, SKYQ to SKYPLUS, SKYGO to SKYGO and SKYMOZART to SKYQ, and
        // any other constant throws AppRuntimeException.
        switch (spsProduct) {
            case SKYQ:
                return Product.SKYPLUS;
            case SKYGO:
                return Product.SKYGO;
            case SKYMOZART:
                return Product.SKYQ;
            default:
                throw new AppRuntimeException("Unknown proposition");
        }
    }
}
