// Stand-in for the app store's update server (its /stub/stubUpdateCheck.as endpoint, outside this app): a small
// local HTTP server that answers the stub library's update checks from its own table of package version codes.
// ./run and the tests start it on this machine; the Settings.Global value "stub_server_url" points the
// requests at it. resultCode 2 says the store has a newer version, 1 that the caller's is the latest, 0 that
// the store has no such package; a version in the table that the server cannot read fails with HTTP 500.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StoreUpdateServer {
    private final HttpServer server;
    private final Map<String, String> versions = new ConcurrentHashMap<>();
    /** The requests answered so far. */
    public final AtomicInteger answered = new AtomicInteger();

    /** Starts on a free port of this machine's loopback address. */
    public StoreUpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/stub/stubUpdateCheck.as", this::answer);
        server.start();
    }

    /** The address to put in "stub_server_url". */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The version code the store offers for a package. */
    public void putVersion(String appId, String versionCode) {
        versions.put(appId, versionCode);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        int status = 200;
        String body;
        try {
            String offered = versions.get(query.get("appId"));
            int resultCode = offered == null ? 0
                    : Long.parseLong(offered) > Long.parseLong(query.get("versionCode")) ? 2 : 1;
            body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><appId>" + query.get("appId")
                    + "</appId><resultCode>" + resultCode + "</resultCode><versionCode>"
                    + (offered == null ? "" : offered) + "</versionCode></result>";
        } catch (RuntimeException e) {
            status = 500;
            body = "server error: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        answered.incrementAndGet();
    }
}
