package com.valbedor.youxiu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app's backend in a test: a MockWebServer on the address the "youxiu.host" setting names.
 * Replies are set per path (the part after the host, e.g. "app/user/login"); every request is
 * recorded with its form fields. A path with no reply set answers 404.
 */
public class Backend extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, List<String>> replies = new ConcurrentHashMap<>();
    private final List<RecordedRequest> recorded = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> files = new ConcurrentHashMap<>();

    @Override
    protected void before() throws Throwable {
        URI host = URI.create(Constants.Urls.url_host);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                recorded.add(request);
                // a file reply hands out a copy of its body each time, so it serves every request
                MockResponse file = files.get(path(request));
                if (file != null) {
                    return file;
                }
                List<String> bodies = replies.get(path(request));
                if (bodies == null || bodies.isEmpty()) {
                    return new MockResponse().setResponseCode(404);
                }
                // the last reply set for a path stays for later requests
                String body = bodies.size() > 1 ? bodies.remove(0) : bodies.get(0);
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start(InetAddress.getByName(host.getHost()), host.getPort());
    }

    @Override
    protected void after() {
        // runs what a last tap left posted, such as ButterKnife re-enabling clicks for the next test
        shadowOf(Looper.getMainLooper()).idle();
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Answers path with success and the given JSON as data; replies queue up per path. */
    public Backend ok(String path, String dataJson) {
        return reply(path, "{\"result\":\"0000\",\"msg\":\"成功\",\"data\":" + dataJson + "}");
    }

    /** Answers path with a refusal and the given message. */
    public Backend refuse(String path, String msg) {
        return reply(path, "{\"result\":\"0001\",\"msg\":\"" + msg + "\",\"data\":null}");
    }

    /** Serves the bytes at path, rate bytes every 100 ms (all at once when rate is 0). */
    public Backend file(String path, byte[] bytes, int rate) {
        MockResponse reply = new MockResponse().setBody(new Buffer().write(bytes));
        files.put(path, rate > 0 ? reply.throttleBody(rate, 100, TimeUnit.MILLISECONDS) : reply);
        return this;
    }

    private Backend reply(String path, String body) {
        replies.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
        return this;
    }

    /** The form fields of every request sent to path so far, in order. */
    public List<Map<String, String>> sent(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (RecordedRequest request : recorded) {
            if (path.equals(path(request))) {
                list.add(fields(request));
            }
        }
        return list;
    }

    /** The form fields of the last request sent to path; fails when none was sent. */
    public Map<String, String> last(String path) {
        List<Map<String, String>> list = sent(path);
        assertTrue("no request to " + path + "; sent: " + paths(), !list.isEmpty());
        return list.get(list.size() - 1);
    }

    /** The paths requested so far, in order. */
    public List<String> paths() {
        List<String> list = new ArrayList<>();
        for (RecordedRequest request : recorded) {
            list.add(path(request));
        }
        return list;
    }

    private static String path(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        return (query < 0 ? path : path.substring(0, query)).replaceFirst("^/+", "");
    }

    /** Form-encoded fields, or the text parts of a multipart body (file parts by their file name). */
    private static Map<String, String> fields(RecordedRequest request) {
        Map<String, String> map = new LinkedHashMap<>();
        String type = request.getHeader("Content-Type");
        String body = request.getBody().clone().readUtf8();
        try {
            if (type != null && type.startsWith("multipart/")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
                for (String part : body.split(boundary)) {
                    int nameAt = part.indexOf("name=\"");
                    int split = part.indexOf("\r\n\r\n");
                    if (nameAt < 0 || split < 0) {
                        continue;
                    }
                    String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                    int fileAt = part.indexOf("filename=\"");
                    String value = fileAt >= 0 && fileAt < split
                            ? part.substring(fileAt + 10, part.indexOf('"', fileAt + 10))
                            : part.substring(split + 4).replaceFirst("\r\n$", "");
                    map.put(name, value);
                }
            } else if (!body.isEmpty()) {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return map;
    }
}
