package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the stand-ins for the servers that the app calls and for the set-top box (each on
 * 127.0.0.1 at a free port), points the app at them through the settings uma.location.url and
 * uma.config.url (the other servers' urls come in the configuration, which {@link ConfigServer}
 * fills with their ports), for the box, uma.ssdp.address, uma.ssdp.port and uma.stb.port, and
 * for the analytics tracking server, uma.adobe.server, and stops them. Their data is read from
 * stubs/standin/data, or from the folder that the setting standins.data names.
 */
public final class StandIns {
    public final LocationServer location;
    public final ConfigServer config;
    public final TvServicesServer tvs;
    public final StreamServer streams;
    public final SignInServer signIn;
    public final SpsServer sps;
    public final AdvertServer adverts;
    public final Box box;
    public final AnalyticsServer analytics;
    private boolean secretSet;
    private final List<StandInServer> servers = new ArrayList<>();

    private StandIns(File data) throws Exception {
        // the configuration names each server's port as {name}
        Map<String, Integer> ports = new LinkedHashMap<>();
        location = add(new LocationServer(data), "location", ports);
        tvs = add(new TvServicesServer(data), "tvs", ports);
        streams = add(new StreamServer(data), "streams", ports);
        signIn = add(new SignInServer(data), "signin", ports);
        sps = add(new SpsServer(data, signIn, streams), "sps", ports);
        adverts = add(new AdvertServer(data, ports), "adverts", ports);
        config = add(new ConfigServer(data, ports), "config", ports);
        analytics = add(new AnalyticsServer(data), "analytics", ports);
        box = new Box(data, tvs);
    }

    /** Starts them all and points the app at them. */
    public static StandIns start() throws Exception {
        StandIns standIns = new StandIns(new File(System.getProperty("standins.data", "stubs/standin/data")));
        System.setProperty("uma.location.url", standIns.location.url());
        System.setProperty("uma.config.url", standIns.config.url());
        // the box: where the app's search for it goes, and its port
        System.setProperty("uma.ssdp.address", "127.0.0.1");
        System.setProperty("uma.ssdp.port", String.valueOf(standIns.box.ssdpPort()));
        System.setProperty("uma.stb.port", String.valueOf(standIns.box.port()));
        System.setProperty("uma.adobe.server", "127.0.0.1:" + standIns.analytics.port());
        // the secret that the app signs its SPS requests with, where this machine sets none
        if (System.getProperty("sps.hmac.secret") == null && System.getenv("SPS_HMAC_SECRET") == null) {
            System.setProperty("sps.hmac.secret", standIns.sps.secret());
            standIns.secretSet = true;
        }
        return standIns;
    }

    /** Stops them all; the app's settings point at none. */
    public void stop() throws Exception {
        for (String setting : new String[]{"uma.location.url", "uma.config.url", "uma.ssdp.address", "uma.ssdp.port", "uma.stb.port", "uma.adobe.server"}) {
            System.clearProperty(setting);
        }
        if (secretSet) {
            System.clearProperty("sps.hmac.secret");
        }
        for (StandInServer server : servers) {
            server.stop();
        }
        box.stop();
    }

    private <T extends StandInServer> T add(T server, String name, Map<String, Integer> ports) throws Exception {
        server.start();
        servers.add(server);
        ports.put(name, server.port());
        return server;
    }
}
