/*
 * Local stand-in for the tour company's mobile web service (the server the app reaches through
 * core/network/RestfulRequest), for tests and local runs only. It is not the real service: it works
 * on the seed data in /seed.json (class path) and on what the app sends, and keeps everything in memory.
 *
 * Serves, under any base path (e.g. /MobWs/api/... and /api/...):
 *   POST api/Login                 -> {Error, ErrorMsg, Token, TokenType:"Bearer", Data:{Table:[user]}}
 *   POST api/Method/<ver>/<Name>   -> {Error, ErrorMsg, Data:{Table:[...]}} (GetTourPromo: Table..Table3)
 *   GET/POST anything else         -> a small status object (for the login screen's "check service")
 * The token is JWT-shaped: base64url(header).base64url(payload).base64url(HMAC-SHA256); the payload
 * is the guide's mdlUser record (Kodu, Adi, AppKey, ..., LogID, MusNo) plus iat/exp. Method calls
 * need it in the Authorization header, with or without a "Bearer " prefix.
 *
 * Run: java -cp <classes>:<gson jar>:stubs/backend/resources stubs.backend.BackendServer [port]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Store.*;

public final class BackendServer {
    private static final Pattern METHOD = Pattern.compile("/api/Method/\\d+/([A-Za-z0-9_]+)/?$", Pattern.CASE_INSENSITIVE);
    private static final String[] USER_FIELDS = {"Kodu", "Adi", "AppKey", "PosSifre", "Mob_CustomerArrival", "MobTurAcabilsin",
            "TourMobile", "SejourQR", "LogID", "Error", "MarketISActive", "DownloadLink", "MusNo"};
    private static final long TOKEN_SECONDS = 12 * 3600;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store store;
    private final Methods methods;
    private final byte[] secret = new byte[32];
    /** Issued tokens -> guide code; a token not in here is refused even if well-formed. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Method name -> calls received. */
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        store = new Store("/seed.json");
        methods = new Methods(store);
        new SecureRandom().nextBytes(secret);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; }));
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL the app's settings screen / Retrofit expects (ends with a slash). */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/MobWs/"; }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    /** How many method calls were received, all methods together. */
    public int calls() { return calls.values().stream().mapToInt(Integer::intValue).sum(); }

    /** E-mail requests recorded by Report_Ticket (SendEmail=1), as JSON text, oldest first. */
    public synchronized List<String> sentEmails() {
        List<String> out = new ArrayList<>();
        store.emails.forEach(e -> out.add(e.toString()));
        return out;
    }

    /** The rows of a data table as JSON text (e.g. "sales", with what sales stored), oldest first. */
    public synchronized List<String> rows(String table) {
        List<String> out = new ArrayList<>();
        store.table(table).forEach(r -> out.add(r.toString()));
        return out;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.flush();
        // the HTTP threads are daemons; keep the main thread alive until the process is stopped
        try { Thread.currentThread().join(); } catch (InterruptedException e) { s.stop(); }
    }

    // ================= HTTP =================

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = METHOD.matcher(path);
            if (path.toLowerCase().endsWith("/api/login") || path.toLowerCase().endsWith("/api/login/")) {
                reply = login(parse(body));
            } else if (m.find()) {
                calls.merge(m.group(1), 1, Integer::sum);
                reply = method(m.group(1), ex.getRequestHeaders().getFirst("Authorization"), parse(body));
            } else {
                reply = new JsonObject();
                reply.addProperty("Error", false);
                reply.addProperty("ErrorMsg", "");
                reply.addProperty("Service", "local stand-in of the tour company's mobile web service");
                reply.addProperty("Status", "OK");
            }
        } catch (BadRequest e) {
            reply = Methods.err(e.getMessage());
        } catch (RuntimeException e) {
            reply = Methods.err("Server error: " + e);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static final class BadRequest extends RuntimeException { private static final long serialVersionUID = 1L; BadRequest(String m) { super(m); } }

    private static JsonObject parse(String body) {
        if (body == null || body.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject()) throw new BadRequest("Request body must be a JSON object");
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new BadRequest("Invalid JSON: " + e.getMessage());
        }
    }

    private synchronized JsonObject method(String name, String auth, JsonObject req) {
        JsonObject guide = guideFor(auth);
        if (guide == null) return Methods.err("Unauthorized");
        Methods.Method m = methods.all.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(name))
                .map(Map.Entry::getValue).findFirst().orElse(null);
        if (m == null) return Methods.err("Method not found: " + name);
        return m.run(guide, req);
    }

    // ================= login and token =================

    private synchronized JsonObject login(JsonObject req) {
        String user = s(req, "MobUser").trim(), pass = s(req, "MobPass");
        JsonObject r = new JsonObject();
        JsonObject g = store.first("guides", x -> s(x, "User").equalsIgnoreCase(user));
        String error = user.isEmpty() || pass.isEmpty() ? "User name and password are required"
                : g == null || !s(g, "Password").equals(pass) ? "Invalid user name or password"
                : !b(g, "Active") ? "User " + user + " is not active" : null;
        r.addProperty("Error", error != null);
        r.addProperty("ErrorMsg", error == null ? "" : error);
        if (error != null) {
            r.add("Token", null);
            r.add("TokenType", null);
            return r;
        }
        JsonObject userRec = userRecord(g);
        String token = token(userRec);
        tokens.put(token, s(g, "Kodu"));
        r.addProperty("Token", token);
        r.addProperty("TokenType", "Bearer");
        JsonObject data = new JsonObject();
        JsonArray t = new JsonArray();
        t.add(userRec);
        data.add("Table", t);
        r.add("Data", data);
        return r;
    }

    private static JsonObject userRecord(JsonObject g) {
        JsonObject u = new JsonObject();
        for (String f : USER_FIELDS) u.add(f, g.get(f) == null ? null : g.get(f).deepCopy());
        return u;
    }

    private String token(JsonObject user) {
        JsonObject payload = user.deepCopy();
        long now = Instant.now().getEpochSecond();
        payload.addProperty("sub", s(user, "Kodu"));
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + TOKEN_SECONDS);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(hmac(head + "." + body));
    }

    /** The guide for an Authorization value ("Bearer x" or "x"), or null if missing, forged, expired or unknown. */
    private JsonObject guideFor(String auth) {
        if (auth == null) return null;
        String t = auth.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        String[] parts = t.split("\\.");
        if (parts.length != 3 || !tokens.containsKey(t)) return null;
        if (!java.security.MessageDigest.isEqual(b64(hmac(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) return null;
        JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (payload.get("exp").getAsLong() < Instant.now().getEpochSecond()) { tokens.remove(t); return null; }
        JsonObject g = store.byKey("guides", "Kodu", tokens.get(t));
        return g != null && b(g, "Active") ? g : null;
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
