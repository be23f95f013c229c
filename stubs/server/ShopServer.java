/*
 * Stand-in for the shop's API server, which can't be had here (nor its SMS gateway). It serves
 * the three form posts that MApi sends to /app/index.php, told apart by the r= query parameter:
 *   account.verifycode  mobile, imgcode, temp   makes a 6-digit code for the mobile and prints it
 *   account.register    mobile, verifycode, pwd, inviter_id   refuses a wrong code or a taken mobile
 *   account.login       mobile, pwd   answers with the session cookies on a match
 * Success is HTTP 200 with a JSON body, a refusal a 4xx status with a JSON message. All state is
 * kept in memory. It listens on 127.0.0.1 only.
 *
 * Run: java stubs/server/ShopServer.java PORT
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** mobile -> SMS code sent and not used yet */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** mobile -> SHA-256 of the password */
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    /** session id -> mobile */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/index.php", ShopServer::handle);
        server.start();
        System.out.println("shop server listening on http://127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String call = query.getOrDefault("r", "");
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "请使用 POST");
            } else if (call.equals("account.verifycode")) {
                verifyCode(exchange, form);
            } else if (call.equals("account.register")) {
                register(exchange, form);
            } else if (call.equals("account.login")) {
                login(exchange, form);
            } else {
                send(exchange, 404, "未知接口 " + call);
            }
        } finally {
            exchange.close();
        }
    }

    private static void verifyCode(HttpExchange exchange, Map<String, String> form) throws IOException {
        String mobile = form.getOrDefault("mobile", "");
        if (!mobile.matches("\\d{11}")) {
            send(exchange, 400, "手机号码格式不正确");
            return;
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(mobile, code);
        System.out.println("SMS code for " + mobile + " (" + form.get("temp") + "): " + code);
        send(exchange, 200, "短信发送成功");
    }

    private static void register(HttpExchange exchange, Map<String, String> form) throws IOException {
        String mobile = form.getOrDefault("mobile", "");
        String code = form.getOrDefault("verifycode", "");
        String pwd = form.getOrDefault("pwd", "");
        if (!code.equals(CODES.get(mobile))) {
            send(exchange, 400, "短信验证码错误");
        } else if (pwd.isEmpty()) {
            send(exchange, 400, "请输入密码");
        } else if (USERS.putIfAbsent(mobile, hash(pwd)) != null) {
            send(exchange, 409, "该手机号已注册");
        } else {
            CODES.remove(mobile);
            System.out.println("registered " + mobile + ", inviter_id '" + form.getOrDefault("inviter_id", "") + "'");
            send(exchange, 200, "注册成功");
        }
    }

    private static void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        String mobile = form.getOrDefault("mobile", "");
        String stored = USERS.get(mobile);
        if (stored == null || !stored.equals(hash(form.getOrDefault("pwd", "")))) {
            send(exchange, 401, "手机号码或密码错误");
            return;
        }
        String session = token();
        SESSIONS.put(session, mobile);
        exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; path=/; HttpOnly");
        exchange.getResponseHeaders().add("Set-Cookie", "0c57___ewei_shopv2_member_session_1=" + token() + "; path=/");
        System.out.println("login " + mobile);
        send(exchange, 200, "登录成功");
    }

    private static void send(HttpExchange exchange, int status, String message) throws IOException {
        String json = "{\"status\":" + (status == 200 ? 1 : 0) + ",\"result\":{\"message\":\"" + message + "\"}}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static String hash(String pwd) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
