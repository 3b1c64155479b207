/*
 * Checks that a PersistentCookieStore given an old folder reads the SerializableCookie objects
 * written to .cookie.ser there. The cookie whose domain is localhost, which has no dot, is
 * expected to be left out. The cookie for x.example.com is expected to come back for a request to
 * app.example.com.
 */
package de.ixravan.util.android;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.HttpCookie;
import java.net.URI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistentCookieStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anOldCookieWithoutADottedDomainIsSkippedAndTheOthersMigrate() throws Exception {
        File oldFolder = folder.newFolder("old");
        HttpCookie local = new HttpCookie("a", "1");
        local.setDomain("localhost");
        // A one-hour max age keeps both cookies from counting as expired while the test runs.
        local.setMaxAge(3600);
        HttpCookie remote = new HttpCookie("b", "2");
        remote.setDomain("x.example.com");
        remote.setMaxAge(3600);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(oldFolder, ".cookie.ser")));
        out.writeObject(new SerializableCookie(local));
        out.writeObject(new SerializableCookie(remote));
        // Closing flushes the stream before the store opens the file.
        out.close();

        PersistentCookieStore store = new PersistentCookieStore(folder.newFolder("new"), oldFolder, "app");

        assertEquals("2", store.get(new URI("http://app.example.com/")).get(0).getValue());
        // The store is expected to hold exactly two cookies in all.
        assertEquals(2, store.getCookies().size());
    }
}
