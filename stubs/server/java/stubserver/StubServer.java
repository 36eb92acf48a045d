// Stand-in for the app's server, which can't be had here: a small HTTPS and RTSP server for this
// machine only, written from the app's API calls (NetworkApi, StreamingActivity). Users, auction
// keys and events come from stub-data.json on the class path.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's API, the form login at the site root and the monitor pages over HTTPS on the
 * loopback address, and answers RTSP requests on a second port.
 */
public class StubServer {

    private static final String SESSION_COOKIE = "stub_session";

    private final JsonObject data;
    /** Signed-in users by "uuid token". */
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Set<String> csrfTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private HttpsServer https;
    private ServerSocket rtsp;
    private volatile String lastRtspPath;

    private StubServer() throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stub-data.json"),
                StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
    }

    public static StubServer start(int httpsPort, int rtspPort) throws Exception {
        StubServer server = new StubServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server.https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.https.createContext("/", server::handle);
        server.https.start();
        server.rtsp = new ServerSocket(rtspPort, 50, loopback);
        Thread accept = new Thread(server::acceptRtsp, "stub-rtsp");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public void stop() {
        https.stop(0);
        try {
            rtsp.close();
        } catch (IOException ignored) {
        }
    }

    /** The path of the stream URL in the last RTSP request, or null before the first. */
    public String lastRtspPath() {
        return lastRtspPath;
    }

    public static void main(String[] args) throws Exception {
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        int rtspPort = args.length > 1 ? Integer.parseInt(args[1]) : 1935;
        start(httpsPort, rtspPort);
        // The HTTPS dispatcher thread keeps the process running.
        System.out.println("Stub server: https://www.simulcast.test:" + httpsPort + " and rtsp://localhost:"
                + rtspPort + " on the loopback address");
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("javax.net.ssl.keyStore");
        if (file == null) throw new IllegalStateException("-Djavax.net.ssl.keyStore is not set");
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            System.out.println(method + " " + ex.getRequestURI());
            if (method.equals("GET") && path.startsWith("/monitor/") && path.endsWith(".html")) {
                monitor(ex, path);
            } else if (!method.equals("POST")) {
                send(ex, 405, "text/plain", "Method not allowed");
            } else if (path.equals("/")) {
                formLogin(ex, form(ex));
            } else if (path.startsWith("/api/")) {
                api(ex, path, form(ex));
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> form) throws IOException {
        if (path.equals("/api/user/signin")) {
            JsonObject user = user(form.get("login"), form.get("password"));
            if (user == null) {
                json(ex, object("error_code", 401, "error_message", "Wrong login or password"));
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(form.get("uuid") + " " + token, user);
            json(ex, object("token", token));
            return;
        }
        JsonObject user = tokens.get(form.get("uuid") + " " + form.get("token"));
        if (user == null) {
            json(ex, object("error_code", 403, "error_message", "Invalid token"));
            return;
        }
        switch (path) {
            case "/api/simulcast/getAuctionKey":
                json(ex, object("auctionKey", user.get("auctionKey").getAsString()));
                break;
            case "/api/simulcast/getLaneCamerasByAuctionKey":
                JsonArray result = new JsonArray();
                String key = form.get("auctionId");
                JsonObject auctions = data.getAsJsonObject("auctions");
                if (key != null && auctions.has(key) && auctions.getAsJsonArray(key).size() > 0) {
                    JsonObject events = new JsonObject();
                    events.add("events", auctions.get(key));
                    result.add(events);
                }
                JsonObject response = new JsonObject();
                response.add("result", result);
                json(ex, response);
                break;
            case "/api/simulcast/getCsrfToken":
                String csrf = UUID.randomUUID().toString();
                csrfTokens.add(csrf);
                json(ex, object("token", csrf));
                break;
            case "/api/simulcast/getWidgetsLinks":
                // Links point back at this server under the name the client used for it.
                String base = "https://" + ex.getRequestHeaders().getFirst("Host") + "/monitor/";
                String lane = form.get("laneId");
                JsonArray links = new JsonArray();
                links.add(object("widget", "simulcast-auctioneer-monitor", "url_compact", base + "lane_" + lane + ".html",
                        "url", base + "lane_" + lane + "_full.html"));
                links.add(object("widget", "other-widget", "url_compact", base + "other_" + lane + ".html",
                        "url", base + "other_" + lane + "_full.html"));
                json(ex, links);
                break;
            default:
                send(ex, 404, "text/plain", "Not found");
        }
    }

    private void formLogin(HttpExchange ex, Map<String, String> form) throws IOException {
        String csrf = form.get("csrf_token");
        if (csrf == null || !csrfTokens.contains(csrf) || user(form.get("login"), form.get("password")) == null) {
            send(ex, 403, "text/html", "<html><body><p>Login failed</p></body></html>");
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; Max-Age=86400");
        send(ex, 200, "text/html", "<html><body><p>Signed in as " + form.get("login") + "</p></body></html>");
    }

    private void monitor(HttpExchange ex, String path) throws IOException {
        boolean signedIn = false;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            signedIn |= pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.contains(pair[1]);
        }
        if (!signedIn) {
            send(ex, 403, "text/html", "<html><body><p>Not signed in</p></body></html>");
            return;
        }
        String name = path.substring("/monitor/".length(), path.length() - ".html".length());
        boolean bare = name.endsWith("_noheader_1_nofooter_1");
        send(ex, 200, "text/html", "<html><head><title>" + name + "</title></head><body>"
                + (bare ? "" : "<header>Simulcast</header>")
                + "<main><h1>Auctioneer monitor</h1><p>" + name + "</p></main>"
                + (bare ? "" : "<footer>Simulcast stub server</footer>") + "</body></html>");
    }

    private JsonObject user(String login, String password) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("login").getAsString().equals(login) && user.get("password").getAsString().equals(password)) {
                return user;
            }
        }
        return null;
    }

    /** A JSON object of name and value pairs; values are strings or numbers. */
    private static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) object.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else object.addProperty((String) pairs[i], (String) pairs[i + 1]);
        }
        return object;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return form;
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json", body.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void acceptRtsp() {
        while (!rtsp.isClosed()) {
            try {
                Socket socket = rtsp.accept();
                Thread connection = new Thread(() -> serveRtsp(socket), "stub-rtsp-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers each request on the connection, read up to its blank line, until the client closes. */
    private void serveRtsp(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty()) continue;
                String[] request = line.split(" ");
                String cseq = "0";
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("cseq:")) cseq = line.substring(5).trim();
                }
                String path = request.length > 1 ? URI.create(request[1]).getPath() : "";
                lastRtspPath = path;
                System.out.println("RTSP " + request[0] + " " + path);
                out.write(("RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | IllegalArgumentException e) {
            System.out.println("RTSP connection ended: " + e);
        }
    }
}
