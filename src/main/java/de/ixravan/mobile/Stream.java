/*
 * Tracks playback of one player as a list of play states, each a from-position, a to-position and
 * a base-36 timestamp, and sends them to a SpringStreams collector. The collector calls update to
 * sample the adapter position and sync to send data when a sync is pending; stop forces a final
 * send and unregisters the stream. Sync intervals step through the collector's sync rates, and the
 * stream closes on an error or when the play states reach the collector's maxstates.
 */
package de.ixravan.mobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stream {
	private int[] syncrates;
	private int syncrate;
	private int lastSync;
	private boolean doSync;
	private boolean closed;
	private int pause;
	private Object[] state = null;
	private long start;
	private Map<String, Object> attributes;
	private List<Object[]> playStates;
	private String uid;
	private SpringStreams collector;
	private int syncratesIndex = 0;
	private int duration;
	private StreamAdapter adapter;
	String streamname;

	public Stream(SpringStreams collector, String streamname,
			StreamAdapter adapter, Map<String, Object> props) {
		this.closed = false;
		this.doSync = true;
		this.pause = 0;

		this.collector = collector;
		this.adapter = adapter;
		this.streamname = streamname;

		this.uid = generateUid();
		this.start = System.currentTimeMillis() / 1000;

		state = new Object[] { new Integer(0), new Integer(0),
				"" + Long.toString(this.start, 36) };

		this.attributes = new HashMap<String, Object>(props);
		playStates = new ArrayList<Object[]>();
		playStates.add(state);

		syncratesIndex = 0;
		syncrate = collector.syncrate;
		syncrates = collector.getSyncRates();
		// Takes the first configured sync rate, if any, in place of the collector default.
		switchSyncRate();
		Object dur = props.get("dur");
		if (dur == null)
			dur = props.get("duration");
		if (dur != null) {
			if (dur instanceof Number){
				duration = ((Number) dur).intValue();
			}
			else {
				try {
					duration = Integer.parseInt(dur.toString());
				} catch (Exception e) {
					throw new IllegalArgumentException("could not parse duration: "+dur.toString());
				}
			}
		}
	}

	/**
	 * Current time in milliseconds and a random number below ten billion, both in base 36,
	 * concatenated.
	 */
	public static String generateUid() {
		String random = Long.toString(
				java.lang.Math.round(java.lang.Math.random() * 10000000000L),
				36);
		String time = Long.toString(System.currentTimeMillis(), 36);
		return time + random;
	}

	private void addPlayState(Integer fromState, Integer toState) {
		state = new Object[] { fromState, toState,
				Integer.toString((int) (System.currentTimeMillis() / 1000), 36) };
		// The state is added even at the limit, so the list holds up to maxstates plus one entries
		// before the stream closes.
		if (playStates.size() < collector.maxstates) {
			playStates.add(state);
		} else {
			playStates.add(state);
			collector.debug("warn: reached maxstates " + collector.maxstates
					+ " - close stream");
			closed = true;
		}
	}

	private void addState(int position) {
		this.addPlayState(position, position);
		this.doSync = true;
		this.pause = 0;
	}

	private void switchSyncRate() {
		// After the last rate is used, the current one stays.
		if (syncrates != null && syncratesIndex < syncrates.length) {
			this.syncrate = syncrates[syncratesIndex++];
			this.collector.debug("switch syncrate to " + this.syncrate);
		}
	}

	void update(long elapsedRealtimeI) {
		if (closed)
			return;

		int position;

		try {

			position = adapter.getPosition();

			int lastPosition = (Integer) state[1];

			// no move
			if (lastPosition == position) {
				// Pause counts unchanged samples; a sync is requested once, when the count reaches
				// pausesync.
				if (pause >= 0) {
					pause++;
					if (pause == collector.pausesync) {
						doSync = true;
					}
				}
			}

			// move
			else {
				// playback resumes after a long pause
				if (pause >= collector.pausesync) {
					this.addState(position);
				}
				// user jumps forwards
				else if (lastPosition < position - 1) {
					// Advancing by one is normal play: from 10, a sample of 11 extends the state,
					// but 12 starts a new one.
					this.addState(position);
				}
				// user jumps backwards
				else if (lastPosition > position) {
					this.addState(position);
				} else {
					// update state
					state[1] = position;
					// State hat aktuellen syncrate zurückgelegt
					if (((Integer) state[1] - ((Integer) state[0])) >= this
							.syncrate
							&& position - lastSync >= this.syncrate) {
						// Example: with syncrate 10, a state from 0 last synced at 0 triggers here
						// once the position reaches 10.
						this.doSync = true;
						// switch to next syncrate
						switchSyncRate();
					}
					this.pause = 0;
				}
			}
		} catch (Exception e) {
			// Any adapter failure closes the stream, so later updates do nothing.
			closed = true;
			collector.error("Stream:" + e.getMessage(), e);
		}
	}
	
	public boolean isClosed (){
		return closed;
	}

	public void stop() {
		if (closed)
			return;
		// Forces one last send before closing; the closed check makes repeat calls no-ops.
		this.doSync = true;
		this.sync(0);
		this.closed = true;
		collector.unregister(this);
	}

	void sync(long elapsedRealtimeI) {
		if (this.doSync) {
			Map<String, Object> data = new HashMap<String, Object>(attributes);
			data.put("uid", this.uid);
			// The live play-state list is passed, not a copy.
			data.put("pst", this.playStates);
			data.put("vt", System.currentTimeMillis() / 1000 - start);

			// A zero duration from props is filled from the adapter on the first sync and kept.
			if (duration == 0)
				duration = adapter.getDuration();
			data.put("dur", duration);
			data.put("sx", adapter.getWidth());
			data.put("sy", adapter.getHeight());

			collector.send(adapter.getMeta(),data);

			// Records the synced end position, which update measures the next sync interval from.
			lastSync = (Integer) state[1];
		}
		this.doSync = false;
	}

	public String getUid() {
		return new String(uid);
	}
}
