/*
 * Links the event bus to a SocketConnection: socket callbacks become bus events posted on the main
 * looper, and while connected it subscribes to the bus to turn photo requests into resized JPEG
 * loads, compressed buffers into uploads on the executor, and slideshow start and stop into
 * control messages. The executor, uploader and connection fields are set from outside and must be
 * in place before those events arrive. shutdown closes everything and tells the UploadStopListener
 * whether it was idle.
 */
package com.welravel.android.socket;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.media.ExifInterface;

import com.welravel.android.constants.SlideShowController;
import com.welravel.android.events.ByteBufferEvent;
import com.welravel.android.events.ErrorEvent;
import com.welravel.android.events.IndexEvent;
import com.welravel.android.events.PhotoFileErrorEvent;
import com.welravel.android.events.PhotoLoadEvent;
import com.welravel.android.events.PlaybackEvent;
import com.welravel.android.events.ShowPhotoEvent;
import com.welravel.android.events.ShowPhotoLocallyEvent;
import com.welravel.android.events.StartSlideShowEvent;
import com.welravel.android.events.StopSlideShowEvent;
import com.welravel.android.events.ToggleEvent;
import com.welravel.android.events.UploadStateEvent;
import com.welravel.android.imaging.ImageRequest;
import com.welravel.android.imaging.JpegCompressor;
import com.welravel.android.socket.SocketConnection.FileEventListener;
import com.welravel.android.websockets.messages.ControlMessage;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.MemoryPolicy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.java_websocket.WebSocket;

public final class PhotoUploader implements FileEventListener, JpegCompressor.CompressionListener {

  public final Context context;

  public ExecutorService executor;

  private final UploadStopListener stopListener;

  public JpegCompressor uploader;

  public SocketConnection connection;

  final Bus bus;

  /**
   * True from onConnected to onDisconnected; decides whether there is a bus registration to undo
   * and whether EXIT is sent.
   */
  private boolean started;

  /**
   * Latest submitted upload; a newer buffer cancels it if it has not started, while cancel(false)
   * lets a running one finish.
   */
  private Future pendingUpload;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Becomes false at the first onConnected and is not set back.
   */
  private boolean idle = true;

  /**
   * Null until the first report, so that first report is always posted.
   */
  private Boolean lastAlive = null;

  public PhotoUploader(Context context, Bus bus, UploadStopListener stopListener) {
    this.bus = bus;
    this.context = context;
    this.stopListener = stopListener;
  }

  public final void shutdown() {
    if (executor != null) {
      // shutdownNow interrupts a running upload and discards queued ones.
      executor.shutdownNow();
    }
    // Any existing connection is closed, even one still connecting; the listener is told whether
    // the uploader was idle or without a connection.
    boolean shutdown = idle || connection == null;
    if (connection != null) {
      if (started) {
        connection.send(ControlMessage.EXIT);
      }
      connection.close();
      connection = null;
    }
    stopListener.onStopped(shutdown);
  }

  // Socket connection listener implementation

  /**
   * {@inheritDoc}
   */
  @Override public final void onConnected() {
    started = true;
    idle = false;
    // Bus subscriptions are active only while connected; onDisconnected unregisters only when
    // started, since Otto rejects unregistering an object that is not registered.
    bus.register(this);
    postToBus(new ShowPhotoEvent());
  }

  /**
   * {@inheritDoc}
   */
  @Override public final void onDisconnected() {
    if (started) {
      bus.unregister(this);
    }
    started = false;
    postToBus(new PlaybackEvent());
  }

  /**
   * {@inheritDoc}
   */
  @Override public final void onAliveChanged(boolean isAlive) {
    // Only changes are posted, e.g. reports of true, true, false give ToggleEvent(true) then
    // ToggleEvent(false).
    if (lastAlive == null || isAlive != lastAlive) {
      postToBus(new ToggleEvent(isAlive));
    }
    lastAlive = isAlive;
  }

  /**
   * {@inheritDoc}
   */
  @Override public final void onFileError(int errorCode) {
    postToBus(new PhotoFileErrorEvent(errorCode));
  }

  /**
   * {@inheritDoc}
   */
  @Override public final void onClosed(int reason) {
    postToBus(new IndexEvent(reason));
  }

