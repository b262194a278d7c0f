/*
 * Stand-in for the app's backend (the real one can't be had): a small HTTP server (JDK HttpServer +
 * Gson) that answers every repository call of the app from stubs/server/data.json, computing each
 * answer from the request. Answers use the app's envelope {code, message, result}; image paths
 * "static/..." in the data become URLs of this server. Run alone: java backend.BackendServer [port].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class BackendServer {

    private static final int COURSE_PAGE_SIZE = 10;
    private static final int COUPON_PAGE_SIZE = 5;

    private final File dataFile;
    private final File uploadDir;
    private final HttpServer server;
    private JsonObject data;
    private int orderCount;
    private int uploadCount;

    private BackendServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        this.uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        reset();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given port (0: a free one). */
    public static BackendServer start(File dataFile, int port) throws IOException {
        return new BackendServer(dataFile, port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(new File("stubs/server/data.json"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Reloads the data file, undoing every change the requests made. */
    public synchronized void reset() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The live data, for a caller that changes what the server answers. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("static/") || path.startsWith("uploads/")) {
                File dir = path.startsWith("static/") ? new File(dataFile.getParentFile(), "static") : uploadDir;
                File file = new File(dir, path.substring(path.indexOf('/') + 1));
                send(exchange, file.isFile() ? 200 : 404, "image/png", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            } else if (path.startsWith("protocol/")) {
                JsonElement title = data.getAsJsonObject("protocols").get(path.substring("protocol/".length()));
                byte[] page = ("<html><body><h1>" + (title == null ? "404" : title.getAsString()) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                send(exchange, title == null ? 404 : 200, "text/html; charset=utf-8", page);
            } else {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JsonObject answer = answer(path, query, exchange);
                send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> q, HttpExchange exchange) throws IOException {
        switch (path) {
            case "course/classify":
                return ok(wrap("navigation", filter("classifies", c -> c.get("navigationType").getAsInt() == num(q, "pcType", 0))));
            case "course/top":
                return ok(wrap("products", top(num(q, "type", 1), num(q, "size", COURSE_PAGE_SIZE))));
            case "course/list":
                return ok(wrap("products", page(courses(q), num(q, "page", 1), num(q, "size", COURSE_PAGE_SIZE))));
            case "course/detail": {
                JsonObject course = find("courses", "pgId", num(q, "pgId", 0));
                if (course == null) {
                    return fail(404, "课程不存在");
                }
                JsonObject detail = course.deepCopy();
                if (!detail.has("videos")) {
                    detail.add("videos", new JsonArray());
                }
                return ok(detail);
            }
            case "home":
                return ok(home(num(q, "type", 1)));
            case "ads":
                return ok(filter("ads", a -> a.get("position").getAsInt() == num(q, "position", 0)));
            case "navigation":
                return ok(wrap("navigation", data.getAsJsonArray("navigation")));
            case "upload":
                return upload(exchange);
            case "user/cancellation": {
                JsonObject user = find("users", "uId", num(q, "uId", 0));
                if (user == null) {
                    return fail(404, "用户不存在");
                }
                data.getAsJsonArray("users").remove(user);
                return ok(null);
            }
            case "user/info": {
                JsonObject user = find("users", "uId", num(q, "uId", 0));
                return user == null ? fail(404, "用户不存在") : ok(user);
            }
            case "team/all":
            case "team/members":
                return team(num(q, "uId", 0), path.equals("team/all") ? 0 : num(q, "type", 1));
            case "coupon/list": {
                int page = Math.max(1, num(q, "page", 1));
                JsonObject result = wrap("coupons", page(filter("coupons", c -> c.get("uId").getAsInt() == num(q, "uId", 0)), page, COUPON_PAGE_SIZE));
                result.addProperty("page", page);
                return ok(result);
            }
            case "pay/payments":
                return ok(wrap("payment", data.getAsJsonArray("payments")));
            case "order/activity":
                return order(q);
            case "activity/list": {
                String today = LocalDate.now().toString();
                boolean recent = num(q, "type", 1) == 1;
                return ok(filter("events", e -> e.get("actShopTime").getAsString().compareTo(today) >= 0 == recent));
            }
            case "activity/detail": {
                JsonObject event = find("events", "actShopId", num(q, "id", 0));
                return event == null ? fail(404, "活动不存在") : ok(wrap("activityShoping", event));
            }
            default:
                return fail(404, "没有这个接口：" + path);
        }
    }

    /** Courses of the request: by pc type, pc id (-1: all of the type) and search text. */
    private JsonArray courses(Map<String, String> q) {
        String keyword = q.get("keyword");
        return filter("courses", c -> (!q.containsKey("pcType") || c.get("pcType").getAsInt() == num(q, "pcType", 0))
                && (num(q, "pcId", -1) == -1 || c.get("pcId").getAsInt() == num(q, "pcId", -1))
                && (keyword == null || c.get("pgTitle").getAsString().contains(keyword) || c.get("pgSummary").getAsString().contains(keyword)));
    }

    /** Rankings: 1 free, 2 hottest, 3 newest, 4 boutique, 5 you may like. */
    private JsonArray top(int type, int size) {
        Predicate<JsonObject> keep = type == 1 ? c -> c.get("pgIsPay").getAsInt() == 1
                : type == 4 ? c -> c.get("boutique").getAsInt() == 1
                : type == 5 ? c -> c.get("recommend").getAsInt() == 1 : c -> true;
        Comparator<JsonObject> order = type == 2 ? Comparator.comparingLong((JsonObject c) -> c.get("pgClickCount").getAsLong()).reversed()
                : type == 3 ? Comparator.comparing((JsonObject c) -> c.get("createTime").getAsString()).reversed()
                : Comparator.comparingInt(c -> c.get("pgId").getAsInt());
        return toArray(objects(data.getAsJsonArray("courses")).filter(keep).sorted(order).limit(size).collect(Collectors.toList()));
    }

    /** One group per classify of the type (the type's own entry aside), with up to four of its courses. */
    private JsonArray home(int type) {
        JsonArray groups = new JsonArray();
        for (JsonElement element : filter("classifies", c -> c.get("navigationType").getAsInt() == type
                && c.get("navigationId").getAsInt() != type * 1000)) {
            JsonObject classify = element.getAsJsonObject();
            JsonObject group = wrap("classify", classify);
            group.add("course", page(filter("courses", c -> c.get("pcId").equals(classify.get("navigationId"))), 1, 4));
            groups.add(group);
        }
        return groups;
    }

    /** type 0: the team's name and size; 1: the users the user brought in; 2: the users those brought in. */
    private JsonObject team(int uId, int type) {
        JsonObject user = find("users", "uId", uId);
        if (user == null) {
            return fail(404, "用户不存在");
        }
        List<Integer> direct = children(List.of(uId));
        List<Integer> indirect = children(direct);
        JsonObject team = new JsonObject();
        team.addProperty("teamName", user.get("uNickname").getAsString() + "的团队");
        team.addProperty("userCount", direct.size() + indirect.size());
        List<Integer> members = type == 1 ? direct : type == 2 ? indirect : List.of();
        team.add("members", filter("users", u -> members.contains(u.get("uId").getAsInt())));
        return ok(team);
    }

    private List<Integer> children(List<Integer> parents) {
        return objects(data.getAsJsonArray("users")).filter(u -> parents.contains(u.get("uParentId").getAsInt()))
                .map(u -> u.get("uId").getAsInt()).collect(Collectors.toList());
    }

    /** A new order per call, paid by Alipay (an order string) or WeChat (prepay data). */
    private JsonObject order(Map<String, String> q) {
        JsonObject user = find("users", "uId", num(q, "uId", 0));
        JsonObject event = find("events", "actShopId", num(q, "actShopId", 0));
        JsonObject payment = find("payments", "payId", num(q, "payId", 0));
        int count = num(q, "count", 0);
        if (user == null) {
            return fail(401, "请先登录");
        } else if (event == null) {
            return fail(404, "活动不存在");
        } else if (payment == null || payment.get("enabled").getAsInt() != 1) {
            return fail(400, "支付方式不可用");
        } else if (count < 1) {
            return fail(400, "购票数量错误");
        }
        String orderNo = "ACT" + (++orderCount);
        long amount = event.get("actShopPrice").getAsLong() * count;
        JsonObject result = new JsonObject();
        if ("alipay".equals(payment.get("payCode").getAsString())) {
            // The order string carries no sign or sign_type, unlike a real Alipay app-pay order
            // string, whose sign is made on the server with the merchant's key.
            result.addProperty("alipay", "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=" + event.get("actShopTitle").getAsString());
        } else {
            JsonObject weixin = new JsonObject();
            weixin.addProperty("appid", "YOUR_WECHAT_APP_ID");
            weixin.addProperty("mchId", 1000000001L);
            // The prepay id is made here from the local order number, whereas WeChat Pay issues it
            // from its own unified order call, so WeChat's servers do not know this one.
            weixin.addProperty("prepayId", "wx" + orderNo);
            weixin.addProperty("package", "Sign=WXPay");
            weixin.addProperty("nonceStr", Integer.toHexString((orderNo + amount).hashCode()));
            weixin.addProperty("timestamp", System.currentTimeMillis() / 1000);
            // Both nonceStr and signature are Java hash codes of the order number and amount, not
            // the WeChat Pay sign computed with the merchant key.
            weixin.addProperty("signature", Integer.toHexString((orderNo + ":" + amount).hashCode()));
            result.add("weixin", weixin);
        }
        return ok(result);
    }

    /**
     * Keeps the "filename" part of a multipart body under a name of its own and answers its URL. With
     * the fileType "avatar" the file becomes the avatar of the user whose key (the user's id, sent in
     * the header X-User-Key) the request carries.
     */
    private JsonObject upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String url = null;
        boolean avatar = false;
        for (String part : text.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            String header = headerEnd < 0 ? "" : part.substring(0, headerEnd);
            if (header.contains("name=\"fileType\"")) {
                avatar = "avatar".equals(part.substring(headerEnd + 4, part.length() - 2));
            } else if (header.contains("name=\"filename\"")) {
                String name = header.substring(header.indexOf("filename=\"") + 10);
                name = (++uploadCount) + "-" + new File(name.substring(0, name.indexOf('"'))).getName();
                byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Files.write(new File(uploadDir, name).toPath(), content);
                url = baseUrl() + "uploads/" + name;
            }
        }
        if (url == null) {
            return fail(400, "没有上传文件");
        }
        String key = exchange.getRequestHeaders().getFirst("X-User-Key");
        JsonObject user = avatar && key != null && key.matches("\\d+") ? find("users", "uId", Integer.parseInt(key)) : null;
        if (user != null) {
            user.addProperty("uAvatar", url);
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", url);
        result.addProperty("message", "上传成功");
        return ok(result);
    }

    private JsonArray filter(String table, Predicate<JsonObject> keep) {
        return toArray(objects(data.getAsJsonArray(table)).filter(keep).collect(Collectors.toList()));
    }

    private JsonObject find(String table, String key, int id) {
        return objects(data.getAsJsonArray(table)).filter(o -> o.get(key).getAsInt() == id).findFirst().orElse(null);
    }

    private static java.util.stream.Stream<JsonObject> objects(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** Page of size items, counted from 1 (0 or less reads as 1). */
    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray result = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * size; i < all.size() && result.size() < size; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private JsonObject ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "成功");
        answer.add("result", result == null ? null : absoluteUrls(result.deepCopy()));
        return answer;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** "static/..." values become URLs of this server. */
    private JsonElement absoluteUrls(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absoluteUrls(array.get(i)));
            }
        } else if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(e -> e.setValue(absoluteUrls(e.getValue())));
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("static/")) {
            return new com.google.gson.JsonPrimitive(baseUrl() + element.getAsString());
        }
        return element;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static int num(Map<String, String> query, String key, int fallback) {
        try {
            return Integer.parseInt(query.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
