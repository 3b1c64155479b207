/*
 * Represents one discovered box: its address and id, its reported properties, the client factory
 * for calls to it, and a PingMonitor made for it at construction. Connection state lives in public
 * mutable fields that PingMonitor and other code set, and the listener is told when pinging gives
 * up. Parcelling carries only the address, id, properties (as JSON) and client factory. A box
 * rebuilt from a parcel therefore starts disconnected, with no listener, no system information and
 * a new, idle ping monitor.
 */
package com.welravel.uma.ethanbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.uma.ethanbox.model.ApiError;
import com.welravel.uma.ethanbox.model.system.SystemInformation;
import com.welravel.uma.ethanbox.network.retrofit.EthanBoxClientFactory;

import retrofit2.Response;

/**
 * A set-top box found on the local network: where it is, what it reports about itself and, once
 * connected, whether it still answers its pings.
 */
public final class EthanBox implements Parcelable {

    /**
     * Told when a box stops answering.
     */
    public interface EthanBoxListener {
        void onBoxDisconnected(EthanBox box);
    }

    public final String host;
    /**
     * The box's unique id from its discovery response.
     */
    public final String mac;
    public final int port;
    public final EthanBoxProperties properties;
    public final EthanBoxClientFactory clientFactory;
    public final PingMonitor pingMonitor;
    public EthanBoxListener listener;
    public SystemInformation systemInformation;
    public boolean connected;
    public boolean readyToStream;

    public EthanBox(final String host, final String mac, final int port, final EthanBoxProperties properties,
                    final EthanBoxClientFactory clientFactory) {
        this.host = host;
        this.mac = mac;
        this.port = port;
        this.properties = properties;
        this.clientFactory = clientFactory;
        // Passing this from the constructor lets the monitor reach the box's host, port, client
        // factory, connected flag and listener.
        this.pingMonitor = new PingMonitor(this);
    }

    /**
     * Parses the error a box call answered with.
     */
    public ApiError parseResponse(final Response<?> response) {
        return clientFactory.parseResponse(response);
    }

    @Override
    public String toString() {
        return "EthanBox{" + host + ":" + port + ", mac=" + mac + ", connected=" + connected + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(host);
        dest.writeString(mac);
        dest.writeInt(port);
        // Properties go through Gson as a JSON string, and null is written when there are no
        // properties so the reader can tell the two cases apart.
        dest.writeString(properties == null ? null : BoxPropertiesJson.GSON.toJson(properties));
        dest.writeParcelable(clientFactory, flags);
    }

    public static final Parcelable.Creator<EthanBox> CREATOR = new Parcelable.Creator<EthanBox>() {
        @Override
        public EthanBox createFromParcel(final Parcel in) {
            // Reads must follow the write order in writeToParcel exactly: host, mac, port,
            // properties JSON, client factory.
            final String host = in.readString();
            final String mac = in.readString();
            final int port = in.readInt();
            final String json = in.readString();
            final EthanBoxProperties properties = json == null ? null : BoxPropertiesJson.GSON.fromJson(json, EthanBoxProperties.class);
            // The factory is read with EthanBox's class loader, which must be able to load the
            // factory's concrete class.
            final EthanBoxClientFactory factory = in.readParcelable(EthanBox.class.getClassLoader());
            return new EthanBox(host, mac, port, properties, factory);
        }

        @Override
        public EthanBox[] newArray(final int size) {
            return new EthanBox[size];
        }
    };

    private static final class BoxPropertiesJson {
        static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    }
}
