package com.welravel.uma.ethanbox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test helper: a set-top box's answers on this machine. One port serves the box's HTTP requests
 * and its web sockets (the first message of a socket is the answer for its path), as the app
 * reaches both at the one box port; {@link #searchSocket()} is a search socket whose SSDP search
 * reaches this box's answer instead of the network.
 */
public final class FakeBox {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final ServerSocket server;
    private final DatagramSocket ssdp;

    public FakeBox() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ssdp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        start(new Runnable() {
            @Override
            public void run() {
                serveSearches();
            }
        });
        start(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        start(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    public DatagramSocket searchSocket() throws IOException {
        return new DatagramSocket(0, InetAddress.getLoopbackAddress()) {
            @Override
            public void send(DatagramPacket packet) throws IOException {
                packet.setAddress(InetAddress.getLoopbackAddress());
                packet.setPort(ssdp.getLocalPort());
                setSoTimeout(1000);
                super.send(packet);
            }
        };
    }

    public void stop() throws IOException {
        server.close();
        ssdp.close();
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private void serveSearches() {
        byte[] buffer = new byte[1024];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(search);
                byte[] answer = ("HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.1:" + port() + "/desc.xml\r\n"
                        + "USN: uuid:444D5376-3247-536B-7951-0019FB000001::urn:schemas-nds-com:device:GatewaySkyControl:2\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String request = in.readLine();
            String key = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            String path = request.split(" ")[1];
            requests.add(request.split(" ")[0] + " " + path);
            String answer = answers.get(path.split("\\?")[0]);
            byte[] body = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            if (key != null) {
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(0x81);
                if (body.length < 126) {
                    out.write(body.length);
                } else {
                    out.write(126);
                    out.write(body.length >> 8);
                    out.write(body.length & 0xff);
                }
                out.write(body);
                out.flush();
                while (socket.getInputStream().read() != -1) {
                    // the socket stays open until the app closes it
                }
            } else {
                out.write(("HTTP/1.1 " + (answer == null ? 404 : 200) + " OK\r\nContent-Type: application/json\r\n"
                        + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            }
            socket.close();
        } catch (Exception e) {
            // the app closed the connection
        }
    }
}
