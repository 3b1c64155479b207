/*
 * Sample failover policy that ignores the first delay events. For each later event it requests a
 * failover with the given probability and records the drawn number under "reason". Its base class
 * is built with verbose logging off.
 */
package com.velnodex.android.failover;

import com.velnodex.util.net.TransferDetails;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Sample AbstractFailoverManager implementation which randomly triggers a 
 * failover event.
 */
public class RandomFailoverManager extends AbstractFailoverManager {

    private static final Random RANDOM = new Random();
	private int mDelay;
	private final double mProbability;
	
	/**
	 * @param delay Number of events to ignore before triggering.  Might be prudent to avoid triggering a 
	 *              failover event early on in a stream in which case the delay allows it to be suppressed.
	 * @param probability Value between 0.0 and 1.0 inclusive denoting the probability whereby a TransferDetails
	 *                    event triggers a failover event.
	 */
	public RandomFailoverManager(int delay, double probability) {
	    super(null);
		mDelay = delay;
		mProbability = probability;
	}


	@Override
	public Map<String, String> handle(TransferDetails transferDetails) {
		
		Map<String, String> failoverData = null;		
		// mDelay counts down, so a delay of 2 skips events one and two and starts drawing from the
		// third. A negative delay draws from the first event. Probability 0 never triggers, and 1
		// always does, since nextDouble stays below 1.
		if (mDelay > 0) {
			--mDelay;
		}
		else {
			//randomly trigger a failover
			double random = RANDOM.nextDouble();
			if (random < mProbability) {
				failoverData = new HashMap<>();
				failoverData.put("reason", "RANDOM=" +  random);
			}
		}
				
		return failoverData;
	}
}
