// Stand-in for the app's server, which can't be had here: a small working replacement of the
// endpoints the app's tasks call, as ../shared/api.md describes them. Accounts, verification codes
// (printed on the console and the log, as no SMS gateway can be had), tokens with an expiry,
// pictures with a smaller copy, ads with paging and search, and banners from a folder. Data lives
// in memory. Start: ApiServer [--port N] [--banners DIR], on 127.0.0.1.
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Each request under /v1 goes to handle, which merges query and form-encoded body parameters,
 * picks a handler by path and runs it while holding the server's lock, so the shared maps and
 * lists are touched by one request at a time. Account, ad and banner handlers return a map of
 * code, msg and optional data, which Gson writes with HTTP status 200 even when the code inside
 * reports a refusal. Uploads that fail, picture downloads and unknown paths write their own status
 * instead. A code from sendCode for type 1, 2 or 3 must come before register, loginByCaptcha or
 * updatePasswd, which each use it up.
 */
public class ApiServer {
    static final Logger LOG = Logger.getLogger("apiserver");
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    static final long TOKEN_LIFETIME_MS = 7 * 24 * 3600 * 1000L;
    static final String[] PROFILE_FIELDS = {"userName", "company", "label", "location", "website",
            "jobPosition", "jobDesc", "commanyAddr", "email", "wechatId", "cphone", "image"};

    static class User {
        String userId, phone, password, token;
        long tokenExpiry;
        final Map<String, String> profile = new HashMap<>();
    }

    static class Code {
        String code;
        long expiry;
    }

