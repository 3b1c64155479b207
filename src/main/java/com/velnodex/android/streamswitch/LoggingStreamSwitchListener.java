package com.velnodex.android.streamswitch;

import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.TransferDetails;

/**
 * Sample event listener for each request processed through the stream switching proxy.
 * 
 */
public class LoggingStreamSwitchListener implements EventListener<TransferDetails>
{
    /**
     * Reads the tag and the transfer details but discards both, so nothing is logged.
     */
    @Override
    public void handle(Event<TransferDetails> pEvent) {
        Constant.getLogTag();
        TransferDetails details = pEvent.getPayload();
        details.toString();
    }
}
