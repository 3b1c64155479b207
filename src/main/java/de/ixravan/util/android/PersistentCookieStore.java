package de.ixravan.util.android;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistentCookieStore implements CookieStore {

  private Map<URI, Set<HttpCookie>> cookies = new HashMap<URI, Set<HttpCookie>>();
  private File cookieFile;
  /**
   * site used for cookie migration. used to generate the correct url for the
   * cookie store.
   */
  private String site;

  /**
   * Path to folder where apache cookie store is located. used for migration only
   */
  private File oldCookieFilePath;

  boolean debug = false;

  /**
   * Creates an new persistent cookie store at the given file. If the given file
   * does not exists a new one is created.
   *
   * @param cookieFilePath Location of persistent cookie store file in file system.
   * @throws IOException
   */
  public PersistentCookieStore(File cookieFilePath, File oldCookieFilePath, String migrationSite) throws IOException {
    cookieFilePath.mkdirs();
    
    // The store always uses the fixed file name ".cookie.ser" inside the given folder.
    this.cookieFile = new File(cookieFilePath.getAbsolutePath() + File.separator + ".cookie.ser");
    
    if (this.cookieFile.exists() == false) {
      this.cookieFile.createNewFile();
      // Writing the still-empty map gives the file a valid stream header, so a later read reaches
      // EOF instead of failing.
      this.writeCookies();
    }

    this.site = migrationSite;
    this.oldCookieFilePath = oldCookieFilePath;

    // Migration runs before readCookies; add() writes the migrated cookies to the file, so
    // readCookies loads them back.
    List<HttpCookie> oldCookies = readOldCookies();
    insertApacheCookie(oldCookies);

    // read initially all cookies
    readCookies();
  }

  /**
   * writes cookies to file system.
   */
  protected synchronized void writeCookies() {
    try {
      // The file is overwritten with the whole map on each call, so callers only need to change
      // the map and then call this.
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(this.cookieFile));
      for (URI uri : this.cookies.keySet()) {
        for (HttpCookie cookie : this.cookies.get(uri)) {
          // session cookies (maxAge = -1) are not persisted
          if (!cookie.hasExpired() && cookie.getMaxAge() != -1) {
            out.writeObject(new CovertSerializableCookie(uri, cookie));
          }
        }
      }
      out.flush();
      out.close();
    } catch (IOException e) {
    }
  }

  /**
   * read cookies from file system.
   */
  protected synchronized void readCookies() {
    if (this.cookieFile.exists() == false) {
      return;
    }

    this.cookies.clear();

    ObjectInputStream in = null;
    try {
      in = new ObjectInputStream(new FileInputStream(this.cookieFile));
      while (true) {
        // Cookies are read one after another until EOFException ends the loop; any other exception
        // ends loading with only what was read so far.
        CovertSerializableCookie cookie = (CovertSerializableCookie) in.readObject();
        if (cookie == null) {
          break;
        }

        // sanity check.
        if (!cookie.getCookie().hasExpired() && cookie.getCookie().getMaxAge() != -1) {
          if (!this.cookies.containsKey(cookie.getURI())) {
            this.cookies.put(cookie.getURI(), new HashSet<HttpCookie>());
          }

          SerializableCookie.cookieCreationDates.put(cookie.getCookie(), System.currentTimeMillis());
          this.cookies.get(cookie.getURI()).add(cookie.getCookie());
        }
      }

    } catch (EOFException e) {
      // end of cookie file reached
    } catch (Exception e) {
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * clean up list - looks for expired cookies and removes them from local store and default cookie store..
   */
  public synchronized void clearExpired() {
    boolean removed = false;
    CookieStore defaultCookieStore = getDefaultCookieStore();

    // Modifying the sets through their iterator avoids ConcurrentModificationException; the key
    // set itself is never changed here.
    for (URI uri : this.cookies.keySet()) {
      Iterator<HttpCookie> cookieIterator = this.cookies.get(uri).iterator();
      while (cookieIterator.hasNext()) {
        HttpCookie cookie = cookieIterator.next();

        if (cookie.hasExpired()) {
          cookieIterator.remove();
          removed = true;

          // The equals check keeps this store from removing from itself when it is also the store
          // behind the default CookieManager.
          if (defaultCookieStore != null && !defaultCookieStore.equals(this)) {
            // remove cookie from default cookie store as well
            defaultCookieStore.remove(uri, cookie);
          }
        }
      }
    }

    if (removed) {
      this.writeCookies();
    }
  }

  @Override
  public List<HttpCookie> getCookies() {
    // Locks the map, not this store, so it does not exclude the synchronized methods that lock
    // this.
    synchronized (this.cookies) {
      List<HttpCookie> ret = new ArrayList<HttpCookie>();
      for (Set<HttpCookie> val : this.cookies.values()) {
        ret.addAll(val);
      }

      return ret;
    }

  }

  @Override
  public synchronized void add(URI uri, HttpCookie cookie) {
    if (cookie == null) {
      throw new NullPointerException("Parameter cookie may not be null");
    }

    if (cookie.hasExpired()) {
      if (this.remove(uri, cookie)) {
        this.writeCookies();
      }
      return;
    }

    // session cookies are not stored
    if (cookie.getMaxAge() == -1) {
      return;
    }

    // Cookies are keyed by host only, so every path and scheme of a host shares one set.
    uri = PersistentCookieStore.getEffectiveURI(uri);

    // create key if it does not exists
    if (!this.cookies.containsKey(uri)) {
      this.cookies.put(uri, new HashSet<HttpCookie>());
    }

    // HttpCookie equality uses name, domain and path, so the stored cookie with the same key is
    // removed first and the updated one takes its place.
    this.cookies.get(uri).remove(cookie);
    this.cookies.get(uri).add(cookie);
    SerializableCookie.cookieCreationDates.put(cookie, System.currentTimeMillis());
    this.writeCookies();
  }

  @Override
  public synchronized List<HttpCookie> get(URI uri) {
    // remove expired cookies
    this.clearExpired();

    List<HttpCookie> ret;

    uri = PersistentCookieStore.getEffectiveURI(uri);

    if (this.cookies.containsKey(uri)) {
      ret = new ArrayList<HttpCookie>();
      ret.addAll(this.cookies.get(uri));
    } else {
      ret = new ArrayList<HttpCookie>();
    }

    return ret;
  }

  @Override
  public List<URI> getURIs() {
    List<URI> ret = new ArrayList<URI>();
    ret.addAll(this.cookies.keySet());
    return ret;
  }

  @Override
  public synchronized boolean remove(URI uri, HttpCookie cookie) {
    uri = PersistentCookieStore.getEffectiveURI(uri);

    boolean ret = false;
    if (this.cookies.containsKey(uri)) {
      // The file is not rewritten here, so a removal is only in memory until the next write.
      ret = this.cookies.get(uri).remove(cookie);
      if (ret) {
        SerializableCookie.cookieCreationDates.remove(cookie);
      }
    }

    return ret;
  }

  @Override
  public boolean removeAll() {
    this.cookies.clear();
    SerializableCookie.cookieCreationDates.clear();
    this.writeCookies();
    return true;
  }

  public static URI getEffectiveURI(URI uri) {
    URI effectiveURI;
    try {
      effectiveURI = new URI("http", uri.getHost(), null, null, null);
    } catch (URISyntaxException e) {
      effectiveURI = uri;
    }

    return effectiveURI;
  }

  /**
   * adds spring cookies to default cookie store.
   * skips cookies if they already exists in the default cookie store.
   *
   * @param uri
   */
  public void addSpringCookiesToDefaultCookieStore(URI uri) {
    if (uri != null) {
      uri = PersistentCookieStore.getEffectiveURI(uri);

     CookieStore defaultCookieStore = this.getDefaultCookieStore();
      if (defaultCookieStore != null && !defaultCookieStore.equals(this)) {
        boolean removedExpired = false;
        // Locks the map while get() also locks this, so two threads using these sync methods can
        // take the two locks in opposite order.
        synchronized (this.cookies) {
          List<HttpCookie> defaultCookies = defaultCookieStore.get(uri);
          List<HttpCookie> springCookies = this.get(uri);
          if (springCookies != null) {

            for (HttpCookie springCookie : springCookies) {
              if (springCookie.hasExpired()) {
                removedExpired = true;
                continue;
              }

              // Only copies cookies the default store is missing for this host; it never removes
              // any from it.
              if (defaultCookies == null || !defaultCookies.contains(springCookie)) {
                defaultCookieStore.add(uri, springCookie);
              }
            }
          }
        }

        // remove expired cookies
        if (removedExpired) {
          this.clearExpired();
        }
      }
    }
  }
  /*
   *
   * implements Object.equals method.
   */
  @Override
  public boolean equals(Object o) {
    return super.equals(o);
  }

  /**
   * adds cookies of the default cookie store to this persistent cookie store.
   * skips cookies if they already exists in this cookie store.
   */
  public void addDefaultCookiesToSpringCookieStore(URI uri) {
    if (uri != null) {
      uri = PersistentCookieStore.getEffectiveURI(uri);

      CookieStore defaultCookieStore = this.getDefaultCookieStore();
      if (defaultCookieStore != null && !defaultCookieStore.equals(this)) {
        synchronized (this.cookies) {
          List<HttpCookie> defaultCookies = defaultCookieStore.get(uri);
          List<HttpCookie> springCookies = this.get(uri);

          if (defaultCookies != null) {
            for (HttpCookie defaultCookie : defaultCookies) {
              if (defaultCookie.hasExpired()) {
                continue;
              }

              // session cookies are not stored
              if (defaultCookie.getMaxAge() == -1) {
                continue;
              }

              // Each add() call rewrites the cookie file once for each new cookie.
              if (springCookies == null) {
                this.add(uri, defaultCookie);
              } else {
                if (!springCookies.contains(defaultCookie)) {
                  this.add(uri, defaultCookie);
                }
              }
            }
          }
        }
      }
    }
  }

  private CookieStore getDefaultCookieStore() {
    CookieStore defaultCookieStore = null;
    try {
      // When no handler is installed, this store becomes the default, and callers then see it
      // equal to this and skip syncing.
      if (CookieHandler.getDefault() == null) {
        // no default cookie handler set, install one backed by this store
        CookieHandler.setDefault(new CookieManager(this, CookiePolicy.ACCEPT_ALL));

        // nothing to sync in this case.
        defaultCookieStore = this;
      } else if (CookieHandler.getDefault() instanceof CookieManager) {
        CookieManager manager = (CookieManager) CookieHandler.getDefault();
        // Has the side effect of forcing an existing CookieManager to accept all cookies.
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        defaultCookieStore = manager.getCookieStore();
      }
    } catch (SecurityException e) {
    }

    return defaultCookieStore;
  }

  /**
   * reads up to two cookies from the old apache cookie store file and deletes the file afterwards.
   */
  private List<HttpCookie> readOldCookies(){
    List<HttpCookie> oldCookies = null;

    this.oldCookieFilePath.mkdirs();
    File file = new File(oldCookieFilePath.getAbsolutePath() + File.separator + ".cookie.ser");
    if (file.exists()) {
      oldCookies = new ArrayList<HttpCookie>();
      ObjectInputStream ois = null;
      try {
        ois = new ObjectInputStream(new FileInputStream(file));
        // Reads at most two cookies; the file is deleted only when both were read, so a file with
        // fewer is read again on each start.
        for (int count = 0; count < 2; count++) {
          oldCookies.add(((SerializableCookie) ois.readObject()).getCookie());
        }

        file.delete();
      } catch (EOFException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (ois != null) {
          try {
            ois.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    return oldCookies;
  }

  /**
   * inserts the cookies of the old apache cookie store into this cookie store,
   * once for the ssl- prefixed host and once for the plain host.
   *
   * @param cookies List of cookies
   * @return True if the apache cookie store is not empty and inserting success.
   */
  private boolean insertApacheCookie(List<HttpCookie> cookies) {

    // If cookie is not set up.
    if (cookies == null || cookies.size() == 0) {
      return  false;
    }

    for (HttpCookie oldCookie : cookies) {
      // A cookie with no domain, or a domain without a dot, gives no host and is skipped.
      if (oldCookie.getDomain() == null || oldCookie.getDomain().indexOf(".") < 0) {
        continue;
      }
      try {
        // The host is built from the first dot on, e.g. domain "x.example.com" with site "app"
        // gives app.example.com and ssl-app.example.com.
        int position = oldCookie.getDomain().toString().indexOf(".");

        // Insert ssl-hostname: "ssl-" + site + domain from its first dot
        URI sslApacheCookieUri = new URI("http://" + "ssl-" + this.site + oldCookie.getDomain().toString().substring(position));
        this.add(sslApacheCookieUri, oldCookie);

        // Insert hostname: site + domain from its first dot
        URI apacheCookieUri = new URI("http://" + this.site + oldCookie.getDomain().toString().substring(position));
        this.add(apacheCookieUri, oldCookie);
      } catch (URISyntaxException e) {
        e.printStackTrace();
        // A bad URI stops migration for the remaining cookies, while cookies already added stay
        // stored.
        return false;
      }
    }

    return true;
  }

  /**
   * Sets the debug.
   *
   * @param debug
   */
  public void setDebug(boolean debug) {
    this.debug = debug;
  }
}