    static class Resource {
        byte[] bytes;
        String contentType;
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, User> usersById = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> outbox = new HashMap<>();
    final Map<String, Resource> resources = new HashMap<>();
    final List<Map<String, Object>> ads = new ArrayList<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = 8080;
        Path bannerDir = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--banners")) bannerDir = Path.of(args[i + 1]);
        }
        ApiServer server = start(port, bannerDir);
        System.out.println("API server on http://127.0.0.1:" + server.port() + "/v1");
    }

    /** Port 0 takes a free port. A banner folder may be null: then there are no banners. */
    public static ApiServer start(int port, Path bannerDir) throws IOException {
        ApiServer server = new ApiServer();
        if (bannerDir != null) server.loadBanners(bannerDir);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/v1/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to a phone for a type, as the SMS would carry it. */
    public synchronized String codeSentTo(String phone, int type) {
        return outbox.get(phone + "/" + type);
    }

    void loadBanners(Path dir) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                byte[] bytes = Files.readAllBytes(file);
                if (imageType(bytes) == null) continue;
                Map<String, Object> banner = new LinkedHashMap<>();
                String now = now();
                banner.put("bannerId", banners.size() + 1);
                banner.put("bannerName", file.getFileName().toString());
                banner.put("resId", store(bytes));
                banner.put("delFlag", "0");
                banner.put("isShow", 1);
                banner.put("createTime", now);
                banner.put("updateTime", now);
                banner.put("wInsDt", now);
                banners.add(banner);
            }
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/v1".length());
            Map<String, String> in = parseQuery(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                in.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            LOG.fine(exchange.getRequestMethod() + " " + path);
            Object out;
            synchronized (this) {
                switch (path) {
                    case "/users/getIdeCode": out = sendCode(in); break;
                    case "/users/register": out = register(in); break;
                    case "/users/login": out = login(in); break;
                    case "/users/loginByCaptcha": out = loginByCode(in); break;
                    case "/users/updatePasswd": out = updatePassword(in); break;
                    case "/users/updateTokenExpire": out = updateTokenExpiry(in, token); break;
                    case "/users/getUser": out = getUser(in); break;
                    case "/users/updateUserBaseMsg": out = updateUser(in, token); break;
                    case "/res/upload":
                        // The app takes any body as the new id, so a refusal has none.
                        out = upload(contentType, body, token);
                        if (out == null) {
                            send(exchange, 400, "text/plain", new byte[0]);
                            return;
                        }
                        break;
                    case "/res/download":
                    case "/res/downloadSmallImg":
                        sendImage(exchange, resources.get(in.get("resId")), path.endsWith("SmallImg"));
                        return;
                    case "/contents/publish": out = publish(in, token); break;
                    case "/contents/search": out = search(in); break;
                    case "/contents/searchByUser": out = searchByUser(in); break;
                    case "/banners/allBanners": out = reply(200, "success", Map.of("bannerItemList", banners)); break;
                    default:
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                        return;
                }
            }
            byte[] text = (out instanceof String ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json;charset=UTF-8", text);
        } catch (RuntimeException e) {
            LOG.warning("failed: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // Accounts

    Object sendCode(Map<String, String> in) {
        String phone = in.getOrDefault("phone", "");
        int type = parseInt(in.get("type"), 0);
        if (phone.length() != 11 || type < 1 || type > 3) return reply(400, "bad phone or type", null);
        boolean registered = usersByPhone.containsKey(phone);
        if (type == 1 && registered) return reply(409, "phone already registered", null);
        if (type != 1 && !registered) return reply(404, "phone not registered", null);
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.expiry = System.currentTimeMillis() + CODE_LIFETIME_MS;
        codes.put(phone + "/" + type, code);
        outbox.put(phone + "/" + type, code.code);
        String sms = "SMS to " + phone + ": your verification code is " + code.code + " (type " + type + ")";
        System.out.println(sms);
        LOG.info(sms);
        return reply(200, "success", null);
    }

    /** Takes the code: it is used up whether or not it matched. */
    boolean takeCode(String phone, int type, String given) {
        Code code = codes.remove(phone + "/" + type);
        return code != null && code.expiry > System.currentTimeMillis() && code.code.equals(given);
    }

    Object register(Map<String, String> in) {
        String phone = in.getOrDefault("phone", "");
        String password = in.getOrDefault("password", "");
        if (usersByPhone.containsKey(phone)) return reply(409, "phone already registered", null);
        if (!validPassword(password)) return reply(400, "password must be 6 to 21 characters", null);
        if (!takeCode(phone, 1, in.get("captcha"))) return reply(401, "wrong or lapsed code", null);
        User user = new User();
        user.userId = String.valueOf(usersById.size() + 1);
        user.phone = phone;
        user.password = password;
        usersByPhone.put(phone, user);
        usersById.put(user.userId, user);
        newToken(user);
        return reply(200, "success", Map.of("token", user.token, "userId", user.userId));
    }

    Object login(Map<String, String> in) {
        User user = usersByPhone.get(in.getOrDefault("phone", ""));
        if (user == null || !user.password.equals(in.get("password"))) {
            return reply(401, "wrong phone or password", null);
        }
        return loggedIn(user);
    }

    Object loginByCode(Map<String, String> in) {
        User user = usersByPhone.get(in.getOrDefault("phone", ""));
        if (user == null || !takeCode(user.phone, 2, in.get("captcha"))) {
            return reply(401, "wrong or lapsed code", null);
        }
        return loggedIn(user);
    }

    Object updatePassword(Map<String, String> in) {
        User user = usersByPhone.get(in.getOrDefault("phone", ""));
        String password = in.getOrDefault("newPw", "");
        if (user == null) return reply(404, "phone not registered", null);
        if (!validPassword(password)) return reply(400, "password must be 6 to 21 characters", null);
        if (!takeCode(user.phone, 3, in.get("captcha"))) return reply(401, "wrong or lapsed code", null);
        user.password = password;
        return loggedIn(user);
    }

    Object loggedIn(User user) {
        newToken(user);
        return reply(200, "success", Map.of("userId", user.userId, "token", user.token));
    }

    Object updateTokenExpiry(Map<String, String> in, String token) {
        User user = usersByPhone.get(in.getOrDefault("phone", ""));
        if (user == null) return reply(404, "phone not registered", null);
        if (token != null && !token.equals(user.token)) return reply(401, "token is not this user's", null);
        user.tokenExpiry = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        return reply(200, "success", Map.of("userID", user.userId, "token", user.token));
    }

    Object getUser(Map<String, String> in) {
        User user = usersById.get(in.getOrDefault("userid", ""));
        if (user == null || !validToken(user, in.get("token"))) return reply(401, "invalid token", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("phone", user.phone);
        for (String field : PROFILE_FIELDS) data.put(field, user.profile.get(field));
        return reply(200, "success", data);
    }

    Object updateUser(Map<String, String> in, String token) {
        User user = usersById.get(in.getOrDefault("userId", ""));
        if (user == null || !validToken(user, token)) return reply(401, "invalid token", null);
        for (String field : PROFILE_FIELDS) {
            String value = in.get(field.equals("cphone") ? "cPhone" : field);
            if (value != null) user.profile.put(field, value);
        }
        return reply(200, "success", Map.of("userId", user.userId, "token", user.token));
    }

    void newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.tokenExpiry = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
    }

    static boolean validToken(User user, String token) {
        return token != null && token.equals(user.token) && user.tokenExpiry > System.currentTimeMillis();
    }

    static boolean validPassword(String password) {
        return password.length() >= 6 && password.length() <= 21;
    }

    User userOfToken(String token) {
        for (User user : usersById.values()) {
            if (validToken(user, token)) return user;
        }
        return null;
    }

    // Pictures

    /** The new id, or null when the token is not valid or part file holds no picture. */
    String upload(String contentType, byte[] body, String token) {
        byte[] file = multipartFile(contentType, body);
        if (userOfToken(token) == null || file == null || imageType(file) == null) return null;
        return store(file);
    }

    String store(byte[] bytes) {
        Resource resource = new Resource();
        resource.bytes = bytes;
        resource.contentType = imageType(bytes);
        String id = String.valueOf(resources.size() + 1);
        resources.put(id, resource);
        return id;
    }

    /** The bytes of the part named file in a multipart/form-data body. */
    static byte[] multipartFile(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 1 && b[0] == 'B' && b[1] == 'M') return "image/bmp";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return null;
    }

    void sendImage(HttpExchange exchange, Resource resource, boolean small) throws IOException {
        if (resource == null) {
            send(exchange, 404, "text/plain", "no such resource".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = small ? smallCopy(resource) : resource.bytes;
        send(exchange, 200, small && bytes != resource.bytes ? "image/png" : resource.contentType, bytes);
    }

    /** The picture scaled so that its longest side is at most 200 px, as PNG. */
    static byte[] smallCopy(Resource resource) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(resource.bytes));
        if (image == null) return resource.bytes;
        int longest = Math.max(image.getWidth(), image.getHeight());
        if (longest <= 200) return resource.bytes;
        int width = Math.max(1, image.getWidth() * 200 / longest);
        int height = Math.max(1, image.getHeight() * 200 / longest);
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(scaled, "png", out);
        return out.toByteArray();
    }

    // Ads

    Object publish(Map<String, String> in, String token) {
        User user = usersById.get(in.getOrDefault("userId", ""));
        if (user == null || !validToken(user, token)) return reply(401, "invalid token", null);
        if (in.getOrDefault("content", "").trim().isEmpty()) return reply(400, "content is empty", null);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("userId", user.userId);
        for (String field : new String[]{"region", "content", "imgResIds", "keywords", "companyPortal", "profession"}) {
            ad.put(field, in.get(field));
        }
        ad.put("reward", parseInt(in.get("reward"), 0));
        ad.put("maxReward", parseInt(in.get("maxReward"), 0));
        ad.put("createTime", now());
        ads.add(0, ad);
        return reply(200, "success", null);
    }

    Object search(Map<String, String> in) {
        String keyword = in.get("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ad : ads) {
            if (keyword != null && !contains(ad.get("content"), keyword) && !contains(ad.get("keywords"), keyword)) continue;
            if (in.get("region") != null && !in.get("region").equals(ad.get("region"))) continue;
            if (in.get("profession") != null && !in.get("profession").equals(ad.get("profession"))) continue;
            found.add(ad);
        }
        return reply(200, "success", Map.of("contentDtoList", page(found, in)));
    }

    Object searchByUser(Map<String, String> in) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ad : ads) {
            if (ad.get("userId").equals(in.get("userId"))) found.add(ad);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", found.size());
        data.put("contentDtoList", page(found, in));
        return reply(200, "success", data);
    }

    /** limit rows from the row offset start, each with its owner's profile as it is now. */
    List<Map<String, Object>> page(List<Map<String, Object>> found, Map<String, String> in) {
        int start = Math.max(0, parseInt(in.get("start"), 0));
        int limit = Math.max(0, parseInt(in.get("limit"), 20));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = start; i < found.size() && rows.size() < limit; i++) {
            Map<String, Object> row = new LinkedHashMap<>(found.get(i));
            User owner = usersById.get((String) row.get("userId"));
            row.put("username", owner.profile.get("userName"));
            row.put("company", owner.profile.get("company"));
            row.put("phone", owner.phone);
            for (String field : new String[]{"cphone", "image", "wechatId", "jobPosition", "jobDesc"}) {
                row.put(field, owner.profile.get(field));
            }
            rows.add(row);
        }
        return rows;
    }

    static boolean contains(Object text, String part) {
        return text != null && ((String) text).contains(part);
    }

    // Plumbing

    Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) reply.put("data", data);
        return reply;
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
