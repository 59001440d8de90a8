/*
 * Stand-in for the SDK server and the pay server (a game's server, not rebuilt): a small HTTP server on 127.0.0.1 and a
 * free port that every HttpRequest is pointed at (path and query kept). It records each request for a test to read and
 * answers the login check (/api/getToken.html), the real-name certification (/api/bindIDCard.html), the pay order
 * (.../uc/pay/getOrder.do, signed with the app key) and the monitor reports (/appSysUser/...) from what it is sent.
 */
package com.evbetra.stubs.server;

import com.github.kevinsawicki.http.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKServerStub {

    /** One request as received: params are the query and form fields merged, URL-decoded. */
    public static class Recorded {
        public final String method, path;
        public final Map<String, String> params;

        Recorded(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }
    }

    private static class User {
        int userID;
        String key, token;
        boolean certified;
    }

    private final String appKey;
    private final HttpServer server;
    private final int port;
    private final List<Recorded> requests = new ArrayList<>();
    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, User> usersByFuseID = new HashMap<>();
    private final Map<Integer, User> usersByID = new HashMap<>();
    private int statusIDC = 1;
    private int orderCount = 0;

    private SDKServerStub(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static SDKServerStub start(String appKey) throws IOException {
        final SDKServerStub stub = new SDKServerStub(appKey);
        HttpRequest.setConnectionFactory(new HttpRequest.ConnectionFactory() {
            @Override
            public HttpURLConnection create(URL url) throws IOException {
                return (HttpURLConnection) new URL("http", "127.0.0.1", stub.port, url.getFile()).openConnection(Proxy.NO_PROXY);
            }

            @Override
            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                return create(url);
            }
        });
        return stub;
    }

    public void stop() {
        HttpRequest.setConnectionFactory(HttpRequest.ConnectionFactory.DEFAULT);
        server.stop(0);
    }

    public int getPort() {
        return port;
    }

    public synchronized void setStatusIDC(int statusIDC) {
        this.statusIDC = statusIDC;
    }

    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            // The path is cut from the raw request target: parsed as a URI, "//uc/pay/..." would lose "//uc" as an authority.
            String target = exchange.getRequestURI().toString();
            String path = target.indexOf('?') < 0 ? target : target.substring(0, target.indexOf('?'));
            String reply = answer(exchange.getRequestMethod(), path, params);
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private synchronized String answer(String method, String path, Map<String, String> params) throws JSONException {
        requests.add(new Recorded(method, path, params));
        if (path.equals("/api/getToken.html")) {
            return getToken(params).toString();
        } else if (path.equals("/api/bindIDCard.html")) {
            return bindIDCard(params).toString();
        } else if (path.endsWith("/uc/pay/getOrder.do")) {
            return getOrder(params).toString();
        } else if (path.startsWith("/appSysUser/")) {
            return new JSONObject().put("state", 1).toString();
        }
        return null;
    }

    private JSONObject getToken(Map<String, String> params) throws JSONException {
        String extension = params.get("extension");
        String key;
        try {
            JSONObject login = new JSONObject(extension == null ? "" : extension);
            key = login.optString("openid");
            if (key.isEmpty()) {
                key = login.optString("code");
            }
        } catch (JSONException e) {
            return failure("state", 0, "登录数据格式错误");
        }
        if (key.isEmpty()) {
            return failure("state", 0, "登录数据缺少openid或code");
        }
        User user = usersByFuseID.containsKey(key) ? usersByFuseID.get(key) : usersByKey.get(key);
        if (user == null) {
            user = new User();
            user.userID = 10001 + usersByID.size();
            user.key = key;
            usersByKey.put(key, user);
            usersByFuseID.put("F" + user.userID, user);
            usersByID.put(user.userID, user);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        JSONObject data = new JSONObject()
                .put("userID", user.userID)
                .put("fuseUserID", "F" + user.userID)
                .put("token", user.token)
                .put("suid", user.key)
                .put("extension", extension)
                .put("isBindCard", user.certified ? 1 : 0)
                .put("statusIDC", statusIDC);
        return new JSONObject().put("state", 1).put("data", data);
    }

    private JSONObject bindIDCard(Map<String, String> params) throws JSONException {
        User user = null;
        try {
            user = usersByID.get(Integer.parseInt(String.valueOf(params.get("userID"))));
        } catch (NumberFormatException ignored) {
        }
        String name = params.get("name");
        String idCard = params.get("idCard");
        if (user == null) {
            return failure("state", 0, "用户不存在");
        } else if (user.token == null || !user.token.equals(params.get("token"))) {
            return failure("state", 0, "登录已失效，请重新登录");
        } else if (name == null || name.isEmpty()) {
            return failure("state", 0, "姓名不能为空");
        } else if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
            return failure("state", 0, "身份证号格式错误");
        }
        user.certified = true;
        return new JSONObject().put("state", 1).put("msg", "认证成功");
    }

    private JSONObject getOrder(Map<String, String> params) throws JSONException {
        TreeMap<String, String> signed = new TreeMap<>(params);
        String sign = signed.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (sign == null || !sign.equals(md5(text.append(appKey).toString()))) {
            return failure("code", "0", "签名错误");
        }
        String cpOrderID = params.get("cpOrderID");
        if (cpOrderID == null || cpOrderID.isEmpty() || params.get("money") == null || params.get("money").isEmpty()) {
            return failure("code", "0", "订单号和金额不能为空");
        }
        String userId = params.get("userId");
        User user = usersByFuseID.get(userId);
        String orderID = "O" + (++orderCount);
        JSONObject data = new JSONObject()
                .put("orderID", orderID)
                .put("cpOrderID", cpOrderID)
                .put("url", "http://127.0.0.1:" + port + "/uc/pay/cashier.html?orderID=" + orderID)
                .put("bindUrl", "http://127.0.0.1:" + port + "/uc/pay/bind.html?userId=" + userId)
                .put("IDStatus", user != null && user.certified ? 0 : 1)
                .put("extension", params.get("extension"));
        return new JSONObject().put("code", "1").put("msg", "").put("data", data);
    }

    private static JSONObject failure(String name, Object value, String msg) throws JSONException {
        return new JSONObject().put(name, value).put("msg", msg);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
