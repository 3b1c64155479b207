// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// the measures a player binding supplies on request.
package com.conviva.api.player;

public interface IClientMeasureInterface {
    long getPHT();

    int getBufferLength();

    double getSignalStrength();

    int getFrameRate();
}
