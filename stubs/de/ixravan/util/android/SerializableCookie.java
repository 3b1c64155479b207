// Stand-in for a class of the streams measurement library (not served by any registry):
// the cookie format of the older cookie store, read once to migrate it, and the times at which
// the current store took in its cookies.
package de.ixravan.util.android;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SerializableCookie implements Serializable {
    private static final long serialVersionUID = 1L;

    /** When each cookie was taken into the store, in milliseconds. */
    public static final Map<HttpCookie, Long> cookieCreationDates = Collections.synchronizedMap(new HashMap<HttpCookie, Long>());

    private transient HttpCookie cookie;

    public SerializableCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        out.writeLong(cookie.getMaxAge());
        out.writeBoolean(cookie.getSecure());
        out.writeObject(cookie.getComment());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        HttpCookie read = new HttpCookie((String) in.readObject(), (String) in.readObject());
        read.setDomain((String) in.readObject());
        read.setPath((String) in.readObject());
        read.setVersion(in.readInt());
        read.setMaxAge(in.readLong());
        read.setSecure(in.readBoolean());
        read.setComment((String) in.readObject());
        cookie = read;
    }
}
