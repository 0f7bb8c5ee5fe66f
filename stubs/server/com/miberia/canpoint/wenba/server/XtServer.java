// Replacement for the app's own server (all hosts the app names): one loopback HTTP port, routes by path + `action`,
// state in memory (State), catalogue from stubs/server/data.json.
package com.miberia.canpoint.wenba.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class XtServer {

    public interface Api {
        Object call(Req r) throws Exception;
    }

    /** A binary answer (image, APK). */
    public record Bytes(String type, byte[] data) {
    }

    public final State state;
    /** Each request's route ("live?live.getadimg", "img/splash_ad.png"), in order: for tests. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();

    public XtServer(State state, int port) throws IOException {
        this.state = state;
        UserApi.register(this);
        AppApi.register(this);
        CourseApi.register(this);
        VipApi.register(this);
        LiveApi.register(this);
        CoinApi.register(this);
        PayApi.register(this);
        OldUserApi.register(this);
        OldShopApi.register(this);
        OldZoneApi.register(this);
        OldQaApi.register(this);
        ZoneApi.register(this);
        PeopleApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0: a free one) with the catalogue of stubs/server/data.json (path from the project root). */
    public static XtServer start(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Path.of("stubs/server/data.json"))) {
            return new XtServer(new Gson().fromJson(in, State.class), port);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds an endpoint, written as the app writes it: "live?action=live.samelogin", "my/index/userinfo". */
    public void route(String uri, Api api) {
        String[] parts = uri.split("\\?", 2);
        routes.put(key(path(parts[0]), parts.length > 1 ? query(parts[1]).get("action") : null), api);
    }

    private static String key(String path, String action) {
        return action == null ? path : path + "?" + action.toLowerCase();
    }

    /** Lower case, no duplicate/leading/trailing slashes, trailing "/index" dropped (live/index/index = live). */
    static String path(String path) {
        String p = path.toLowerCase().replaceAll("/+", "/").replaceAll("^/|/$", "");
        while (p.endsWith("/index")) p = p.substring(0, p.length() - 6);
        return p;
    }

    static Map<String, String> query(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = path(ex.getRequestURI().getRawPath()), rawQuery = ex.getRequestURI().getRawQuery();
        if (path.isEmpty() && rawQuery != null && rawQuery.startsWith("/")) path = path(rawQuery);    // HOST/?/appjson/category/
        Req r = new Req(state, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        r.params.putAll(query(rawQuery));
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded"))
            r.params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        if (type.startsWith("multipart/form-data")) multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        String route = key(path, r.params.get("action"));
        requests.add(route);
        Api api = routes.get(route);
        // ThinkPHP style: the path goes on with name/value pairs (Index/AppShop/get_cate_type/subject_id/71/nianji_id/7)
        String[] seg = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/+");
        for (int k = seg.length - 1; api == null && k > 0; k--)
            if ((api = routes.get(path(String.join("/", Arrays.copyOf(seg, k))))) != null)
                for (int i = k; i < seg.length; i += 2) r.params.put(seg[i], i + 1 < seg.length ? decode(seg[i + 1]) : "");
        Object answer;
        int code = 200;
        try {
            if (path.startsWith("img/")) answer = image(state, path);
            else if (api == null) {
                System.err.println("XtServer: no route for " + ex.getRequestURI());
                code = 404;
                answer = no("没有这个接口");
            } else synchronized (state) {
                answer = api.call(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = no(String.valueOf(e));
        }
        Bytes out = answer instanceof Bytes ? (Bytes) answer
                : new Bytes("application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", out.type());
        ex.sendResponseHeaders(code, out.data().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.data());
        }
    }

    /** multipart/form-data: the text fields join the parameters, the files (parts with a filename) go to Req.files. */
    private static void multipart(Req r, byte[] body, String boundary) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) r.files.put(name.group(1), value);
            else r.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    /** img/NAME: an uploaded image, or a small PNG of one colour taken from the name. */
    static Bytes image(State state, String path) throws IOException {
        byte[] upload = state.uploads.get(path.substring(4));
        if (upload != null) return new Bytes("image/jpeg", upload);
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(path.hashCode() | 0x404040));
        g.fillRect(0, 0, 96, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new Bytes("image/png", png.toByteArray());
    }

    /** One request: its parameters (query and form fields merged) and files. */
    public static class Req {
        public final State state;
        public final String base;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The files of a multipart request, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(State state, String base) {
            this.state = state;
            this.base = base;
        }

        /** The parameter, "" when absent. */
        public String p(String name) {
            return params.getOrDefault(name, "");
        }

        public int num(String name, int otherwise) {
            return p(name).matches("-?\\d+") ? Integer.parseInt(p(name)) : otherwise;
        }

        /** The user named by the guid parameter, or null. */
        public State.User user() {
            return state.users.get(p("guid"));
        }

        /** Absolute URL of a path on this server. */
        public String url(String path) {
            return base + path;
        }

        /** Absolute URL of an image named in the data file. */
        public String img(String name) {
            return name.startsWith("http") ? name : url("img/" + name);
        }
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Envelope E1: status "y", error code "0". */
    public static Map<String, Object> yes(Object data) {
        return map("status", "y", "info", "", "error", map("errorCode", "0", "errorMsg", ""), "data", data);
    }

    /** Envelope E1 with a business error code (status still "y"). */
    public static Map<String, Object> refuse(String code, String msg) {
        return map("status", "y", "info", msg, "error", map("errorCode", code, "errorMsg", msg));
    }

    /** Envelope E1: status "n". */
    public static Map<String, Object> no(String msg) {
        return map("status", "n", "info", msg, "error", map("errorCode", "1", "errorMsg", msg));
    }

    /** Envelope E2: status.succeed 1. */
    public static Map<String, Object> succeed(Object data) {
        return map("status", map("succeed", 1, "message", ""), "data", data);
    }

    /** Envelope E2: status.succeed 0. */
    public static Map<String, Object> failed(String msg) {
        return map("status", map("succeed", 0, "message", msg));
    }

    /** The rows of page `page` (from 1) of `pagesize` (10 by default) put into the envelope as data, with page.total. */
    public static Map<String, Object> paged(Map<String, Object> envelope, List<?> all, Req r) {
        int size = Math.max(1, r.num("pagesize", 10)), page = Math.max(1, r.num("page", 1));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        envelope.put("data", new ArrayList<>(all.subList(from, to)));
        envelope.put("page", map("total", all.size()));
        return envelope;
    }

    /** The whole days from now to the moment (ms), a part of a day counted as one; 0 once it has passed. */
    public static long daysLeft(long end) {
        return (Math.max(0, end - System.currentTimeMillis()) + 86399999L) / 86400000L;
    }
}
