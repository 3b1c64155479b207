/*
 * Streams TTML from a URL on a background thread and passes each span of text ending in </tt> to a
 * weakly held SubtitleSource. Each attempt opens a connection and reads until the stream ends or
 * fails; it reports failures to the listener on the main thread, then closes the connection and
 * sleeps 10 s before reconnecting. The loop ends when stop() clears running, when the source is
 * released, or after the attempt limit. The lock object orders reads against the closing of the
 * connection.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

final public class HttpSubtitleLoader implements SubtitleLoader, Runnable
{
  private final String url;
  private final WeakReference<SubtitleSource> sourceRef;
  
  private int retryCount = 0;

  private volatile boolean running = false;
  private Thread thread = null;
  private HttpURLConnection connection = null;
  private InputStreamReader reader = null;
  
  /**
   * Taken around each read in readChunks, by the closing thread started in stop(), and around the
   * checks at the top of each attempt in run().
   */
  final Object lock = new Object();
  
  SubtitleListener listener = null;
  private boolean stopAfterAttempt = false;

  public HttpSubtitleLoader(final String url, final SubtitleSource source)
  {
    this.url = url;
    this.sourceRef = new WeakReference<>(source);
  }
  
  @Override
  public final void setListener(final SubtitleListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void start()
  {
    // A new thread is created only when none is alive. Otherwise the call resets the retry count
    // and keeps the existing thread running.
    retryCount = 0;
    running = true;
    if(thread == null || !thread.isAlive())
    {
      thread = new Thread(this);
      thread.start();
    }
  }

  @Override
  public final void stop()
  {
    running = false;
    
    // The close must take lock, which readChunks holds during a read that can block up to the 9 s
    // read timeout; running it on another thread lets stop() return at once.
    new Thread(new Runnable()
    {
      @Override
      public final void run()
      {
        synchronized(lock)
        {
          closeConnection();
        }
      }
    }).start();
    
    retryCount = 0;
  }

  @Override
  public final void pause()
  {

  }
  
  final void closeConnection()
  {
    if(connection != null)
    {
      try
      {
        connection.disconnect();
      }
      catch(final Exception e){
        new StringBuilder("exception: ").append(e.getMessage());
      }
      connection = null;
    }
    if(reader != null)
    {
      try
      {
        reader.close();
      }catch(final Exception e){
        new StringBuilder("exception: ").append(e.getMessage());
      }
      reader = null;
    }
  }

  @Override
  public final void run()
  {
    new StringBuilder("start thread ").append(this);
    while(running)
    {
      // stop after too many attempts or once the source has been released
      synchronized(lock){
        // retryCount grows after every attempt, successful or not, so at most 31 attempts run,
        // with counts 0 through 30.
        if(retryCount > 30){
          running = false;
        }
        if(sourceRef.get() != null){
          sourceRef.get().setRenderCount(retryCount);
        }else{
          running = false;
        }
        if(!running)
          break;
      }

      reader = null;

      try
      {
        new StringBuilder("attempt connection ").append(this);
        connection = (HttpURLConnection)new URL(url).openConnection();
        connection.setChunkedStreamingMode(0);
        // Each attempt is bounded: 3 s to connect, and 9 s without data before a read fails.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(9000);

        // Integer division keeps only the hundreds digit, so 200 to 299 pass, while 404 gives 4
        // and throws.
        if(connection.getResponseCode()/100 != 2){
          new StringBuilder("bad response: ").append(connection.getResponseCode());
          throw new Exception("Bad response: "+connection.getResponseCode());
        }

        reader = new InputStreamReader(connection.getInputStream(), "UTF-8");

        // Checked again because stop() may have run while the connection was opening.
        if(running)
        {
          readChunks();
        }
      }
      catch(final Exception e)
      {
        new StringBuilder("exception: ").append(e.getMessage());
        final SubtitleError.ErrorType errorType = SubtitleError.ErrorType.TTMLErrorHTTPConnection;
        final String message = e.getMessage()!=null? e.getMessage() : "";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override public final void run() {
            if(listener != null) {
              listener.onLoadError(new SubtitleError(errorType, message));
            }
          }
        });
      }
      finally
      {
        // Runs after every attempt, so even a stream that ended normally counts toward the limit
        // and waits 10 s.
        ++retryCount;
        closeConnection();
        
        // 10 sec
        try
        {
          Thread.sleep(10000);
        }
        catch(final Exception e){
          new StringBuilder("exception: ").append(e.getMessage());
        }

        if(stopAfterAttempt)
          running = false;
      }
    }
    new StringBuilder("stop thread ").append(this);
  }

  private void readChunks() throws Exception
  {
    final StringBuilder buffer = new StringBuilder();
    final char[] input = new char[1024];
    int rlen;
    
    // reader becomes null when closeConnection runs, which ends this loop.
    while(running && reader != null)
    {
      synchronized(lock){
        rlen = reader.read(input);
        if(rlen != -1)
        {
          buffer.append(input, 0, rlen);
          
          // Every complete document ending in </tt> in the buffer is extracted per read.
          int pos;
          while((pos = buffer.indexOf("</tt>")) != -1)
          {
            // found a (possibly complete) fragment that ends with </tt>
            final String fragment = buffer.substring(0, pos += 5);
            buffer.delete(0, pos);
            
            if(sourceRef.get() != null && running)
            {
              sourceRef.get().addFragment(fragment);
            }
          }
        }
        else{
          // read returns -1 at end of stream, which ends this attempt.
          break;
        }
      }
    }
  }
}
