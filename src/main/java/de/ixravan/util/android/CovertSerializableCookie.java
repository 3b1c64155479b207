/*
 * Wraps an HttpCookie and the URI it belongs to so that Java serialization can store them. Both
 * fields are transient, so writeObject writes each cookie attribute and the URI string by hand,
 * and readObject reads them back in the same order. Max age is saved as an absolute expiry time
 * and turned back into remaining seconds when read.
 */
package de.ixravan.util.android;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Serializable cookie where URI is also serialized
 */
public class CovertSerializableCookie implements Serializable {
    private static final long serialVersionUID = 1L;

    protected transient URI uri;
    protected transient HttpCookie cookie;

    public CovertSerializableCookie(URI uri, HttpCookie cookie) {
        this.uri = uri;
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    public URI getURI() {
        return uri;
    }

    /**
     * Both cookie and uri must be non-null here. The write order must match readObject step for
     * step.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());

        // For example, a max age of 3600 written at clock second 1000 stores 4600.
        long milliseconds = cookie.getMaxAge() != -1 ? (cookie.getMaxAge() + System.currentTimeMillis() / 1000) : -1;

        // absolute expiry time in seconds, -1 if no max age is set
        out.writeLong(milliseconds);
        out.writeBoolean(cookie.getSecure());
        out.writeObject(cookie.getComment());
        out.writeObject(uri.toString());
    }

    private void readObject(java.io.ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        // Name and value come first because the HttpCookie constructor needs them.
        HttpCookie withoutValue = new HttpCookie(name, value);
        withoutValue.setDomain((String) in.readObject());
        withoutValue.setPath((String) in.readObject());
        withoutValue.setVersion(in.readInt());
        long millisecondsMaxAge = in.readLong();

        if (millisecondsMaxAge != -1) {
            // A stored 4600 read at second 4000 gives 600; read at 5000 it gives max(0, -400) = 0,
            // so the cookie has expired.
            withoutValue.setMaxAge(Math.max(0, millisecondsMaxAge - System.currentTimeMillis() / 1000));
        }

        withoutValue.setSecure(in.readBoolean());
        withoutValue.setComment((String) in.readObject());
        // If the URI string fails to parse, uri stays null while the cookie is still restored.
        try {
            String uriString = (String) in.readObject();
            uri = new URI(uriString);
        } catch (URISyntaxException e) {
        } catch (Exception e) {
        }

        cookie = withoutValue;
    }
}
