/*
 * Local stand-in for the Accept POS cloud (https://accept.galdero.com/api/acceptance/terminal/...),
 * which com.galdero.accept.acceptpossdk.Transaction and MiddleActivity call with Volley, for tests
 * and local runs only. The app's fixed https URLs stay as written; the run points the host name at
 * this server: the test JVM reads its host names from the file named by -Djdk.net.hosts.file (set
 * in pom.xml), start() writes there a random 127.x.y.z address for accept.galdero.com, listens on
 * that address's port 443 with a TLS key pair made at start by keytool, and makes HttpsURLConnection
 * trust that certificate.
 * card2 opens a terminal transaction from the request (api key, merchant, terminal, currency,
 * amount) and echoes it with a new transaction id; notification2 settles that transaction from
 * the terminal's MIGS answer: paid only when the terminal approved (vpc_TxnResponseCode 00) the
 * same amount, declined otherwise.
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class AcceptPosServer {
    public static final String HOST = "accept.galdero.com";
    private static final String PASS = "standin";

    private final HttpsServer https;
    private final Map<String, JsonObject> transactions = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private int nextId = 41000;

    private AcceptPosServer(String ip) throws Exception {
        Path dir = Files.createTempDirectory("accept-pos");
        Path store = dir.resolve("accept.p12");
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "accept", "-dname", "CN=" + HOST,
                "-ext", "san=dns:" + HOST, "-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", PASS, "-keypass", PASS).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store.toFile())) { ks.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("accept", ks.getCertificate("accept"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(ip, parse(ip)), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/api/acceptance/terminal/", this::handle);
        https.setExecutor(Executors.newFixedThreadPool(2, r -> { Thread t = new Thread(r, "accept-stub"); t.setDaemon(true); return t; }));
        https.start();
    }

    /** Starts on a random loopback address and maps accept.galdero.com to it in the JVM's hosts file. */
    public static AcceptPosServer start() throws Exception {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts == null) throw new IllegalStateException("run the JVM with -Djdk.net.hosts.file=<file>");
        SecureRandom r = new SecureRandom();
        String ip = "127." + (1 + r.nextInt(250)) + "." + r.nextInt(250) + "." + (1 + r.nextInt(250));
        AcceptPosServer server = new AcceptPosServer(ip);
        Files.write(Paths.get(hosts), ("127.0.0.1 localhost\n" + ip + " " + HOST + "\n").getBytes(StandardCharsets.UTF_8));
        return server;
    }

    public void stop() {
        https.stop(0);
        ((java.util.concurrent.ExecutorService) https.getExecutor()).shutdownNow();
    }

    /** The calls received, oldest first, as "card2 {body}" / "notification2 {body}". */
    public synchronized List<String> calls() { return new ArrayList<>(calls); }

    private static byte[] parse(String ip) {
        String[] p = ip.split("\\.");
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) b[i] = (byte) Integer.parseInt(p[i]);
        return b;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject q;
        int status = 200;
        JsonObject reply;
        try {
            q = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            q = new JsonObject();
        }
        synchronized (this) {
            calls.add(name + " " + q);
            if (!"POST".equals(ex.getRequestMethod())) { status = 405; reply = detail("Method not allowed"); }
            else if (s(q, "api_key").isEmpty()) { status = 401; reply = detail("Invalid api key"); }
            else if ("card2".equals(name)) {
                reply = card2(q);
                if (reply.has("detail")) status = 400;
            } else if ("notification2".equals(name)) {
                reply = notification2(q);
                if (reply.has("detail")) status = 404;
            } else { status = 404; reply = detail("Not found"); }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject card2(JsonObject q) {
        int cents = q.has("amount_cents") ? q.get("amount_cents").getAsInt() : 0;
        if (cents <= 0) return detail("amount_cents must be positive");
        if (s(q, "merchant_id").isEmpty() || s(q, "terminal_id").isEmpty()) return detail("merchant_id and terminal_id are required");
        if (s(q, "currency").length() != 3) return detail("Unknown currency: " + s(q, "currency"));
        JsonObject t = new JsonObject();
        t.addProperty("transaction_id", String.valueOf(++nextId));
        t.addProperty("merchant_id", s(q, "merchant_id"));
        t.addProperty("access_code", Integer.toHexString((s(q, "terminal_id") + "|" + s(q, "api_key")).hashCode()).toUpperCase());
        t.addProperty("currency_country", "EGY");
        t.addProperty("currency", s(q, "currency").toUpperCase());
        t.addProperty("amount_cents", cents);
        transactions.put(s(t, "transaction_id"), t);
        return t.deepCopy();
    }

    private JsonObject notification2(JsonObject q) {
        JsonObject t = transactions.get(s(q, "transaction_id"));
        if (t == null) return detail("Transaction not found: " + s(q, "transaction_id"));
        Map<String, String> migs = new LinkedHashMap<>();
        for (String kv : s(q, "migs_response").split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) migs.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String code = migs.getOrDefault("vpc_TxnResponseCode", "");
        boolean paid = ("0".equals(code) || "00".equals(code)) && !t.has("settled")
                && String.valueOf(t.get("amount_cents").getAsInt()).equals(migs.get("vpc_Amount"));
        t.addProperty("settled", true);
        JsonObject data = new JsonObject();
        data.addProperty("merchant_txn_ref", migs.getOrDefault("vpc_MerchTxnRef", ""));
        data.addProperty("transaction_no", migs.getOrDefault("vpc_TransactionNo", ""));
        data.addProperty("authorize_id", migs.getOrDefault("vpc_AuthorizeId", ""));
        data.addProperty("batch_no", migs.getOrDefault("vpc_BatchNo", ""));
        data.addProperty("card_type", migs.getOrDefault("vpc_Card", ""));
        data.addProperty("merchant", migs.getOrDefault("vpc_Merchant", ""));
        data.addProperty("txn_response_code", code);
        data.addProperty("amount", migs.getOrDefault("vpc_Amount", ""));
        data.addProperty("currency", s(t, "currency"));
        String message = paid ? "Approved" : "Declined (" + migs.getOrDefault("vpc_Message", code) + ")";
        data.addProperty("message", message);
        JsonObject r = new JsonObject();
        r.addProperty("id", Integer.parseInt(s(t, "transaction_id")));
        r.addProperty("pending", false);
        r.addProperty("amount_cents", t.get("amount_cents").getAsInt());
        r.addProperty("success", paid);
        r.addProperty("currency", s(t, "currency"));
        r.addProperty("txn_response_code", code);
        r.addProperty("data.message", message);
        r.add("data", data);
        return r;
    }

    private static JsonObject detail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", msg);
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
