// Stand-in for the app's server (the gateway behind Configuration.getNgwHost()). Every answer is
// computed from the data folder and the request; per-user state (reminders, follows, collected
// coupons) lives in memory for the run. The client calls
//   POST /client.action?functionId=F&loginUser=NAME   with the JSON params as the body
// (or GET with ?body=JSON), and files under DATA/files are served at /files/NAME.
// Data folder:
//   pages/NAME.json    a page (head, floorList, ...); NAME is the page's activityId, or the
//                      functionId (e.g. homePageGlobal) when the request has no activityId
//   products.json      {secondTabId: [ware, ...]}   for getBabelProductPaged
//   trending.json      {groupId: [ad, ...]}         for getBabelChannelExtraData with groupId
//   related.json       {relatedId: [product, ...]}  for queryRealatedPros
//   adverts.json       {advertId: [pic, ...]}       for getTrackBabelAdvert
//   users.json         {userName: {holdBeans: ..}}  userData for getBabelChannelExtraData
// The text "${host}" in the data becomes this server's address.
// Start: java com.weltetia.stubserver.StubServer --data DIR --port N, or StubServer.start(dir, port).
package com.weltetia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StubServer {

    private static HttpServer server;

    private final File dataDir;
    // user -> skuId -> reminder set
    private final Map<String, Map<String, Boolean>> reminders = new HashMap<>();
    // user -> shopId -> followed
    private final Map<String, Map<String, Boolean>> follows = new HashMap<>();
    // user -> page name -> moduleId -> collected coupon ids
    private final Map<String, Map<String, Map<String, Set<String>>>> coupons = new HashMap<>();

    StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        String data = "stubs/server/data";
        int port = 8089;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--data".equals(args[i])) {
                data = args[i + 1];
            } else if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        start(new File(data), port);
        System.out.println("Stub server on http://localhost:" + port + " serving " + new File(data).getAbsolutePath());
    }

    /** Starts the server on the loopback address; a running one is stopped first. */
    public static synchronized void start(File dataDir, int port) throws IOException {
        stop();
        StubServer handler = new StubServer(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort());
            if (path.startsWith("/files/")) {
                File file = new File(new File(dataDir, "files"), path.substring("/files/".length()));
                if (!safeName(file.getName()) || !file.isFile()) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                }
                return;
            }
            if (!path.equals("/client.action") || query.get("functionId") == null) {
                send(exchange, 404, "text/plain", "unknown path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = query.get("body");
            if (body == null) {
                body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            }
            JSONObject params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            String user = query.get("loginUser") == null ? "" : query.get("loginUser");
            JSONObject answer;
            synchronized (this) {
                answer = answer(query.get("functionId"), params, user);
            }
            String text = JSON.toJSONString(answer).replace("${host}", host);
            send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    JSONObject answer(String functionId, JSONObject params, String user) throws IOException {
        JSONObject answer;
        switch (functionId) {
            case "getBabelChannelExtraData":
                answer = isEmpty(params.getString("groupId")) ? personalData(params, user) : trending(params);
                break;
            case "getBabelProductPaged":
                answer = productPage(params);
                break;
            case "queryRealatedPros":
                answer = relatedProducts(params);
                break;
            case "alarmClockReminder":
                answer = reminder(params, user);
                break;
            case "followVender":
                answer = follow(params, user);
                break;
            case "newBabelAwardCollection":
                answer = collectCoupon(params, user);
                break;
            case "getTrackBabelAdvert":
                answer = new JSONObject();
                answer.put("list", listOf("adverts.json", params.getString("advertId")));
                break;
            default:
                answer = page(functionId, params, user);
                break;
        }
        if (!answer.containsKey("code")) {
            answer.put("code", "0");
        }
        return answer;
    }

    /** The page named by the activityId parameter, or by the function id; subCode 404 if unknown. */
    private JSONObject page(String functionId, JSONObject params, String user) throws IOException {
        String name = isEmpty(params.getString("activityId")) ? functionId : params.getString("activityId");
        JSONObject page = loadPage(name);
        if (page == null) {
            JSONObject answer = new JSONObject();
            answer.put("subCode", "404");
            answer.put("msg", "no page " + name);
            return answer;
        }
        page.putIfAbsent("activityId", name);
        page.putIfAbsent("pageId", name);
        page.putIfAbsent("encodeActivityId", name);
        page.putIfAbsent("subCode", "0");
        applyUserState(page, user);
        return page;
    }

    /** Reminders and follows of this user override the page's own clockRemind / hasFollowed. */
    private void applyUserState(Object node, String user) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            Boolean remind = userMap(reminders, user).get(object.getString("skuId"));
            if (remind != null && object.containsKey("clockRemind")) {
                object.put("clockRemind", remind ? "1" : "0");
            }
            Boolean followed = userMap(follows, user).get(object.getString("shopId"));
            if (followed != null && object.containsKey("hasFollowed")) {
                object.put("hasFollowed", followed ? "Y" : "N");
            }
            for (Object value : object.values()) {
                applyUserState(value, user);
            }
        } else if (node instanceof JSONArray) {
            for (Object value : (JSONArray) node) {
                applyUserState(value, user);
            }
        }
    }

    /** userData and, keyed by floor moduleId, the coupons this user collected on the page. */
    private JSONObject personalData(JSONObject params, String user) throws IOException {
        JSONObject answer = new JSONObject();
        JSONObject floorDataList = new JSONObject();
        String name = findPageName(params.getString("activityId"));
        if (!user.isEmpty() && name != null) {
            JSONArray floors = loadPage(name).getJSONArray("floorList");
            Map<String, Set<String>> collected = coupons.getOrDefault(user, new HashMap<>()).getOrDefault(name, new HashMap<>());
            for (Map.Entry<String, Set<String>> entry : collected.entrySet()) {
                JSONArray list = new JSONArray();
                for (String cpId : entry.getValue()) {
                    JSONObject coupon = new JSONObject();
                    coupon.put("cpId", cpId);
                    coupon.put("status", 1);
                    list.add(coupon);
                }
                JSONObject floorData = new JSONObject();
                for (int i = 0; floors != null && i < floors.size(); i++) {
                    if (entry.getKey().equals(floors.getJSONObject(i).getString("moduleId"))) {
                        floorData.put("templateId", floors.getJSONObject(i).getString("template"));
                    }
                }
                floorData.put("coupon_newList", list);
                floorDataList.put(entry.getKey(), floorData);
            }
            JSONObject users = readJson("users.json");
            if (users != null && users.getJSONObject(user) != null) {
                answer.put("userData", users.getJSONObject(user));
            }
        }
        answer.put("floorDataList", floorDataList);
        return answer;
    }

    /** Four trending items per page; past the last page it starts again at page 1. */
    private JSONObject trending(JSONObject params) throws IOException {
        JSONArray all = listOf("trending.json", params.getString("groupId"));
        int pages = Math.max(1, (all.size() + 3) / 4);
        int pageNum = params.getIntValue("pageNum");
        pageNum = pageNum < 1 || pageNum > pages ? 1 : pageNum;
        JSONObject answer = new JSONObject();
        answer.put("pageNum", pageNum);
        answer.put("adsList", slice(all, (pageNum - 1) * 4, 4));
        return answer;
    }

    private JSONObject productPage(JSONObject params) throws IOException {
        String tabId = params.getString("secondTabId");
        JSONArray all = listOf("products.json", tabId);
        int pageSize = params.getIntValue("pagesize") > 0 ? params.getIntValue("pagesize") : 10;
        int pageNum = Math.max(1, params.getIntValue("pageNum"));
        JSONObject answer = new JSONObject();
        answer.put("secondTabId", tabId);
        answer.put("pageNum", pageNum);
        answer.put("totalCount", all.size());
        answer.put("totalPageNum", (all.size() + pageSize - 1) / pageSize);
        answer.put("waresPagedList", slice(all, (pageNum - 1) * pageSize, pageSize));
        return answer;
    }

    private JSONObject relatedProducts(JSONObject params) throws IOException {
        int skuNum = params.getIntValue("skuNum") > 0 ? params.getIntValue("skuNum") : 3;
        JSONObject skuInfoList = new JSONObject();
        String ids = params.getString("relatedIds");
        for (String id : isEmpty(ids) ? new String[0] : ids.split(",")) {
            skuInfoList.put(id, slice(listOf("related.json", id), 0, skuNum));
        }
        JSONObject answer = new JSONObject();
        answer.put("skuInfoList", skuInfoList);
        return answer;
    }

    private JSONObject reminder(JSONObject params, String user) {
        JSONObject answer = new JSONObject();
        if (user.isEmpty()) {
            answer.put("code", "3");
            answer.put("msg", "Please sign in first");
            return answer;
        }
        boolean set = "1".equals(params.getString("type"));
        userMap(reminders, user).put(params.getString("skuId"), set);
        answer.put("status", set ? "1" : "0");
        answer.put("msg", set ? "We will remind you before the sale starts" : "Reminder cancelled");
        return answer;
    }

    private JSONObject follow(JSONObject params, String user) {
        JSONObject answer = new JSONObject();
        if (user.isEmpty()) {
            answer.put("code", "3");
            answer.put("subCode", "3");
            return answer;
        }
        userMap(follows, user).put(params.getString("shopId"), "1".equals(params.getString("isFollow")));
        answer.put("subCode", "0");
        return answer;
    }

    /** A1 on the first collection, A13 (already collected) after; A7 signed out; A2 unknown coupon. */
    private JSONObject collectCoupon(JSONObject params, String user) throws IOException {
        JSONObject answer = new JSONObject();
        if (user.isEmpty()) {
            answer.put("subCode", "A7");
            answer.put("subCodeMsg", "Please sign in first");
            return answer;
        }
        String name = findPageName(params.getString("activityId"));
        String moduleId = params.getString("moduleId");
        JSONObject coupon = null;
        String floorModuleId = null;
        JSONArray floors = name == null ? null : loadPage(name).getJSONArray("floorList");
        for (int i = 0; floors != null && i < floors.size() && coupon == null; i++) {
            JSONObject floor = floors.getJSONObject(i);
            JSONArray list = floor.getJSONArray("couponList");
            for (int j = 0; list != null && j < list.size() && coupon == null; j++) {
                JSONObject candidate = list.getJSONObject(j);
                boolean inModule = String.valueOf(moduleId).equals(floor.getString("moduleId"))
                        || String.valueOf(moduleId).equals(candidate.getString("moduleId"));
                if (inModule && (isEmpty(params.getString("cpId"))
                        ? String.valueOf(params.getString("args")).equals(candidate.getString("args"))
                        : params.getString("cpId").equals(candidate.getString("cpId")))) {
                    coupon = candidate;
                    floorModuleId = floor.getString("moduleId");
                }
            }
        }
        if (coupon == null) {
            answer.put("subCode", "A2");
            answer.put("subCodeMsg", "This coupon does not exist");
            return answer;
        }
        String id = isEmpty(coupon.getString("cpId")) ? coupon.getString("args") : coupon.getString("cpId");
        Set<String> collected = coupons.computeIfAbsent(user, k -> new HashMap<>())
                .computeIfAbsent(name, k -> new LinkedHashMap<>())
                .computeIfAbsent(floorModuleId, k -> new HashSet<>());
        if (collected.add(id)) {
            answer.put("subCode", "A1");
            answer.put("subCodeMsg", "Coupon collected");
        } else {
            answer.put("subCode", "A13");
            answer.put("subCodeMsg", "You have already collected this coupon");
        }
        return answer;
    }

    /** The page file whose name, activityId, pageId or encodeActivityId is the given id. */
    private String findPageName(String id) throws IOException {
        if (isEmpty(id)) {
            return null;
        }
        if (loadPage(id) != null) {
            return id;
        }
        File[] files = new File(dataDir, "pages").listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().replaceAll("\\.json$", "");
            JSONObject page = loadPage(name);
            if (page != null && (id.equals(page.getString("activityId")) || id.equals(page.getString("pageId"))
                    || id.equals(page.getString("encodeActivityId")))) {
                return name;
            }
        }
        return null;
    }

    private JSONObject loadPage(String name) throws IOException {
        return safeName(name) ? readJson("pages/" + name + ".json") : null;
    }

    private JSONArray listOf(String file, String key) throws IOException {
        JSONObject lists = readJson(file);
        JSONArray list = lists == null || key == null ? null : lists.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private JSONObject readJson(String relative) throws IOException {
        File file = new File(dataDir, relative);
        if (!file.isFile()) {
            return null;
        }
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    private static JSONArray slice(JSONArray all, int from, int count) {
        JSONArray part = new JSONArray();
        for (int i = Math.max(0, from); i < all.size() && i < from + count; i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static Map<String, Boolean> userMap(Map<String, Map<String, Boolean>> state, String user) {
        return state.computeIfAbsent(user, k -> new HashMap<>());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean safeName(String name) {
        return name != null && name.matches("[A-Za-z0-9_.-]+") && !name.startsWith(".");
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
