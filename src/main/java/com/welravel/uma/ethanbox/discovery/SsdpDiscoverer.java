/*
 * Keeps the devices and boxes found by SSDP search and builds new boxes from matching responses.
 * The SearchController reports each response to onDeviceFound, which records it per UUID in
 * deviceEntries. For the matching device type with an unknown UUID, it then asks the BoxConnector
 * to load properties and, on success, adds the box and notifies the EthanBoxCallback.
 * onSearchComplete restarts the search until expectedSearches have run or a box exists.
 * getInstance builds one shared instance from the DiscoveryConfig placed in the static instance
 * field beforehand.
 */
package com.welravel.uma.ethanbox.discovery;

import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.connection.BoxConnector;
import com.welravel.uma.ethanbox.errorreporting.ErrorReporter;
import com.welravel.uma.ethanbox.network.ssdp.EthanBoxCallback;
import com.welravel.uma.ethanbox.network.ssdp.SsdpException;
import com.welravel.uma.ethanbox.network.ssdp.response.DiscoveredDevice;
import com.welravel.uma.ethanbox.network.ssdp.response.SsdpResponse;
import com.welravel.uma.ethanbox.network.ssdp.discovery.SearchController;
import com.welravel.uma.ethanbox.network.ssdp.socket.SocketFactory;
import com.welravel.uma.ethanbox.network.ssdp.search.SsdpSearch;
import com.welravel.uma.ethanbox.network.retrofit.EthanBoxClientFactory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public final class SsdpDiscoverer implements EthanBox.EthanBoxListener, SearchController.Listener {
	@Nonnull public final SearchController client;
	private BoxConnector connector;
	public EthanBoxCallback listener;
	/**
	 * Together with completedSearches, bounds how many searches run while no box has been found.
	 */
	public int expectedSearches;
	public int completedSearches;

	private static SsdpDiscoverer discoverer;

	// Make final?
	public List<EthanBox> boxes;

	// Internal list of all devices that have been discovered
	public List<DiscoveredDevice> deviceEntries;

	private SsdpDiscoverer(@Nonnull SearchController client, int port, @Nonnull EthanBoxClientFactory clientFactory) throws SsdpException {
		this.connector = new BoxConnector(port, clientFactory);
		this.client = client;
		this.client.listener = this;
		this.deviceEntries = new ArrayList<>();
		this.boxes = new ArrayList<>();
	}

	/**
	 * The config in instance is consumed on the first build and set to null, so later calls return
	 * the cached discoverer. Calling before instance is set throws IllegalStateException. An
	 * SsdpException is reported and the still-null field is returned.
	 */
	@Nonnull
	public static synchronized SsdpDiscoverer getInstance() {
		if (discoverer == null) {
			try {
				if (instance != null) {
					final SocketFactory socketFactory = new SocketFactory();
					final SearchController client = new SearchController(new SsdpSearch(socketFactory));
					discoverer = new SsdpDiscoverer(client, instance.port, instance.clientFactory);
					instance = null;
				} else {
					throw new IllegalStateException("You must call init() first!");
				}
			} catch (SsdpException e) {
				ErrorReporter.report(e);
			}
		}
		return discoverer;
	}

	/**
	 * Closes and drops the search socket if one exists; the controller and search objects are
	 * kept.
	 */
	public final void closeClient() {
		if (client.search != null) {
			final SsdpSearch search = client.search;
			if (search.socket != null && !search.socket.isClosed()) {
				search.socket.close();
			}
			search.socket = null;
		}
	}

	/**
	 * Scans by UUID and creates and stores an entry when none matches, so it never returns null
	 * and a lookup can add an entry.
	 */
	private DiscoveredDevice getDeviceEntry(@Nonnull final String uuid) {
		DiscoveredDevice result = null;
		for (DiscoveredDevice discovery : deviceEntries) {
			if (discovery.uuid.equals(uuid)) {
				result = discovery;
				break;
			}
		}
		if (result == null) {
			result = new DiscoveredDevice(uuid);
			deviceEntries.add(result);
		}
		return result;
	}

	@Override
	public final void onDeviceFound(SsdpResponse response) {
		if (response != null && response.hasLocation()) {
			final DiscoveredDevice entry = getDeviceEntry(response.getUuid());

			if (response != null) {
				boolean replaced = false;
				for (int i = 0; i < entry.responses.size(); i++) {
					SsdpResponse headers = entry.responses.get(i);

					// A response with the same USN as a stored one replaces it. Responses without
					// a USN are always appended.
					if (headers.getHeader("USN") != null && response.getHeader("USN") != null &&
							headers.getHeader("USN").equals(response.getHeader("USN"))) {
						entry.responses.set(i, response);
						replaced = true;
						break;
					}
				}
				if (!replaced) {
					entry.responses.add(response);
					entry.done = true;
				}

				// Types of message
				entry.lastSeen = response.timestamp;
				// NTS alive marks the entry done and byebye clears it; without NTS, done stays as
				// set above.
				if (response.getHeader("NTS") != null) {

					if (response.getHeader("NTS").equalsIgnoreCase("ssdp:alive")) {
						if (!entry.done) {
							entry.done = true;
						}
					} else if (response.getHeader("NTS").equalsIgnoreCase("ssdp:byebye")) {
						if (entry.done) {
							entry.done = false;
						}
					}
				}
			}

			final String usn = response.getHeader("USN");
			// Only responses whose USN names this gateway control device type lead to a box.
			final boolean isSkyEthanBox = usn != null
					? usn.contains("urn:schemas-nds-com:device:GatewaySkyControl:2")
					: false;

			if (isSkyEthanBox) {
				final String mac = response.getUuid();
				// Does the box already exist?
				EthanBox _box = null;
				// The response UUID is compared with each box's mac; a match means the box is
				// already built and the packet is ignored.
				for (final EthanBox box : boxes) {
					if (box.mac.equals(mac)) {
						_box = box;
						break;
					}
				}

				if (_box == null) {
					// The box joins boxes only after its properties load; on failure nothing is
					// stored and a later packet may try again.
					connector.makeBoxFromResponse(response, new BoxConnector.BoxListener() {
						@Override
						public void onBoxFound(@Nonnull final EthanBox box) {
							boxes.add(box);
							new StringBuilder().append("Ethan box found: ").append(box);
							new StringBuilder().append("Ethan box found - properties: ").append(box.properties);
							if (SsdpDiscoverer.this.listener != null) {
								SsdpDiscoverer.this.listener.onDeviceUpdated(box);
								// Once the callback reports a connection, the search socket is
								// closed and onDisconnected is called.
								if (SsdpDiscoverer.this.listener.isConnected()) {
									closeClient();
									boxes.size();
									SsdpDiscoverer.this.listener.onDisconnected();
								}
							}
						}

						@Override
						public void onError() {
							new StringBuilder().append("Unable to create EthanBox from SSDP Packet: ").append(response);
						}
					});
				} else {
					new StringBuilder().append("Ignoring packet for known Ethan box: ").append(_box);
				}
			} else {
				new StringBuilder().append("Ignoring packet: ").append(response.getHeader("LOCATION")).append(", ").append(response.getHeader("ST"));
			}
		}
	}

	@Override
	public void onSearchComplete() {
		new StringBuilder().append("Search completed: ").append(boxes.size()).append(" boxes found");
		++completedSearches;
		if (listener != null) {
			// Example: with expectedSearches 3 and no box yet, completions 1 and 2 restart the
			// search and the third calls onDisconnected. A found box ends the search at the next
			// completion.
			if (completedSearches != expectedSearches && boxes.isEmpty()) {
				client.startSearch();
			} else {
				boxes.size();
				listener.onDisconnected();
			}
		}
	}

	@Override
	public void onBoxDisconnected(EthanBox box) {
		// The listener is detached first, then the box and its device entry are removed, so a new
		// search can rebuild it.
		box.listener = null;
		new StringBuilder().append("Box disconnected : ").append(box);
		if (boxes.contains(box)) {
			boxes.remove(box);
		}
		final DiscoveredDevice device = getDeviceEntry(box.mac);
		deviceEntries.remove(device);
		if (listener != null) {
			listener.onDeviceConnected(box);
		}
	}

	/**
	 * Forgets a box without telling the listener: its pinging stops, and a later search finds it
	 * again as new.
	 */
	public final void removeBox(@Nonnull EthanBox box) {
		box.listener = null;
		box.pingMonitor.stop();
		boxes.remove(box);
		deviceEntries.remove(getDeviceEntry(box.mac));
	}

	public static final class DiscoveryConfig {
		final int port;
		final EthanBoxClientFactory clientFactory;

		public DiscoveryConfig(final int port, final EthanBoxClientFactory clientFactory) {
			this.port = port;
			this.clientFactory = clientFactory;
		}
	}
	public static DiscoveryConfig instance;
}
