/*
 * Serves every request through one synchronized handler on a single HttpServer. The handler joins
 * the method and path into a string, and answer() tests that string against the fixed calls and
 * patterns in turn, reading query, JSON body and language. Lookups by id or key walk the in-memory
 * data and throw Failure, which handle turns into its status code, while any other runtime
 * exception becomes 400, both with an error object. Food sends, registration and sleep or wake
 * calls change that data (lastFood, gcmRegId) or the asleep set only in memory. Schedule sends and
 * commands check every id before changing anything.
 */
package zennodex.calculus.com.zennodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Foody backend (R.string.ApiBaseUrl_foody = /api/, ApiBaseUrl_foody_v2 = /v2/),
 * which is not part of this project and commands the restaurant tablets by push. A plain JDK HTTP
 * server on localhost: each start loads data.json (beside this class) into memory, and every answer
 * is computed from the request and that data, with the models' JSON keys. Push messages are not
 * delivered: a send, sleep or wake call answers the message it would push to each tablet, in the
 * shape FoodyActivity.reciveMesage reads. A call or an id it does not know gets 404, a malformed
 * request 400.
 */
public class FoodyServer implements HttpHandler {

    private static final int MSG_FOOD = 1, MSG_WAKE = 2, MSG_SLEEP = 3;

    private final HttpServer server;
    private final JsonObject data;
    private final Set<Integer> asleep = new HashSet<>();

    private FoodyServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(FoodyServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Starts a server on localhost at this port with fresh data.
     */
    public static FoodyServer start(int port) throws IOException {
        return new FoodyServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(8089);
        System.out.println("Foody backend stand-in on http://localhost:8089/api/ and /v2/");
        Thread.currentThread().join();
    }

    /**
     * The id of the tablet's last food, 0 when it has none.
     */
    public synchronized int lastFood(int tabletId) {
        JsonElement food = byId("tablets", tabletId).get("lastFood");
        return food == null || food.isJsonNull() ? 0 : food.getAsInt();
    }

    public synchronized boolean isAsleep(int tabletId) {
        byId("tablets", tabletId);
        return asleep.contains(tabletId);
    }

    public synchronized String gcmRegId(int tabletId) {
        return byId("tablets", tabletId).get("gcmRegId").getAsString();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement answer;
        try {
            String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            answer = answer(call, query(exchange.getRequestURI().getRawQuery()),
                    body(exchange.getRequestBody()), lang(exchange.getRequestHeaders().getFirst("Accept-Language")));
        } catch (Failure e) {
            code = e.code;
            answer = error(e.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            answer = error(e.toString());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String call, Map<String, String> q, JsonElement body, String lang) {
        Matcher m;
        if (call.equals("POST /api/authentication")) {
            return authentication(body.getAsJsonObject());
        } else if (call.equals("POST /api/foody/login")) {
            return login(body.getAsJsonObject());
        } else if ((m = match("GET /api/foody/restaurant/(\\d+)", call)) != null) {
            return openRestaurants(num(m, 1), lang);
        } else if ((m = match("GET /api/foody/rest/food/(\\d+)", call)) != null) {
            JsonArray foods = new JsonArray();
            for (JsonElement id : byId("restaurants", num(m, 1)).getAsJsonArray("foods")) {
                foods.add(food(id.getAsInt(), lang));
            }
            return foods;
        } else if ((m = match("POST /api/foody/list/(\\d+)/(\\d+)", call)) != null) {
            return foodInLangs(num(m, 1), num(m, 2));
        } else if (call.equals("GET /v2/foody/gcm")) {
            return sendFood(Integer.parseInt(q.get("t")), Integer.parseInt(q.get("f")),
                    Integer.parseInt(q.get("d")));
        } else if (call.equals("POST /v2/foody/gcm/temp")) {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement id : body.getAsJsonArray()) {
                ids.add(id.getAsInt());
            }
            JsonObject answer = new JsonObject();
            answer.add("messages", command(ids, msgType(q.get("c"))));
            return answer;
        } else if ((m = match("POST /v2/df/foody/b/b/(sleep|wake)", call)) != null) {
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonElement buffet : body.getAsJsonObject().getAsJsonArray("buffets")) {
                ids.addAll(tabletIds(buffet(buffet.getAsJsonObject().get("id").getAsInt())));
            }
            return commandAnswer(ids, m.group(1));
        } else if ((m = match("POST /v2/df/foody/b/r/(sleep|wake)/(\\d+)", call)) != null) {
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonElement buffet : byId("restaurants", num(m, 2)).getAsJsonArray("buffets")) {
                ids.addAll(tabletIds(buffet.getAsJsonObject()));
            }
            return commandAnswer(ids, m.group(1));
        } else if ((m = match("POST /api/foody/schedule/(\\d+)/(\\d+)/(\\d+)/(\\d+)", call)) != null) {
            return schedules(num(m, 1), num(m, 2), num(m, 3), num(m, 4), lang);
        } else if ((m = match("POST /api/foody/s/food/schedule/(\\d+)", call)) != null) {
            return sendSchedules(body.getAsJsonArray(), num(m, 1));
        } else if (call.equals("POST /api/foody/register")) {
            JsonObject sent = body.getAsJsonObject();
            JsonObject tablet = byKey("tablets", "tabletMac", sent.get("tabletMac").getAsString());
            tablet.addProperty("gcmRegId", sent.get("gcmRegId").getAsString());
            return tablet(tablet, lang);
        }
        throw new Failure(404, "unknown call " + call);
    }

