// Stand-in for the app's backend: an HTTP server on 127.0.0.1 answering the /mall-social calls of Api.java.
package com.miterix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every call of the app's Api interface from the in-memory state in Social, inside the
 * {code, msg, data} envelope (always HTTP 200; code 200 on success), and stores and serves the
 * files PUT to the upload URLs it hands out. Start it with main (port: -Dbackend.port, 8201) or,
 * in tests, with start(0) and point the app at baseUrl() through -Dvideoapp.baseurl.
 */
public final class BackendServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private interface Handler {
        Object handle(Social.Call call);
    }

    private static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Social social;

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in listening on " + start(Integer.getInteger("backend.port", 8201)).baseUrl());
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Social s = social = new Social(baseUrl());
        open("GET", "/sso/getAuthCode", s::authCode);
        open("POST", "/sso/mobileLogin", s::login);
        open("POST", "/sso/refreshToken", s::refresh);
        open("POST", "/sso/authCodeLogin", s::codeLogin);
        open("POST", "/sso/login", s::login);
        open("POST", "/sso/password/forget", s::forgetPassword);
        route("PUT", "/sso/password/set", s::setPassword);
        route("PUT", "/sso/password/update", s::updatePassword);
        route("PUT", "/sso/phone/update", s::updatePhone);
        route("GET", "/oss/requestFileUploadUrl", s::uploadUrl);
        route("GET", "/member/selfInfo", s::selfInfo);
        route("GET", "/member/info", s::memberInfo);
        route("PUT", "/member/update", s::updateInfo);
        route("GET", "/member/top", s::topMembers);
        route("GET", "/member/search", s::searchMembers);
        route("GET", "/member/othersFollowedList", s::followerList);
        route("GET", "/member/othersFollowingList", s::followingList);
        route("PUT", "/member/followMember", s::follow);
        route("PUT", "/member/unfollowMember", s::unfollow);
        route("GET", "/member/blacklist", s::blacklist);
        route("PUT", "/member/blacklist/add", s::blackAdd);
        route("PUT", "/member/blacklist/del", s::blackDel);
        route("PUT", "/member/likeAllow", s::likeAllow);
        route("PUT", "/member/letterAllow", s::letterAllow);
        route("PUT", "/member/noteAway", s::cancelAccount);
        route("PUT", "/member/invite", s::invite);
        route("GET", "/member/serviceList", s::serviceList);
        route("GET", "/video/hotList", s::hotList);
        route("GET", "/video/recommendList", s::recommendList);
        route("GET", "/video/attentionList", s::attentionList);
        route("GET", "/video/memberVideoList", s::memberVideos);
        route("GET", "/video/memberLikeList", s::memberLikes);
        route("GET", "/video/memberPrivateList", s::memberPrivateVideos);
        route("GET", "/video/search", s::searchVideos);
        route("POST", "/video/add", s::addVideo);
        route("PUT", "/video/top", s::topVideo);
        route("DELETE", "/video/del", s::deleteVideo);
        route("PUT", "/video/like", s::like);
        route("PUT", "/video/unlike", s::unlike);
        route("GET", "/video/post/list", s::commentList);
        route("GET", "/video/post/reply/list", s::replyList);
        route("POST", "/video/post/add", s::addComment);
        route("PUT", "/video/post/like", s::likeComment);
        route("PUT", "/video/post/unlike", s::unlikeComment);
        route("DELETE", "/video/post/del", s::deleteComment);
        route("GET", "/star/startLottery", s::startLottery);
        route("POST", "/star/finishLottery", s::finishLottery);
        route("GET", "/star/list", s::myPrizes);
        route("GET", "/report/category", s::reportCategories);
        route("POST", "/report/member", s::report);
        route("GET", "/message/system/list", s::systemMessages);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** The base URL for the app's Retrofit, e.g. "http://127.0.0.1:8201/" (Api paths start at the root). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void open(String method, String path, Handler handler) {
        routes.put(method + " /mall-social" + path, new Route(true, handler));
    }

    private void route(String method, String path, Handler handler) {
        routes.put(method + " /mall-social" + path, new Route(false, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod(), path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                file(exchange, method, path, body);
                return;
            }
            JsonObject reply = new JsonObject();
            Route route = routes.get(method + " " + path);
            if (route == null) {
                reply.addProperty("code", 404);
                reply.addProperty("msg", "没有这个接口: " + method + " " + path);
                send(exchange, 404, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Social.Call call = new Social.Call();
                fields(exchange.getRequestURI().getRawQuery(), call.params);
                String text = new String(body, StandardCharsets.UTF_8).trim();
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (!text.isEmpty() && (type != null && type.contains("json") || text.startsWith("{"))) {
                    json(text, call.params);
                } else {
                    fields(text, call.params);
                }
                Object data;
                synchronized (social) {
                    if (!route.open) {
                        call.me = social.memberOf(exchange.getRequestHeaders().getFirst("Authorization"));
                    }
                    data = route.handler.handle(call);
                }
                reply.addProperty("code", 200);
                reply.addProperty("msg", "操作成功");
                reply.add("data", gson.toJsonTree(data));
            } catch (Social.Fail fail) {
                reply.addProperty("code", fail.code);
                reply.addProperty("msg", fail.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * PUT stores a file at a path handed out by requestFileUploadUrl, sent to that URL with its
     * signature; GET and HEAD serve it, with byte ranges.
     */
    private void file(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        if (method.equals("PUT")) {
            String signature = social.slots.get(path);
            if (signature == null || !signature.equals(exchange.getRequestURI().getRawQuery())) {
                send(exchange, 403, "text/plain", "no upload URL with this signature was handed out".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            social.files.put(path, new Social.Blob(type == null ? "application/octet-stream" : type, body));
            send(exchange, 200, null, null);
            return;
        }
        Social.Blob blob = social.files.get(path);
        if (blob == null || !method.equals("GET") && !method.equals("HEAD")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = blob.data.length, from = 0, to = length - 1;
        int status = 200;
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (range.matches() && !(range.group(1) + range.group(2)).isEmpty()) {
            if (range.group(1).isEmpty()) {
                from = Math.max(0, length - Long.parseLong(range.group(2)));
            } else {
                from = Long.parseLong(range.group(1));
                to = range.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(range.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, null, null);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        byte[] part = Arrays.copyOfRange(blob.data, (int) from, (int) to + 1);
        send(exchange, status, blob.type, method.equals("HEAD") ? null : part);
    }

    /**
     * k=v pairs split on '&' and the first '=', percent-decoded ('+' is a space).
     */
    private static void fields(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s.replace('+', ' ');
        }
    }

    private static void json(String text, Map<String, String> into) {
        JsonElement element;
        try {
            element = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new Social.Fail(400, "请求体不是合法的JSON");
        }
        if (!element.isJsonObject()) {
            throw new Social.Fail(400, "请求体须为JSON对象");
        }
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonNull()) {
                into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }
}
