/*
 * Stand-in for every server the app talks to (the coded https://<host>.example URLs): the app's API
 * (/vax-service, /app-service, /service, /param-service ... routed by path only), the object storage
 * of the audio upload, the market candles market.OkxApi reads, and plain files (sample mp3/mp4,
 * upgrade APK, images, the pages the app's web views open). Loopback only, plain JDK.
 * Own code written from the app's callers and DTOs. WeChat sign-in and payment are plain
 * stand-ins: no build time in the config (the app stays a trial), payments never get paid.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class StandInServer {

    /** Pay status codes the app knows (status.TaskStatusUtils): 0 unpaid, 1 paying, 2 paid, 3 failed. */
    static final int PAY_FAILED = 3;

    static class User {
        long id;
        String phone, nickName, headimgUrl, wxOpenId;
        int score = 10, vip;
    }

    static class Token {
        final long userId;
        long expiresAt;
        Token(long userId, long expiresAt) { this.userId = userId; this.expiresAt = expiresAt; }
    }

    static class Task {
        int id;
        long userId, createdAt;
        String taskId, audioUrl, locale;
        int seconds;
        boolean audioFound;
    }

    interface Handler {
        Object handle(Map<String, String> query, Map<String, Object> body, User user) throws Exception;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();

    // state (guarded by this)
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Map<String, Object>> articles = new ArrayList<>();
    private final Map<Integer, Integer> payments = new HashMap<>();
    private final Map<String, String> parameters = new HashMap<>();
    private final Map<String, List<String[]>> candles = new HashMap<>();
    private final List<String> notices = new ArrayList<>();
    private final List<String> shares = new ArrayList<>();
    private long nextUserId = 1000;
    private int nextTaskId = 1, nextPaymentId = 1;
    private long accessTtl = TimeUnit.HOURS.toMillis(2), refreshTtl = TimeUnit.DAYS.toMillis(30);
    private long taskMillis = 2000;
    private int versionCode = 160;
    private String versionUrl;
    private boolean tetrisEnable = true;
    private String tetrisFailureMsg;

    // objects uploaded (path -> bytes) and generated files
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, byte[]> generated = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        versionUrl = base() + "/app/app-release.apk";
        parameters.put("OkxInstIds", "BTC-USDT,ETH-USDT");
        for (int i = 1; i <= 20; i++) {
            articles.add(obj("id", i, "type", i % 2 + 1, "title", "文章 " + i, "content", "这是第 " + i + " 篇文章的内容。",
                    "imgUrl", base() + "/img/article.png", "viewCount", 100 + i,
                    "publishTime", String.format("2024-05-%02d 08:00:00", i)));
        }
        registerRoutes();
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        System.out.println("StandInServer listening on " + s.base());
        return s;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:<port>, the base of the URLs this server hands out. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- test controls ----

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Every access token handed out so far is expired (refresh tokens stay valid). */
    public synchronized void expireTokens() {
        for (Token t : accessTokens.values()) t.expiresAt = 0;
    }

    /** Every refresh token handed out so far is expired, so a refresh fails. */
    public synchronized void expireRefreshTokens() {
        for (Token t : refreshTokens.values()) t.expiresAt = 0;
    }

    public synchronized void setTokenTtl(long accessMillis, long refreshMillis) {
        accessTtl = accessMillis;
        refreshTtl = refreshMillis;
    }

    public synchronized void setVersion(int versionCode, String versionUrl) {
        this.versionCode = versionCode;
        this.versionUrl = versionUrl;
    }

    public synchronized void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    /** Rows [ts, open, high, low, close, vol, ...], newest first, answered for instId. */
    public synchronized void setCandles(String instId, List<String[]> rows) {
        candles.put(instId, new ArrayList<>(rows));
    }

    public synchronized List<String> notices() {
        return new ArrayList<>(notices);
    }

    public synchronized void setTetris(boolean enable, String failureMsg) {
        tetrisEnable = enable;
        tetrisFailureMsg = failureMsg;
    }

    /** Minutes left of the user signed in with this phone; false when there is no such user. */
    public synchronized boolean setScore(String phone, int minutes) {
        User u = userByPhone(phone);
        if (u != null) u.score = minutes;
        return u != null;
    }

    /** A task runs this long before it ends (Success, or Failure when its audio is not here). */
    public synchronized void setTaskMillis(long millis) {
        taskMillis = millis;
    }

    /** Bytes stored at this path by an upload, or null. */
    public byte[] object(String path) {
        return objects.get(path);
    }

    // ---- API ----

    private void route(String key, boolean token, Handler h) {
        routes.put(key, h);
        needsToken.put(key, token);
    }

    private void registerRoutes() {
        // The code reaches no phone: it is only printed and kept for lastCode.
        route("validCode/send", false, (q, b, u) -> {
            String phone = q.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return answer(400, "手机号格式错误", null);
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[StandInServer] validCode phone=" + phone + " code=" + code);
            return answer(200, "验证码已发送", null);
        });
        route("user/login", false, (q, b, u) -> {
            String phone = str(b.get("phone"));
            if (!checkCode(phone, str(b.get("validCode")))) return answer(400, "验证码错误", null);
            User user = userByPhone(phone);
            if (user == null) {
                user = newUser();
                user.phone = phone;
                user.nickName = "手机用户";
            }
            return answer(200, "登录成功", session(user));
        });
        // Any non-empty code signs in one shared user. The code is never exchanged with WeChat for
        // the caller's own openid, so every WeChat sign-in lands on the same account.
        route("wechat/login", false, (q, b, u) -> {
            if (str(b.get("code")).isEmpty()) return answer(400, "参数错误", null);
            User user = null;
            for (User x : users.values()) if ("wx-stand-in".equals(x.wxOpenId)) user = x;
            if (user == null) {
                user = newUser();
                user.wxOpenId = "wx-stand-in";
                user.nickName = "微信用户";
            }
            return answer(200, "登录成功", session(user));
        });
        route("user/refreshToken", false, (q, b, u) -> {
            Token t = refreshTokens.get(str(b.get("refreshToken")));
            User user = t == null ? null : users.get(t.userId);
            if (user == null || t.expiresAt < System.currentTimeMillis()) {
                return answer(401, "登录已过期，请重新登录", null);
            }
            accessTokens.remove(str(b.get("accessToken")));
            String access = newToken();
            accessTokens.put(access, new Token(user.id, System.currentTimeMillis() + accessTtl));
            return answer(200, "成功", sessionMap(user, access, str(b.get("refreshToken"))));
        });
        route("user/getUserInfo", true, (q, b, u) -> {
            return answer(200, "成功", obj("id", u.id, "phone", u.phone, "nickName", u.nickName,
                    "headimgUrl", u.headimgUrl, "wxOpenId", u.wxOpenId, "score", u.score));
        });
        route("user/updatePhone", true, (q, b, u) -> {
            String phone = str(b.get("phone"));
            if (!checkCode(phone, str(b.get("validCode")))) return answer(400, "验证码错误", null);
            User other = userByPhone(phone);
            if (other != null && other != u) return answer(400, "手机号已被使用", null);
            u.phone = phone;
            return answer(200, "修改成功", null);
        });
        route("user/logout", true, (q, b, u) -> {
            dropTokens(u.id);
            return answer(200, "已退出登录", null);
        });
        route("user/destroy", true, (q, b, u) -> {
            dropTokens(u.id);
            users.remove(u.id);
            tasks.removeIf(t -> t.userId == u.id);
            return answer(200, "账号已注销", null);
        });
        route("app/getConfig", false, (q, b, u) -> {
            // No buildTime: the app stays a trial.
            return answer(200, "成功", obj("noticeTip", "欢迎使用", "freeMinutes", 5, "freeLimitCount", 3,
                    "maxAudioMinutes", 300, "versionCode", versionCode, "versionUrl", versionUrl));
        });
        route("pay/recharge", true, (q, b, u) -> {
            int money = num(b.get("money"));
            if (money <= 0 || money > 100000) return answer(400, "充值金额错误", null);
            int id = nextPaymentId++;
            payments.put(id, PAY_FAILED);
            // aliPayData is a plain unsigned query string, not a signed order that an Alipay
            // client could pay.
            return answer(200, "成功", obj("paymentId", id, "aliPayData", "app_id=stand-in&out_trade_no=" + id
                    + "&total_amount=" + money / 100.0 + "&subject=" + str(b.get("description"))));
        });
        route("pay/getStatus", true, (q, b, u) -> {
            Integer status = payments.get(parseInt(q.get("paymentId")));
            return status == null ? answer(400, "订单不存在", null) : answer(200, "成功", status);
        });
        route("transcribe/create", true, (q, b, u) -> {
            String audioUrl = str(b.get("audioUrl"));
            if (audioUrl.isEmpty() || b.get("audioSeconds") == null) return answer(400, "参数错误", null);
            int seconds = num(b.get("audioSeconds"));
            int minutes = Math.max(1, (seconds + 59) / 60);
            if (u.score < minutes) {
                int payMoney = (minutes - u.score) * 100;
                return answer(1009, "剩余时长不足", obj("payMoney", payMoney,
                        "payTip", "剩余时长不足，还需" + (minutes - u.score) + "分钟，需支付" + payMoney / 100 + "元"));
            }
            u.score -= minutes;
            Task t = new Task();
            t.id = nextTaskId++;
            t.taskId = UUID.randomUUID().toString().replace("-", "");
            t.userId = u.id;
            t.createdAt = System.currentTimeMillis();
            t.audioUrl = audioUrl;
            t.locale = str(b.get("locale"));
            t.seconds = seconds;
            String path = urlPath(audioUrl);
            t.audioFound = objects.containsKey(path) || path.equals("/sample/sample.mp3");
            tasks.add(t);
            return answer(200, "成功", obj("taskId", t.taskId));
        });
        route("transcribe/query", true, (q, b, u) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (tasks.get(i).userId == u.id) mine.add(taskMap(tasks.get(i)));
            }
            return answer(200, "成功", page(mine, b));
        });
        route("transcribe/delete", true, (q, b, u) -> {
            int id = parseInt(q.get("id"));
            boolean removed = tasks.removeIf(t -> t.id == id && t.userId == u.id);
            return removed ? answer(200, "删除成功", null) : answer(400, "任务不存在", null);
        });
        route("transcribe/getViewUrl", true, (q, b, u) -> {
            Task t = task(q.get("taskId"));
            if (t == null || t.userId != u.id) return answer(400, "任务不存在", null);
            return answer(200, "成功", base() + "/vax-web/result.html?taskId=" + t.taskId);
        });
        route("article/query", false, (q, b, u) -> answer(200, "成功", page(articles, b)));
        route("share/fetch", false, (q, b, u) -> {
            return answer(200, "成功", obj("shareUrl", base() + "/vax-web/article.html?id=1",
                    "shareTip", "分享文章到朋友圈，可获得免费时长", "shareTicket", newToken(),
                    "description", "分享说明", "article", articles.get(0)));
        });
        route("share/insert", true, (q, b, u) -> {
            shares.add(u.id + ":" + b.get("articleId") + ":" + b.get("shareTicket"));
            return answer(200, "分享成功", null);
        });
        route("tetris/canPlay", true, (q, b, u) -> {
            return answer(200, "成功", obj("enable", tetrisEnable, "failureMsg", tetrisFailureMsg));
        });
        route("parameter/get", false, (q, b, u) -> {
            String key = q.get("key");
            if (!parameters.containsKey(key)) return answer(200, "成功", null);
            return answer(200, "成功", obj("id", 1, "paramKey", key, "paramValue", parameters.get(key),
                    "createTime", date(0), "updateTime", date(System.currentTimeMillis())));
        });
        route("emailNotice/send", false, (q, b, u) -> {
            notices.add(str(b.get("notice")));
            System.out.println("[StandInServer] emailNotice " + b.get("notice"));
            return answer(200, "成功", null);
        });
        // Answers in the OKX candles shape but ignores bar, after and before. Set rows are
        // returned as given, and made-up rows are flat and 15 minutes apart, newest first: with no
        // rows and limit 3, the timestamps are the current quarter hour and the two before it. The
        // limit is not capped at 300, and an unknown instId gets made-up rows instead of an error.
        route("market/candles", false, (q, b, u) -> {
            List<String[]> rows = candles.get(q.get("instId"));
            int limit = q.containsKey("limit") ? parseInt(q.get("limit")) : 100;
            List<Object> data = new ArrayList<>();
            long now = System.currentTimeMillis() / 900000 * 900000;
            for (int i = 0; i < limit && (rows == null || i < rows.size()); i++) {
                data.add(rows != null ? List.of(rows.get(i))
                        : List.of("" + (now - i * 900000L), "100", "100.5", "99.5", "100", "10", "1000", "1000", "1"));
            }
            return obj("code", "0", "msg", "", "data", data);
        });
    }

    /** The app's envelope; code comes first. */
    private static Map<String, Object> answer(int code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    /** A JSON object of key/value pairs, in order. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private boolean checkCode(String phone, String code) {
        if (phone.isEmpty() || code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.headimgUrl = base() + "/img/avatar.png";
        users.put(u.id, u);
        return u;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Map<String, Object> session(User u) {
        String access = newToken(), refresh = newToken();
        long now = System.currentTimeMillis();
        accessTokens.put(access, new Token(u.id, now + accessTtl));
        refreshTokens.put(refresh, new Token(u.id, now + refreshTtl));
        return sessionMap(u, access, refresh);
    }

    private static Map<String, Object> sessionMap(User u, String access, String refresh) {
        return obj("userId", u.id, "nickName", u.nickName, "headimgUrl", u.headimgUrl, "score", u.score,
                "vip", u.vip, "accessToken", access, "refreshToken", refresh);
    }

    private void dropTokens(long userId) {
        accessTokens.values().removeIf(t -> t.userId == userId);
        refreshTokens.values().removeIf(t -> t.userId == userId);
    }

    private Task task(String taskId) {
        for (Task t : tasks) if (t.taskId.equals(taskId)) return t;
        return null;
    }

    private String status(Task t) {
        if (System.currentTimeMillis() - t.createdAt < taskMillis) return "Running";
        return t.audioFound ? "Success" : "Failure";
    }

    /**
     * No speech is recognized: the result is one fixed line naming the audio URL and locale.
     */
    private static String result(Task t) {
        return "transcript of " + t.audioUrl + " (" + t.locale + ")";
    }

    private Map<String, Object> taskMap(Task t) {
        String status = status(t);
        return obj("id", t.id, "taskId", t.taskId, "taskStatus", status,
                "taskResult", status.equals("Success") ? result(t) : null, "audioDuration", t.seconds,
                "updateTime", date(status.equals("Running") ? t.createdAt : t.createdAt + taskMillis));
    }

    /** PageDTO {total, count (pages), current, size, rows} of pageNo/pageSize in the body. */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, Object> body) {
        int pageNo = Math.max(1, body.get("pageNo") == null ? 1 : num(body.get("pageNo")));
        int size = Math.max(1, body.get("pageSize") == null ? 15 : num(body.get("pageSize")));
        int from = Math.min(all.size(), (pageNo - 1) * size), to = Math.min(all.size(), from + size);
        return obj("total", all.size(), "count", (all.size() + size - 1) / size, "current", pageNo, "size", size,
                "rows", new ArrayList<>(all.subList(from, to)));
    }

    private static String urlPath(String url) {
        try {
            return str(URI.create(url).getPath());
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : parseInt(str(o));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] seg = path.split("/");
            String key = seg.length >= 3 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : "";
            if (!method.equals("PUT") && routes.containsKey(key)) {
                Object answer = api(key, query, body, ex.getRequestHeaders().getFirst("token"));
                System.out.println("[StandInServer] " + method + " " + path + " -> "
                        + (answer instanceof Map ? ((Map<?, ?>) answer).get("code") : ""));
                send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") || method.equals("POST") && path.startsWith("/oss/")) {
                objects.put(path, body);
                System.out.println("[StandInServer] stored " + path + " (" + body.length + " bytes)");
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                file(ex, path, query);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Json.write(answer(500, "系统内部错误", null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Object api(String key, Map<String, String> query, byte[] body, String token) throws Exception {
        User user = null;
        if (needsToken.get(key)) {
            Token t = token == null ? null : accessTokens.get(token);
            user = t == null ? null : users.get(t.userId);
            if (user == null || t.expiresAt < System.currentTimeMillis()) return answer(401, "未经授权", null);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Object parsed = text.isEmpty() ? null : Json.parse(text);
        @SuppressWarnings("unchecked")
        Map<String, Object> map = parsed instanceof Map ? (Map<String, Object>) parsed : new HashMap<>();
        return routes.get(key).handle(query, map, user);
    }

    private void file(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        byte[] bytes = objects.get(path);
        String type = "application/octet-stream";
        if (bytes != null) {
            type = path.endsWith(".mp3") ? "audio/mpeg" : type;
        } else if (path.equals("/sample/sample.mp3")) {
            bytes = media("sample.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-q:a", "9");
            type = "audio/mpeg";
        } else if (path.equals("/sample/sample.mp4")) {
            bytes = media("sample.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                    "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-pix_fmt", "yuv420p", "-shortest");
            type = "video/mp4";
        } else if (path.equals("/app/app-release.apk")) {
            bytes = generated.computeIfAbsent("apk", k -> apk());
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            bytes = generated.computeIfAbsent("png", k -> png());
            type = "image/png";
        } else if (path.endsWith(".html") || path.startsWith("/tetris-web/")) {
            String html = page(path, query);
            bytes = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, ex.getRequestMethod().equals("HEAD") ? null : bytes);
        }
    }

    private synchronized String page(String path, Map<String, String> query) {
        if (path.endsWith("/article.html")) {
            int id = parseInt(query.get("id"));
            for (Map<String, Object> a : articles) {
                if (a.get("id").equals(id)) return html(str(a.get("title")), str(a.get("content")));
            }
            return html("文章", "文章不存在");
        }
        if (path.endsWith("/extract.html")) return html("文字提取网页版", "上传音视频文件，提取其中的文字。");
        if (path.endsWith("/result.html")) {
            Task t = task(query.get("taskId"));
            return t == null ? null : html("提取结果", "Success".equals(status(t)) ? result(t) : status(t));
        }
        if (path.startsWith("/tetris-web/")) {
            return html("俄罗斯方块", "userId=" + str(query.get("userId")) + " cashScore=" + str(query.get("cashScore")));
        }
        return null;
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1><p id=\"text\">" + escape(text) + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A short clip made by Debian's ffmpeg on first use; null when ffmpeg is missing or fails. */
    private byte[] media(String name, String... input) {
        byte[] cached = generated.get(name);
        if (cached != null) return cached;
        synchronized (generated) {
            if (generated.containsKey(name)) return generated.get(name);
            try {
                File dir = Files.createTempDirectory("standin").toFile();
                File out = new File(dir, name);
                List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
                cmd.addAll(List.of(input));
                cmd.add(out.getPath());
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0 || !out.isFile()) {
                    p.destroyForcibly();
                    return null;
                }
                byte[] bytes = Files.readAllBytes(out.toPath());
                out.delete();
                dir.delete();
                generated.put(name, bytes);
                return bytes;
            } catch (IOException e) {
                return null;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /**
     * A zip holding one text file, with no manifest or signature, so it is not an installable APK.
     */
    private static byte[] apk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("stand-in upgrade package".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png() {
        try {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) image.setRGB(x, y, (x - 32) * (x - 32) + (y - 32) * (y - 32) < 900
                        ? new Color(64, 160, 255).getRGB() : Color.WHITE.getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes == null || bytes.length == 0 ? -1 : bytes.length);
        if (bytes != null && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Minimal JSON: writes Map/List/String/Number/Boolean/null, parses objects, arrays and literals. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            if (j.ws() != text.length()) throw new IllegalArgumentException("trailing text at " + j.i);
            return v;
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        private static void write(StringBuilder b, Object o) {
            if (o == null || o instanceof Number || o instanceof Boolean) {
                b.append(o);
            } else if (o instanceof Map || o instanceof List) {
                boolean map = o instanceof Map;
                b.append(map ? '{' : '[');
                String sep = "";
                for (Object e : map ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
                    b.append(sep);
                    sep = ",";
                    if (map) {
                        write(b, String.valueOf(((Map.Entry<?, ?>) e).getKey()));
                        b.append(':');
                        e = ((Map.Entry<?, ?>) e).getValue();
                    }
                    write(b, e);
                }
                b.append(map ? '}' : ']');
            } else {
                b.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }

        private int ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i;
        }

        private char next() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            return s.charAt(i++);
        }

        private Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                char end = c == '{' ? '}' : ']';
                if (ws() < s.length() && s.charAt(i) == end) { i++; return c == '{' ? m : l; }
                do {
                    if (c == '{') {
                        String k = (String) value();
                        if (next() != ':') throw new IllegalArgumentException("expected : at " + (i - 1));
                        m.put(k, value());
                    } else {
                        l.add(value());
                    }
                    c = next();
                    if (c != ',' && c != end) throw new IllegalArgumentException("bad list at " + (i - 1));
                    if (c == ',') c = end == '}' ? '{' : '[';
                } while (c != end);
                return end == '}' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                while ((c = s.charAt(i++)) != '"') {
                    if (c != '\\') { b.append(c); continue; }
                    c = s.charAt(i++);
                    if (c == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
                }
                return b.toString();
            }
            int start = --i;
            while (i < s.length() && "+-0123456789.eEtrufalsn".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.equals("true") || n.equals("false")) return Boolean.valueOf(n);
            if (n.equals("null")) return null;
            if (n.matches("-?\\d+")) return Long.valueOf(n);
            return Double.valueOf(n); // NumberFormatException (an IllegalArgumentException) on junk
        }
    }
}