    /**
     * The tablet registered with the sent MAC, or the sent tablet itself, refused.
     */
    private JsonObject authentication(JsonObject sent) {
        JsonObject answer = new JsonObject();
        JsonObject tablet = null;
        for (JsonElement t : data.getAsJsonArray("tablets")) {
            if (t.getAsJsonObject().get("tabletMac").equals(sent.get("tabletMac"))) {
                tablet = t.getAsJsonObject();
            }
        }
        answer.addProperty("authentication", tablet != null);
        answer.add("tabletModel", tablet != null ? tablet(tablet, "en") : sent);
        return answer;
    }

    private JsonObject login(JsonObject sent) {
        JsonObject answer = new JsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("userName").equals(sent.get("userName")) && user.get("userPass").equals(sent.get("userPass"))) {
                JsonObject userModel = new JsonObject();
                userModel.add("userName", user.get("userName"));
                userModel.add("userCompany", user.get("userCompany"));
                answer.addProperty("login", true);
                answer.addProperty("token", UUID.randomUUID().toString());
                answer.add("userModel", userModel);
                return answer;
            }
        }
        answer.addProperty("login", false);
        return answer;
    }

    /**
     * The company's open restaurants with their languages and buffets; 404 for a company that has
     * no restaurant.
     */
    private JsonArray openRestaurants(int companyId, String lang) {
        JsonArray answer = new JsonArray();
        boolean known = false;
        for (JsonElement r : data.getAsJsonArray("restaurants")) {
            JsonObject rest = r.getAsJsonObject().deepCopy();
            if (rest.get("companyId").getAsInt() != companyId) {
                continue;
            }
            known = true;
            if (rest.get("status").getAsInt() != 1) {
                continue;
            }
            rest.remove("companyId");
            rest.remove("foods");
            JsonArray langs = new JsonArray();
            for (JsonElement code : rest.getAsJsonArray("langs")) {
                langs.add(byKey("langs", "lang", code.getAsString()));
            }
            rest.add("langs", langs);
            for (JsonElement b : rest.getAsJsonArray("buffets")) {
                JsonArray tablets = new JsonArray();
                for (int id : tabletIds(b.getAsJsonObject())) {
                    tablets.add(tablet(byId("tablets", id), lang));
                }
                b.getAsJsonObject().add("tablets", tablets);
            }
            answer.add(rest);
        }
        if (!known) {
            throw new Failure(404, "no company " + companyId);
        }
        return answer;
    }

    /**
     * The food once per language it is named in, when a restaurant of the company serves it.
     */
    private JsonArray foodInLangs(int foodId, int companyId) {
        JsonObject food = byId("foods", foodId);
        boolean served = false;
        for (JsonElement r : data.getAsJsonArray("restaurants")) {
            JsonObject rest = r.getAsJsonObject();
            served |= rest.get("companyId").getAsInt() == companyId && rest.getAsJsonArray("foods").contains(food.get("id"));
        }
        if (!served) {
            throw new Failure(404, "food " + foodId + " is not served by company " + companyId);
        }
        JsonArray answer = new JsonArray();
        for (JsonElement l : data.getAsJsonArray("langs")) {
            String lang = l.getAsJsonObject().get("lang").getAsString();
            if (!food.getAsJsonObject("food_key").has(lang)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.add("food", food(foodId, lang));
            entry.addProperty("lang", lang);
            entry.add("dicLang", l);
            entry.add("nutrition", food.get("nutrition"));
            entry.add("allergens", local(food, "allergens", lang, null));
            entry.add("ingredients", local(food, "ingredients", lang, "ingredientKey"));
            entry.add("categories", local(food, "categories", lang, null));
            entry.add("cookTypes", local(food, "cookTypes", lang, "cookType"));
            answer.add(entry);
        }
        return answer;
    }

    /**
     * The food's entries of that table in lang: whole objects, or only the names under nameKey.
     */
    private JsonArray local(JsonObject food, String table, String lang, String nameKey) {
        JsonArray answer = new JsonArray();
        for (JsonElement id : food.getAsJsonArray(table)) {
            JsonObject entry = byId(table, id.getAsInt()).deepCopy();
            for (Map.Entry<String, JsonElement> e : entry.entrySet()) {
                if (e.getValue().isJsonObject()) {
                    e.setValue(name(e.getValue().getAsJsonObject(), lang));
                }
            }
            answer.add(nameKey == null ? entry : entry.get(nameKey));
        }
        return answer;
    }

    private JsonObject sendFood(int tabletId, int foodId, int design) {
        JsonObject tablet = byId("tablets", tabletId);
        byId("foods", foodId);
        tablet.addProperty("lastFood", foodId);
        return foodMessage(foodId, design);
    }

    /**
     * Sets each schedule's food as its tablet's last food; answers each tablet's push message.
     */
    private JsonArray sendSchedules(JsonArray schedules, int design) {
        for (JsonElement s : schedules) {
            byId("tablets", s.getAsJsonObject().getAsJsonObject("tablet").get("id").getAsInt());
            byId("foods", s.getAsJsonObject().getAsJsonObject("food").get("id").getAsInt());
        }
        JsonArray answer = new JsonArray();
        for (JsonElement s : schedules) {
            int tabletId = s.getAsJsonObject().getAsJsonObject("tablet").get("id").getAsInt();
            int foodId = s.getAsJsonObject().getAsJsonObject("food").get("id").getAsInt();
            answer.add(push(tabletId, sendFood(tabletId, foodId, design)));
        }
        return answer;
    }

    private JsonArray schedules(int restaurantId, int mealTime, int week, int day, String lang) {
        byId("restaurants", restaurantId);
        JsonArray answer = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("schedules")) {
            JsonObject schedule = s.getAsJsonObject();
            if (schedule.get("restaurantId").getAsInt() == restaurantId && schedule.get("mealTime").getAsInt() == mealTime
                    && schedule.get("week").getAsInt() == week && schedule.get("day").getAsInt() == day) {
                JsonObject entry = new JsonObject();
                entry.add("food", food(schedule.get("food").getAsInt(), lang));
                entry.add("tablet", tablet(byId("tablets", schedule.get("tablet").getAsInt()), lang));
                answer.add(entry);
            }
        }
        return answer;
    }

    /**
     * Marks the tablets asleep (msgType 3) or awake (2); answers each tablet's push message.
     */
    private JsonArray command(Iterable<Integer> tabletIds, int msgType) {
        for (int id : tabletIds) {
            byId("tablets", id);
        }
        JsonArray answer = new JsonArray();
        for (int id : tabletIds) {
            if (msgType == MSG_SLEEP) {
                asleep.add(id);
            } else {
                asleep.remove(id);
            }
            JsonObject message = new JsonObject();
            message.addProperty("msgType", msgType);
            answer.add(push(id, message));
        }
        return answer;
    }

    private JsonObject commandAnswer(Set<Integer> tabletIds, String sleepOrWake) {
        JsonObject answer = new JsonObject();
        answer.add("messages", command(tabletIds, sleepOrWake.equals("sleep") ? MSG_SLEEP : MSG_WAKE));
        return answer;
    }

    private static int msgType(String command) {
        if ("FOODY_SLEEP".equals(command)) {
            return MSG_SLEEP;
        } else if ("FOODY_WAKE".equals(command)) {
            return MSG_WAKE;
        }
        throw new Failure(404, "unknown command " + command);
    }

    private static JsonObject foodMessage(int foodId, int design) {
        JsonObject msg = new JsonObject();
        msg.addProperty("foodId", foodId);
        msg.addProperty("design", design);
        JsonObject message = new JsonObject();
        message.addProperty("msgType", MSG_FOOD);
        message.add("msg", msg);
        return message;
    }

    /**
     * The message with the id of the tablet it is pushed to.
     */
    private static JsonObject push(int tabletId, JsonObject message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("tabletId", tabletId);
        for (Map.Entry<String, JsonElement> e : message.entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        return answer;
    }

    /**
     * A FoodModel: the id and the name in lang.
     */
    private JsonObject food(int foodId, String lang) {
        JsonObject food = new JsonObject();
        food.addProperty("id", foodId);
        food.add("food_key", name(byId("foods", foodId).getAsJsonObject("food_key"), lang));
        return food;
    }

    /**
     * A TabletModel, its last food as a FoodModel.
     */
    private JsonObject tablet(JsonObject stored, String lang) {
        JsonObject tablet = stored.deepCopy();
        tablet.remove("lastFood");
        if (stored.has("lastFood")) {
            tablet.add("lastFood", food(stored.get("lastFood").getAsInt(), lang));
        }
        return tablet;
    }

    private JsonObject buffet(int buffetId) {
        for (JsonElement r : data.getAsJsonArray("restaurants")) {
            for (JsonElement b : r.getAsJsonObject().getAsJsonArray("buffets")) {
                if (b.getAsJsonObject().get("id").getAsInt() == buffetId) {
                    return b.getAsJsonObject();
                }
            }
        }
        throw new Failure(404, "no buffet " + buffetId);
    }

    private static List<Integer> tabletIds(JsonObject buffet) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : buffet.getAsJsonArray("tablets")) {
            ids.add(id.getAsInt());
        }
        return ids;
    }

    private JsonObject byId(String table, int id) {
        return byKey(table, "id", id);
    }

    private JsonObject byKey(String table, String key, Object value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value.toString())) {
                return e.getAsJsonObject();
            }
        }
        throw new Failure(404, "no " + table + " with " + key + " " + value);
    }

    /**
     * The name in lang, else the English one.
     */
    private static JsonElement name(JsonObject names, String lang) {
        return names.has(lang) ? names.get(lang) : names.get("en");
    }

    /**
     * The language code of an Accept-Language header ("tr", "tr-TR,en;q=0.8"), "en" without one.
     */
    private static String lang(String header) {
        return header == null || header.isEmpty() ? "en" : header.split("[-_,;]")[0].trim().toLowerCase();
    }

    private static Matcher match(String regex, String call) {
        Matcher m = Pattern.compile(regex).matcher(call);
        return m.matches() ? m : null;
    }

    private static int num(Matcher m, int group) {
        return Integer.parseInt(m.group(group));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return q;
    }

    private static JsonElement body(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
