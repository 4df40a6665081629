package com.drariria.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small HTTPS stand-in for the remote CRM service the app talks to. It works from an in-memory
 * store loaded from seed.json (stubs/server/data): calls that change things change that store, and
 * every answer is computed from the request and the store. It listens on 127.0.0.1:8083 for every
 * host name the app uses (the hosts file maps them here), with the self-signed certificate in
 * server.p12 (the app trusts its copy in src/main/assets/server.cer).
 * POST /xPhone/service (form fields method, sessionId, bindObject, ...) runs the service methods
 * registered by the *Methods classes; other paths serve the web pages and images the app links to.
 * Run alone: mvn -o -q exec:java -Dexec.mainClass=com.drariria.server.StandInServer
 */
public class StandInServer {

    public static final int PORT = 8083;
    static final char[] KEYSTORE_PASSWORD = "standin-8083".toCharArray();

    /** A web page served at a path, made from the query and the store. */
    public interface Page {
        String html(Map<String, String> query, Store store) throws Exception;
    }

    /** Web pages by path; the *Methods classes' register methods may add theirs. */
    public static final Map<String, Page> pages = new HashMap<>();

    private static final Map<String, Method> methods = new HashMap<>();
    private static final Set<String> open = new HashSet<>();
    private static Store store;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[stand-in] listening on https://127.0.0.1:" + PORT + "/xPhone/service");
    }

    /** Starts the server once (later calls return the running one's store). */
    public static synchronized Store start() {
        if (store != null) {
            return store;
        }
        try {
            Store s = Store.load();
            AccountMethods.register(methods, open);
            OrderMethods.register(methods, open);
            DeliveryMethods.register(methods, open);
            PaymentMethods.register(methods, open);
            ContractMethods.register(methods, open);
            pages.put("/mall/agreement/initAgreement.do", StandInServer::initAgreement);
            pages.put("/mall/agreement/authorityAgreement.do", StandInServer::authorityAgreement);

            HttpsServer server = bind();
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            store = s;
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in service did not start", e);
        }
    }

    /** Binds the port; while another run holds it, waits for it (up to 5 minutes). */
    private static HttpsServer bind() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                if (i == 0) {
                    System.out.println("[stand-in] port " + PORT + " is in use, waiting for it");
                }
                Thread.sleep(1000);
            }
        }
    }

    public static Store store() {
        return store;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = StandInServer.class.getResourceAsStream("/server.p12");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/data/server.p12"));
        }
        try (InputStream i = in) {
            ks.load(i, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if ("/xPhone/service".equals(path)) {
                byte[] body = readAll(ex.getRequestBody());
                query.putAll(form(new String(body, StandardCharsets.UTF_8)));
                send(ex, 200, "application/json;charset=UTF-8", service(query).toString().getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path)) {
                String html;
                synchronized (store) {
                    html = pages.get(path).html(query, store);
                }
                send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (isListedImage(path)) {
                send(ex, 200, "image/png", png(path));
            } else {
                System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // connection gone
            }
        } finally {
            ex.close();
        }
    }

    /** Runs one service method; the store is locked for the whole call. */
    static JsonObject service(Map<String, String> form) {
        String name = form.getOrDefault("method", "");
        String sessionId = form.getOrDefault("sessionId", "");
        JsonObject answer;
        synchronized (store) {
            Method m = methods.get(name);
            if (m == null) {
                answer = Answer.fail("未知的服务方法: " + name);
            } else if (!open.contains(name) && store.sessionUser(sessionId) == null) {
                answer = Answer.expired();
            } else {
                try {
                    answer = m.call(new Call(store, name, sessionId, form.getOrDefault("bindObject", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = Answer.fail("服务异常: " + e.getMessage());
                }
            }
        }
        String status = Store.str(answer, "status");
        System.out.println("[stand-in] " + name + " -> " + status
                + ("1".equals(status) ? "" : " " + Store.str(answer, "description")));
        return answer;
    }

    private static Map<String, String> form(String s) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    /** Whether some object in the store names this path as its imgUrl (banners, messages, ...). */
    private static boolean isListedImage(String path) {
        synchronized (store) {
            return names(store.data, path);
        }
    }

    private static boolean names(JsonElement e, String path) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (names(x, path)) {
                    return true;
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (path.equals(Store.str(o, "imgUrl"))) {
                return true;
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                if (names(x.getValue(), path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A small picture, its colour made from the path. */
    public static byte[] png(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String initAgreement(Map<String, String> q, Store s) {
        JsonObject c = s.find("customers", "customerNo", q.get("customerNo"));
        return page("用户协议", "<p>客户: " + (c == null ? "" : Store.str(c, "customerName"))
                + " (" + q.getOrDefault("customerNo", "") + ")</p>"
                + "<p>本协议约定客户通过本应用下单、付款、发货及查询业务时双方的权利和义务。"
                + "登录账号和密码、支付密码由客户自行保管，凭其进行的操作视为客户本人的操作。</p>");
    }

    private static String authorityAgreement(Map<String, String> q, Store s) {
        JsonObject sub = s.find("customers", "customerNo", q.get("subCustomerNo"));
        JsonObject main = sub == null ? null : s.find("customers", "customerNo", Store.str(sub, "parentCustomerNo"));
        return page("预付款相关协议", "<p>主客户: " + (main == null ? "" : Store.str(main, "customerName"))
                + "</p><p>子客户: " + (sub == null ? "" : Store.str(sub, "customerName"))
                + " (" + q.getOrDefault("subCustomerNo", "") + ")</p>"
                + "<p>主客户授权子客户使用主客户的预付款下单、付款，由此产生的款项由主客户承担。</p>");
    }

    /** A simple HTML page. */
    public static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
