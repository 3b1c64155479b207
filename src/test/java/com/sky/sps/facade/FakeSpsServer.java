/*
 * Serves the SPS HTTP services from a queue of answers per path instead of the network. connect
 * builds an OkHttp client whose dispatcher runs calls inline and whose interceptor is this class.
 * It then wires a Retrofit instance with a direct callback executor into the given SpsLibrary. As
 * a result, a library call has sent its requests and run its callback by the time it returns.
 * Tests queue answers before the call that needs them and read requests afterwards.
 */
package com.sky.sps.facade;

import com.google.gson.Gson;
import com.sky.sps.api.LoginStateHolder;
import com.sky.sps.api.PendingCallQueue;
import com.sky.sps.api.SpsLoginController;
import com.sky.sps.api.SpsServices;
import com.sky.sps.api.heartbeat.HeartbeatConfig;
import com.sky.sps.network.http.HttpUtils;
import com.sky.sps.network.service.AuthService;
import com.sky.sps.network.service.BookmarkingService;
import com.sky.sps.network.service.DownloadService;
import com.sky.sps.network.service.HeartbeatService;
import com.sky.sps.network.service.PlayService;
import com.sky.sps.network.service.RecentlyWatchedService;
import com.sky.sps.network.service.RegisterDeviceService;
import com.sky.sps.result.ResponseParser;
import com.sky.sps.session.SessionStore;
import com.sky.sps.storage.Storage;
import com.sky.sps.storage.factory.StorageFactory;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Test helper: answers the SPS services in process (no network, calls run on the calling thread),
 * records each request as "METHOD /path body", and keeps the library's storage in memory.
 */
final class FakeSpsServer implements Interceptor {

    /**
     * Entries look like "METHOD path body", with an empty body for requests that carry none; tests
     * find the JSON by its first '{'.
     */
    final List<String> requests = new ArrayList<>();
    final Storage storage = new MemoryStorage();
    /**
     * Each queue holds {status code, body} pairs for one encoded path.
     */
    private final Map<String, Deque<Object[]>> answers = new HashMap<>();
    /**
     * Holds the paths whose last queued answer has been served at least once. A later answer call
     * for such a path starts a new queue instead of queuing behind it.
     */
    private final Set<String> lastServed = new HashSet<>();

    /** Queues an answer for a path; the last one keeps answering until new ones are queued. */
    void answer(String path, int code, String body) {
        // Example: answer(p, 403) then answer(p, 200) gives [403, 200]. The first request takes
        // 403, and the second gets 200 and marks p as served. A later answer(p, 500) then replaces
        // the queue with [500]; before that point it would have been appended after 200.
        if (!answers.containsKey(path) || lastServed.remove(path)) {
            answers.put(path, new ArrayDeque<Object[]>());
        }
        answers.get(path).add(new Object[]{code, body});
    }

    /** Wires the library's services to this server as UmaSpsLibrary.setClientReady does. */
    void connect(SpsLibrary sps) {
        // The inline executor runs enqueued calls on the calling thread. The interceptor answers
        // every request without calling chain.proceed, so nothing reaches the network.
        OkHttpClient client = new OkHttpClient.Builder().dispatcher(new Dispatcher(new InlineExecutor()))
                .addInterceptor(this).build();
        // The .invalid base URL is never contacted. Runnable::run delivers Retrofit callbacks on
        // the calling thread instead of posting them elsewhere.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://sps.invalid/").client(client)
                .callbackExecutor(Runnable::run).addConverterFactory(GsonConverterFactory.create()).build();
        ResponseParser parser = new ResponseParser(new Gson());
        // The provider, territory, proposition, device id, DRM device id, device type and platform
        // given here are the values SpsLibraryTest later finds in the sign-in request body.
        sps.authState = new SpsLoginController(new LoginStateHolder(sps.tokenStorage), sps.tokenStorage,
                new PendingCallQueue(parser, new HttpUtils()), "ORBIT", "GB", "SKYQ", null, "device-1", "drm-1",
                "MOBILE", "ANDROID", parser);
        sps.apiServices = new SpsServices(sps.authState, retrofit.create(AuthService.class),
                retrofit.create(BookmarkingService.class), retrofit.create(BookmarkingService.class),
                retrofit.create(RecentlyWatchedService.class), retrofit.create(DownloadService.class),
                retrofit.create(HeartbeatService.class), retrofit.create(RegisterDeviceService.class),
                retrofit.create(PlayService.class));
        // SpsServices needs authState, and authState needs the services as its call factory, so
        // this link is set after both exist.
        sps.authState.callFactory = sps.apiServices;
        sps.heartbeatSettings = new HeartbeatConfig(true, sps.apiServices, parser);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Buffer body = new Buffer();
        // Requests without a body leave the buffer empty, so the recorded line ends in an empty
        // body.
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        // Only the encoded path is the key, so query strings never select an answer.
        String path = request.url().encodedPath();
        requests.add(request.method() + " " + path + " " + body.readUtf8());
        Deque<Object[]> queue = answers.get(path);
        // A path with no queued answer gets a 404 with an empty body.
        Object[] answer = new Object[]{404, ""};
        // With more than one answer left, the head is consumed. With exactly one left, it is
        // served without being removed, so it repeats.
        if (queue != null && queue.size() > 1) {
            answer = queue.poll();
        } else if (queue != null) {
            answer = queue.peek();
            lastServed.add(path);
        }
        // OkHttp's response builder requires a non-null message, so "-" is given.
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code((Integer) answer[0])
                .message("-").body(ResponseBody.create(MediaType.parse("application/json"), (String) answer[1]))
                .build();
    }

    /** Signs nothing: the HMAC of the real SessionStore is a native library. */
    static final class Session implements SessionStore {
        @Override
        public void setFlag(boolean value) {
        }

        @Override
        public AppId getState() {
            return AppId.SKYQ;
        }

        @Override
        public AppId getConfig() {
            return AppId.SKYQ;
        }

        /**
         * Returns the key unchanged, so anything the library signs with this store comes out as
         * its own input.
         */
        @Override
        public String getString(String key) {
            return key;
        }
    }

    /** Shared values (put/serialize) and private values (save/load), kept as given. */
    private static final class MemoryStorage implements Storage {
        /**
         * put stores the object's string form against the id, and serialize reads it back by the
         * same string form. save and load do the same with the second map, so the two maps never
         * see each other's entries.
         */
        private final Map<String, String> shared = new HashMap<>();
        private final Map<String, String> own = new HashMap<>();

        @Override
        public String encode(String key) {
            return key;
        }

        @Override
        public void put(Object object, String id) {
            shared.put(object.toString(), id);
        }

        @Override
        public StorageFactory getFactory() {
            return null;
        }

        @Override
        public String encodeBytes(byte[] bytes) {
            // Decodes the bytes with the platform default charset.
            return new String(bytes);
        }

        @Override
        public String serialize(Object token) {
            return shared.get(token.toString());
        }

        @Override
        public String load(Object assetType) {
            return own.get(assetType.toString());
        }

        @Override
        public void save(Object token, String key) {
            own.put(token.toString(), key);
        }
    }

    /**
     * Runs every task at once on the submitting thread. It never reports being shut down, and
     * shutdown requests change nothing, so the dispatcher can keep submitting.
     */
    private static final class InlineExecutor extends AbstractExecutorService {
        @Override
        public void execute(Runnable command) {
            command.run();
        }

        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    }
}
