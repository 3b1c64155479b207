/*
 * Maintains control and data WebSocket channels to one URL and reports their state to a
 * FileEventListener. Once the control channel opens, the data channel is created and connected;
 * when every ChannelType has opened, the heartbeat starts and onConnected is posted to the main
 * looper. Control-channel text is parsed as JSON into ControlMessageResponse and routed to the
 * heartbeat or the listener. A failed channel is rebuilt up to ten times per type, 500 ms apart,
 * unless close has been called, and the class serves as its own monitor's HeartbeatListener.
 */
package com.welravel.android.socket;

import android.os.Handler;
import android.os.Looper;

import com.welravel.android.socket.WebSocketClient.ChannelListener;
import com.welravel.android.socket.WebSocketClient.ChannelType;
import com.welravel.android.websockets.messages.ControlMessage;
import com.welravel.android.websockets.messages.ControlMessageResponse;
import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;

public final class SocketConnection implements HeartbeatListener, ChannelListener {

  WebSocketClient dataChannel;

  public WebSocketClient controlChannel;

  private final Handler handler;

  public final URI url;

  /**
   * closing is set by close and not cleared, so it stops every later retry.
   */
  private boolean connected, closing;

  /**
   * Indexed by ChannelType ordinal; the connection counts as up once every entry is true.
   */
  private boolean[] channelOpened = new boolean[ChannelType.values().length];

  /**
   * Errors per channel type, counted over the object's life and not reset when a channel opens.
   */
  private int[] channelRetries = new int[ChannelType.values().length];

  final FileEventListener listener;

  private HeartbeatMonitor heartbeat;



  public SocketConnection(FileEventListener listener, URI url) {
    this.url = url;
    this.listener = listener;
    handler = new Handler(Looper.getMainLooper());
    heartbeat = new HeartbeatMonitor(this, HeartbeatMonitor.systemClock);
  }

  /**
   * Returns null, after printing the trace, when the WebSocketClient constructor throws
   * URISyntaxException.
   */
  public final WebSocketClient createChannel(URI url, ChannelType channelType) {
    WebSocketClient client = null;
    try {
      client = new WebSocketClient(this, url, channelType);
    } catch (URISyntaxException ex) {
      ex.printStackTrace();
    }
    return client;
  }

  /**
   * Closes the control and data channels and stops further reconnection attempts.
   */
  public final void close() {
    // Set before closing so errors raised while the channels shut down do not start reconnects.
    closing = true;
    if (controlChannel != null) {
      closeChannel(controlChannel);
    }
    if (dataChannel != null) {
      closeChannel(dataChannel);
    }
  }

  private static void closeChannel(WebSocketClient socketClient) {
    // Channels already closed or closing are left alone.
    if (!(socketClient.getConnection().getReadyState() == org.java_websocket.WebSocket.READYSTATE.CLOSED
      || socketClient.getConnection().getReadyState() == org.java_websocket.WebSocket.READYSTATE.CLOSING)) {
      socketClient.close();
    }
  }

  @Override public final void onChannelOpen(ChannelType type) {
    channelOpened[type.ordinal()] = true;
    boolean channelsOpen = true;
    // All entries must be true; when CONTROL opens first the result is false and the code below
    // opens DATA.
    for(boolean opened : channelOpened) {
      channelsOpen = channelsOpen && opened;
    }
    if(channelsOpen) {
      connected = true;
      // start the heartbeat
      HeartbeatMonitor monitor = heartbeat;
      // lastBeat starts now so the first ping goes out about 30 seconds later; removing pending
      // callbacks first keeps a single task loop.
      monitor.running = true;
      monitor.lastBeat = monitor.clock.now();
      monitor.handler.removeCallbacks(monitor.heartbeatTask);
      monitor.handler.postDelayed(monitor.heartbeatTask, 1000);
      handler.post(new Runnable() {
        @Override
        public void run() {
          listener.onConnected();
        }
      });
      return;
    }
    // we still have another channel to open
    if(type == ChannelType.CONTROL) {
      try {
        dataChannel = createChannel(url, ChannelType.DATA);
        dataChannel.connect();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override public final void onChannelClosed() {
    // The flag lets only the first channel closure of a connection stop the heartbeat and post
    // onDisconnected.
    if(connected) {
      connected = false;
      // stop the heartbeat
      HeartbeatMonitor monitor = heartbeat;
      monitor.running = false;
      monitor.handler.removeCallbacks(monitor.heartbeatTask);
      handler.post(new Runnable() {
        @Override
        public void run() {
          listener.onDisconnected();
        }
      });
    }
  }

  @Override public final void onChannelError(ChannelType channelType) {

    // The eleventh error on one type takes the else branch and is not retried; the 500 ms sleep
    // blocks the calling thread.
    if (channelRetries[channelType.ordinal()] < 10) {
      channelRetries[channelType.ordinal()]++;
      if (!closing) {
        try {
          Thread.sleep(500);
        } catch (InterruptedException ex) {
          ex.printStackTrace();
        }
        if (channelType == ChannelType.CONTROL) {
          controlChannel = createChannel(url, ChannelType.CONTROL);
          controlChannel.connect();
        } else if (channelType == ChannelType.DATA) {
          dataChannel = createChannel(url, ChannelType.DATA);
          dataChannel.connect();
        }
      }
    } else {
      handler.post(new Runnable() {
        @Override public void run() {
        }
      });
    }
  }

  @Override public final void onMessage(String message) {

    Gson gson = new Gson();
    final ControlMessageResponse response = gson.fromJson(message, ControlMessageResponse.class);
    if (response != null) {
      ControlMessageResponse.Code code = response.getCode();
      if (code != null) {
        int reason;
        switch (code) {
          case PING:
            send(ControlMessage.PONG);
            break;
          case PONG: {
            HeartbeatMonitor monitor = heartbeat;
            // lastBeat was set when the ping went out, so a pong within 10 seconds reports alive
            // and a later one reports not alive; both clear pingSent so the monitor's timeout
            // check does not fire.
            if (monitor.isExpired(monitor.clock.now(), 10000)) {
              monitor.listener.setAlive(false);
            } else {
              monitor.listener.setAlive(true);
            }
            monitor.pingSent = false;
            break;
          }
          // CLOSED and FILEERR forward the reason code carried in the response.
          case CLOSED:
            reason = response.getReasonCode();
            listener.onClosed(reason);
            break;
          case FILEERR:
            reason = response.getReasonCode();
            listener.onFileError(reason);
            break;
          case FILERX:
            listener.onFileReceived();
            break;
          case FILEDISP:
            listener.onFileDisplayed();
            break;
          default:
            break;
        }
      }
    }
  }

  public final void send(ControlMessage message) {
    // Messages are sent only while the control channel is open and are otherwise dropped.
    if (controlChannel.getConnection().getReadyState() == org.java_websocket.WebSocket.READYSTATE.OPEN) {
      String text = message.toString();
      WebSocketImpl engine = (WebSocketImpl) controlChannel.getConnection();
      if (text == null) {
        throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
      }
      engine.send(text);
    }
  }

  @Override
  public void setAlive(boolean isAlive) {
    listener.onAliveChanged(isAlive);
  }

  @Override
  public void sendPing() {
    send(ControlMessage.PING);
  }

  public interface FileEventListener {

    void onFileError(int errorCode);

    void onAliveChanged(boolean isAlive);

    void onConnected();

    void onClosed(int reason);

    void onDisconnected();

    void onFileReceived();

    void onFileDisplayed();
  }
}
