/*
 * Base for failover policies that listen for TransferDetails events and publish FailoverDetails
 * events to their own listeners. handle(Event) formats the details for the log and asks the
 * subclass's handle(TransferDetails) for a reason map. If a map comes back, a StreamSwitch has
 * been set and the stream is primary, it switches to secondary. It then adds the switch outcome
 * under "result" and notifies listeners. setStreamSwitch must be called before any failover can
 * take place.
 */
package com.velnodex.android.failover;

import com.velnodex.android.streamswitch.StreamManager;
import com.velnodex.android.streamswitch.StreamSwitch;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSourceImpl;
import com.velnodex.util.net.TransferDetails;

import java.util.Map;

public abstract class AbstractFailoverManager extends EventSourceImpl<FailoverDetails> implements EventListener<TransferDetails> {
    
    @SuppressWarnings("javadoc")
    public static class FailoverManagerProperties {

        boolean mEnableVerboseLogging = true;
        
        /**
         * @param enable Enables or disables trace from the Failover Manager
         * @return The same FailoverManagerProperties instance on which the operation was performed.
         * It is suitable for chaining.
         */
        public FailoverManagerProperties enableVerboseLogging(boolean enable) {
            mEnableVerboseLogging = enable;
            return this;
        }
    }
    
    private final boolean mVerbose;
    private StreamSwitch mStreamSwitch;

    /**
     * Constructor for a failover manager.
     * This can be initialised with a set of optional properties as supported
     * by the particular failover manager. 
     * 
     * @param properties The optional properties. Can be null.
     */
    public AbstractFailoverManager(FailoverManagerProperties properties) {
        // A null properties argument turns verbose logging off, while a new properties object
        // leaves it on by default.
        mVerbose = properties == null ? false : properties.mEnableVerboseLogging;
    }

    /**
     * @return StreamSwitch instance.
     */
    public StreamSwitch getStreamSwitch() {
        return mStreamSwitch;
    }

    /* (non-Javadoc)
     * @see com.velnodex.util.event.EventListener#handle(com.velnodex.util.event.Event)
     */
    @Override
    public void handle(Event<TransferDetails> event) {
        TransferDetails transferDetails = event.getPayload();

        log("received TransferDetails for: " + transferDetails.getType() + ", status: " 
                + transferDetails.getStatus() + ", size: " + transferDetails.getSize() + ", elapsed: " + transferDetails.getElapsed() 
                + ", bps: " + transferDetails.getBitsPerSecond()+ ", level: " + transferDetails.getLevel() + ", mediaSequenceNumber: "
                + transferDetails.getMediaSequenceNumber() + ", validation result: " + transferDetails.getValidationError());
        
        // Calls the subclass overload; any non-null map, even an empty one, counts as a failover
        // request.
        Map<String, String> failoverData = this.handle(transferDetails);

        // With no switch set, a request produces only the log line above.
        if (failoverData != null && mStreamSwitch != null) {

            // Only a switch away from primary is attempted. On secondary, no FailoverDetails is
            // sent and nothing switches back.
            if (mStreamSwitch.getStream() == StreamManager.Stream.PRIMARY) {
                log("failover initiated");

                StreamManager.FailoverResult result = mStreamSwitch.failToSecondary();

                log("failover complete, result: " + result);

                // The subclass's map is written into, so it must be mutable; an unmodifiable map
                // would make put throw.
                failoverData.put("result", result.name());

                // FailoverDetails copies the map, so later edits to failoverData don't reach
                // listeners.
                notify(new FailoverDetails(failoverData));
            }
            else {
                log("already playing secondary, failover request ignored");
            }
        }
    }

    /**
     * @param message log message
     */
    void log(String message) {
        // The message is built only when verbose. It is prefixed with the runtime subclass name,
        // for example "RandomFailoverManager - failover initiated".
        if (mVerbose) {
            StringBuilder builder = new StringBuilder();
            builder.append(getClass().getSimpleName()).append(" - ").append(message);
        }
    }

    /**
     * @param streamSwitch StreamSwitch instance.
     */
    public void setStreamSwitch(StreamSwitch streamSwitch) {
        this.mStreamSwitch = streamSwitch;
    }
    
    /**
     * Handles the TransferDetails received from a TransferDetailsSource, the purpose of this method
     * being to determine whether a failover should be initiated.  An implementation will check the
     * contents of the TransferDetails and determine whether a failover should occur.  In the case 
     * that a failover is required a Map of Strings should be returned, each member of the map should
     * be populated with the reason for the failure and relevant information. 
     * 
     * @param transferDetails TransferDetails instance
     * @return Map of failure reasons, or null if no failover of the channel is required.  Any non-null
     *         Map is interpreted as a failure condition and failover will be initiated.
     */
    public abstract Map<String, String> handle(TransferDetails transferDetails);
}