  /**
   * {@inheritDoc}
   */
  @Override public final void onCompressed(final ByteBuffer compressed) {
    // Runs on the executor: FILESTART and FILEEND go over the control channel, and the bytes go
    // over the data channel only if it is open, so FILEEND follows even when the data is skipped.
    Runnable uploadTask = new Runnable() {
      @Override public void run() {
        if (connection != null) {
          postToBus(new UploadStateEvent());
          connection.send(ControlMessage.FILESTART);
          SocketConnection socket = connection;
          if (socket.dataChannel.getConnection().getReadyState() == WebSocket.READYSTATE.OPEN) {
            socket.dataChannel.getConnection().send(compressed);
          }
          connection.send(ControlMessage.FILEEND);
        }
      }
    };
    // After shutdown, new buffers are dropped without an upload.
    if (!executor.isShutdown()) {
      if (pendingUpload != null) {
        pendingUpload.cancel(false);
      }
      pendingUpload = executor.submit(uploadTask);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override public final void onFailed() {
    postToBus(new ErrorEvent("Error compressing photo"));
  }

  @Override public final void onFileDisplayed() {
    postToBus(new ShowPhotoLocallyEvent());
  }

  @Override public final void onFileReceived() {
    postToBus(new UploadStateEvent(true));
  }

  final void postToBus(final Object event) {
    // Upload tasks run on executor threads, so every event is handed to the main looper before the
    // bus sees it.
    mainHandler.post(new Runnable() {
      @Override public void run() {
        bus.post(event);
      }
    });
  }

  @Subscribe public final void photoToProcess(PhotoLoadEvent photoLoadEvent) {
    int height = 1080;
    // The shared IGNORE_EVENT marker, matched with equals, is skipped.
    if (!SlideShowController.IGNORE_EVENT.equals(photoLoadEvent)) {
      JpegCompressor uploader = this.uploader;
      Uri uri = photoLoadEvent.uri;
      int rotation = photoLoadEvent.position;
      JpegCompressor.CompressionListener compressionListener =
        (photoLoadEvent.callback == null) ? (JpegCompressor.CompressionListener)this : photoLoadEvent.callback;
      // Any request still pending for this compressor is cancelled before its listener is
      // replaced.
      uploader.loader.cancelRequest(uploader);
      uploader.listener = compressionListener;
      ImageRequest imageRequest = new ImageRequest(uploader.loader, uploader);
      int width;
      // The box is 1920x1080, or 1080x1920 for a 90 or 270 degree rotation; an EXIF 90 or 270
      // orientation then swaps it again, so rotation 90 on such a file gives 1920x1080.
      if (rotation != 90 && rotation != 270) {
        width = 1920;
      } else {
        width = 1080;
      }
      if (rotation == 90 || rotation == 270) {
        height = 1920;
      }
      // Falls back to the normal orientation when the EXIF data cannot be read.
      int orientation = ExifInterface.ORIENTATION_NORMAL;
      try {
        orientation = new ExifInterface(uri.toString()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      } catch (IOException e) {
        // the default orientation is kept
      }
      // EXIF orientations rotated by 90 or 270 degrees swap width and height
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        int swap = width;
        width = height;
        height = swap;
      }
      // onlyScaleDown with centerInside fits the photo inside the box without enlarging smaller
      // ones, and NO_STORE keeps the result out of Picasso's memory cache.
      imageRequest.loader.load("photos://" + uri).rotate((float) rotation).memoryPolicy(MemoryPolicy.NO_STORE)
        .resize(width, height).onlyScaleDown().centerInside().into(imageRequest.target);
    }
  }

  @Subscribe public final void startSlideShowEventReceived(StartSlideShowEvent startSlideShowEvent) {
    // SHOWSTART then PLAY; with no connection the event is ignored.
    if (connection != null) {
      connection.send(ControlMessage.SHOWSTART);
      connection.send(ControlMessage.PLAY);
    }
  }

  @Subscribe public final void stopSlideShowEventReceived(StopSlideShowEvent stopSlideShowEvent) {
    if (connection != null) {
      connection.send(ControlMessage.FILEABORT);
      connection.send(ControlMessage.PAUSE);
    }
  }

  @Subscribe public final void onPhotoToUpload(ByteBufferEvent event) {
    // Already-encoded bytes skip compression and take the same upload path.
    onCompressed(event.data);
  }

  public interface UploadStopListener {
    void onStopped(boolean wasIdle);
  }

}
