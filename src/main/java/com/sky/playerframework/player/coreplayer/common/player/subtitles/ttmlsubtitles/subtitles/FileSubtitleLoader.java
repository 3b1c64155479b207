/*
 * Reads a file of concatenated TTML documents on a background thread and hands each document,
 * which runs from the previous </tt> line through the next one, to a weakly held SubtitleSource,
 * unless its cues have already ended before the playback position. start() first launches a
 * separate scan that maps each document's earliest begin time to a file offset, and then starts
 * the reader thread. The reader waits while cues lie more than a minute ahead. When playback moves
 * far from the cues, or pause() has been called, it reopens the file and jumps near the offset for
 * the current position. stop() and pause() wake any such wait through this object's monitor.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

final public class FileSubtitleLoader implements SubtitleLoader, Runnable
{
  final String path;
  /**
   * Held weakly so the loader does not keep the source alive; each use reads it again and skips
   * the delivery step when it is gone.
   */
  private final WeakReference<SubtitleSource> sourceRef;

  private volatile boolean running = false;
  /**
   * When false, the next </tt> skips delivery and repositions the stream; the reposition sets it
   * back to true.
   */
  private volatile boolean playing = true;
  private Thread thread = null; 
  
  SubtitleListener listener = null;

  /**
   * Maps the smallest positive begin time of each document, in ms, to the channel position
   * recorded at its <?xml line; it is written by the index thread and read only once offsetsReady
   * is true.
   */
  TreeMap offsetMap = null;
  volatile boolean offsetsReady = false;
    
  public FileSubtitleLoader(final String path, final SubtitleSource source)
  {
    this.path = path;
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
    // The index is built on its own thread, so reading can start before offsetsReady is set; until
    // then a reposition reopens the file at byte 0.
    buildOffsetMap();
    // While thread is set, a repeated start() only requests another index build, which is skipped
    // if the index is already ready.
    if(thread == null)
    {
      running = true;
      thread = new Thread(this);
      thread.start();
    }
  }
 
  @Override
  public final void stop()
  {
    // Runs under the monitor so that notify() can end a wait in parseStream early; the loop then
    // finds running false.
    synchronized(this) 
    {
      running = false;
      thread = null;
      // Cleared so that the next start() builds the index again.
      offsetsReady = false;  
      playing = true;  
      notify();
    }
  }

  @Override
  public final void pause()
  {
    synchronized(this) 
    {
      // The reader wakes from any wait and, at the next </tt>, skips delivery and repositions to
      // the current playback time.
      playing = false;
      notify(); 
    }
  }

  @Override
  public final void run()
  {
    new StringBuilder("start thread ").append(this);
    FileInputStream stream = null;
    InputStreamReader reader = null;
    try 
    {
      stream = new FileInputStream(path); 
      reader = new InputStreamReader(stream);
      parseStream(reader, stream);
    }
    catch(final Exception e)
    {
      new StringBuilder("exception: ").append(e.getMessage());
      final SubtitleError.ErrorType errorType = SubtitleError.ErrorType.TTMLErrorReadingFile;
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
      if(reader != null)
      {
        try 
        {
          reader.close();
          stream.close();
        }
        catch(final Exception e2)
        {
          new StringBuilder("exception: ").append(e2.getMessage());
        }
      }
    }
    new StringBuilder("stop thread ").append(this);
  }


  private void parseStream(InputStreamReader reader, FileInputStream f) throws Exception
  {
    // readLine drops line terminators, so each document is its lines joined with no separators.
    BufferedReader lreader = new BufferedReader(reader);
    long start = 0;
    long end = 0;
    String line;
    StringBuilder cueBuilder = new StringBuilder();
    boolean ttHeaderRead = false;
    while(running)
    {
      line = lreader.readLine();
      if(line == null)
      {
        // end of file: wait, then read again
        synchronized(this){
          // The wait lasts up to 30 s, or ends sooner when stop() or pause() calls notify().
          this.wait(30000);
        }
        // seek back to beginning
        f.getChannel().position(0);
        continue;
      }

      cueBuilder.append(line);

      // ttHeaderRead gates begin parsing, so div lines seen before a document's <?xml line are
      // ignored.
      if(line.startsWith("<?xml"))
      {
        ttHeaderRead = true;
      }
      else if(line.startsWith("<div begin=") && ttHeaderRead)
      {
        long nstart = start;
        final int bindex = 12;
        // For <div begin="1500ms" end="4200ms">, index 12 falls just past <div begin=", so sub is
        // "1500"; the end value starts five characters after end=, which gives 4200.
        String sub = line.substring(bindex, line.indexOf("ms")); 
        nstart = Long.parseLong(sub);
        
        final int eindex = line.indexOf("end=");
        long nend = Long.parseLong(line.substring(eindex+5, line.indexOf("ms", eindex)));

        // start becomes the smallest positive begin and end the largest end; for begins 0, 5000
        // and 3000, start is 3000, and a begin of 0 never sets it.
        if(start == 0 && nstart > 0)
          start = nstart;

        if(nstart > 0 && nstart <= start)
          start = nstart;

        if(nend > end)
          end = nend;

      }
      else if(line.contains("</tt>"))
      {
        final String doc = cueBuilder.toString();

        if(sourceRef.get() != null)
        {
          int position = sourceRef.get().getCurrentPosition();
          new StringBuilder("Start: ").append(start).append(" End: ").append(end).append(" Playing: ").append(position);
          // A document is delivered only if its last cue ends at or after the position; for
          // example, end 4200 at position 5000 is skipped.
          if(end >= position && running && playing)
          {
            final boolean complete = doc.startsWith("<?xml") && doc.endsWith("</tt>");
            sourceRef.get().addFragment(doc);
          }
          // Example: start 200000 at position 100000 is more than 60000 ms ahead, so the thread
          // waits up to 30 s before checking the position again.
          if(start > (position+(1000*60)) || !playing)
          {
            if(playing)
            {
              synchronized(this)
              {
                new StringBuilder("Sleeping Started:").append(start).append(" ").append(position);
                this.wait(30*1000); // 30 seconds
              }
            }
            else
              new StringBuilder("Handling Seeking: ").append(start).append(" ").append(position);
              
            int newPosition = sourceRef.get().getCurrentPosition();
            // With start 200000 the window is 140000 to 260000; a new position outside it, or a
            // pause, reopens the file.
            if(newPosition < (start - (1000*60)) || newPosition > (start + (1000*60)) || !playing)
            {       
              // playing time is far from this cue or a seek happened: reopen the file
              reader.close();
              f.close();
              lreader.close();
              f = new FileInputStream(path); 
              reader = new InputStreamReader(f);
              lreader = new BufferedReader(reader);
              // Without the index, the reopened stream starts at byte 0 and the loop reads the
              // file from the beginning.
              if(offsetsReady)
              {
                Map.Entry<Long, Long> offset = offsetMap.floorEntry((long)newPosition);
                if(offset != null)
                {
                  // go back an additional 8192 bytes
                  Long cueOffset = offset.getValue();
                  final long startMillis = System.currentTimeMillis();
                  // With keys 0, 60000 and 120000 and position 90000, floorEntry picks 60000; a
                  // stored offset of 50000 skips 41808 bytes, and Math.max keeps offsets below
                  // 8192 from going negative.
                  f.skip(Math.max(0,cueOffset-8192));
                  final double seekTime = (System.currentTimeMillis() - startMillis) / 1000.0;
                  new StringBuilder("Skipped in ").append(seekTime).append(" to ").append(cueOffset - 8192);
                }
              }
              // Setting this ends a pause(), so later documents pass the delivery check again.
              playing = true;
            }
          }  
          // Reset so that the next document's times start fresh.
          start = 0;
          end = 0;
          ttHeaderRead = false;
        }
        // Cleared at every </tt>, even when the source is gone.
        cueBuilder.setLength(0);
      }
    }
  }
  
  // build a map from cue start time to file offset, used when seeking
  private synchronized void buildOffsetMap()
  {
    // async build offsets map
    if(!offsetsReady)
    {
      // Scans the whole file once; the map is filled in place and marked usable only when
      // offsetsReady is set after the scan.
      new Thread(new Runnable()
      {
        @Override
        public final void run()
        {
          try{
            final long startTime = System.currentTimeMillis();
            offsetMap = new TreeMap();
            FileInputStream f = new FileInputStream(path);
            InputStreamReader reader = new InputStreamReader(f);
            BufferedReader lreader = new BufferedReader(reader, 8192);
            String line;
            long start = 0;
            long end = 0;
            long offset = 0;
            while(true)
            {
              line = lreader.readLine();
              if(line == null)
              {
                break;
              }
              if(line.startsWith("<?xml"))
              {
                // The channel position counts bytes already pulled into the readers' buffers, so
                // it can lie past the start of this line.
                offset = f.getChannel().position();
              }
              else if(line.startsWith("<div begin="))
              {
                long nstart = start;
                final int bindex = 12;
                String sub = line.substring(bindex, line.indexOf("ms"));
                nstart = Long.parseLong(sub);

                final int eindex = line.indexOf("end=");
                long nend = Long.parseLong(line.substring(eindex+5, line.indexOf("ms", eindex)));

                if(start == 0 && nstart > 0)
                  start = nstart;

                if(nstart > 0 && nstart <= start)
                  start = nstart;

                if(nend > end)
                  end = nend;
              }
              else if(line.contains("</tt>"))
              {
                // Documents without a positive begin get no entry; a later document with the same
                // start replaces the earlier offset.
                if(start > 0)
                {
                  offsetMap.put(start, offset);
                  start = 0;
                }
              }
            }

            lreader.close();
            reader.close();
            f.close();
  
            final float duration = (System.currentTimeMillis() - startTime) / 1000.0f;
            new StringBuilder("Map Offsets built in ").append(duration).append("s");
            // Set last, after the map is complete and the file is closed.
            offsetsReady = true;
          }
          catch(final Exception e)
          {
            new StringBuilder("exception: ").append(e.getMessage());
            // Reported through onIndexError on the main thread; offsetsReady stays false, so each
            // reposition reopens the file at its start.
            final SubtitleError.ErrorType errorType = SubtitleError.ErrorType.TTMLErrorBuildingOffsetMap;
            final String message = e.getMessage()!=null? e.getMessage() : "";
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable()
            {
              @Override
              public final void run() {
                if(listener != null) {
                  listener.onIndexError(new SubtitleError(errorType, message));
                }
              }
            });
          }
        }
      }).start();
    }
  }  
}
