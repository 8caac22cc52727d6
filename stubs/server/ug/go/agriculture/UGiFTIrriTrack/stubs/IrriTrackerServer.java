/*
 * Stand-in for the IrriTracker web API (see README, "Stand-ins"). A small HTTP server on loopback,
 * started in-process by the tests and by the start. It serves only the endpoints the app calls:
 * Login checks the credentials against the users of its data file (stubs/data/irritracker.json),
 * the farmer applications it serves are those of the data file in the signed-in user's district,
 * each sync endpoint stores what it receives and answers from it, and the upload endpoints store
 * the file they receive. Every call but Login needs Basic auth of a user of the data file.
 */
package ug.go.agriculture.UGiFTIrriTrack.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IrriTrackerServer {

    /** One call as the server saw it: the signed-in user (null for Login), its fields and its file. */
    public static class Call {
        public JSONObject user;
        public final Map<String, String> fields = new HashMap<>();
        public JSONObject json;
        public String fileName;
        public byte[] file;
    }

    /** Answers one call with the text of its reply. */
    public interface Endpoint {
        String answer(Call call) throws JSONException;
    }

    private final HttpServer server;
    private final JSONObject data;
    /** What each path received, in order. */
    public final Map<String, List<Call>> received = Collections.synchronizedMap(new HashMap<>());

    public IrriTrackerServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/irritracker.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/api/IrriTracker/Login", this::login);
        route("/api/IrriTracker/GetFarmerApplicationsForUser", call -> districtRecords("farmers", call).toString());
        route("/api/IrriTracker/UploadFarmerApplicationImage", IrriTrackerServer::stored);
        route("/api/IrriTracker/UploadAwarenessRisingEventImage", IrriTrackerServer::stored);
        // impactassessment.Review and postInstallation.Review name this address too: their posts carry an
        // assessment's sync flags or a farmer survey's answers
        route("/api/IrriTracker/PrepareFarmVisit", call -> call.fields.containsKey("a475") || call.fields.containsKey("a479")
                ? impactAssessment(call) : call.fields.containsKey("a430") ? farmerSurvey(call) : prepareFarmVisit(call));
        route("/api/IrriTracker/UpdateFarmVisit", IrriTrackerServer::farmVisit);
        route("/api/IrriTracker/SaveExpressionofInterest", IrriTrackerServer::expressionOfInterest);
        route("/api/IrriTracker/AwarenessRisingEvents", call -> districtRecords("events", call).toString());
        route("/api/GrievanceRedressMechanisms/Create", call -> new JSONObject().put("error", false).put("a34", call.fields.get("a34")).toString());
        route("/api/IrriTracker/UpdateProcurementModule", IrriTrackerServer::procurement);
        route("/api/IrriTracker/SaveLandTenureDocuments", IrriTrackerServer::landTenureDocument);
        route("/api/FarmerFieldSchool/SchoolCreate", call -> new JSONObject().put("error", false)
                .put("id", call.fields.get("id")).put("a23", serverId("FFS", "/api/FarmerFieldSchool/SchoolCreate", call)).toString());
        route("/api/FarmDemonstrationSite/CreateFarmDemoSite", call -> new JSONObject().put("error", false)
                .put("A60", serverId("DS", "/api/FarmDemonstrationSite/CreateFarmDemoSite", call)).toString());
        route("/api/FarmDemonstrationSite/CreateStatusOfExistingDemoSite", call -> new JSONObject().put("error", false)
                .put("A60", call.fields.get("A60")).toString());
        server.start();
    }

    /** The id the server gives the n-th record a path received, e.g. FFS-MBA-1 for the first school from Mbale. */
    private String serverId(String prefix, String path, Call call) throws JSONException {
        String district = call.user.getString("district").toUpperCase();
        return prefix + "-" + district.substring(0, Math.min(3, district.length())) + "-" + calls(path).size();
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:41234 */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The calls the path received so far. */
    public List<Call> calls(String path) {
        List<Call> calls = received.get(path);
        return calls == null ? new ArrayList<>() : new ArrayList<>(calls);
    }

    public void route(String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            int status = 200;
            String reply;
            try {
                Call call = read(exchange);
                if (!path.endsWith("/Login") && (call.user = authorized(exchange)) == null) {
                    status = 401;
                    reply = "{\"error\":true,\"error_msg\":\"Unauthorized\"}";
                } else {
                    received.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>())).add(call);
                    reply = endpoint.answer(call);
                }
            } catch (Exception e) {
                status = 500;
                reply = "{\"error\":true,\"error_msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Answers a call that was only to be stored. */
    public static String stored(Call call) {
        return "{\"error\":false}";
    }

    /** An impact assessment: each part whose answers came is accepted (its sync flag "1"). */
    public static String impactAssessment(Call call) throws JSONException {
        JSONObject reply = new JSONObject().put("error", false).put("a22", call.fields.get("a22"));
        if (call.fields.containsKey("a472")) {
            reply.put("a475", "1");
        }
        if (call.fields.containsKey("a476")) {
            reply.put("a479", "1");
        }
        return reply.toString();
    }

    /** A farmer's procurement: how many of its ten steps are done, and whether the DTPC approved it. */
    public static String procurement(Call call) throws JSONException {
        int done = 0;
        for (String step : new String[]{"a247", "a326", "a335", "a348", "a358", "a368", "a375", "a384", "a393", "a424"}) {
            done += call.fields.getOrDefault(step, "").startsWith("1") ? 1 : 0;
        }
        String decision = call.fields.get("a325");
        return new JSONObject().put("error", false).put("a22", call.fields.get("a22"))
                .put("a399", "Approved".equals(decision) ? "Eligible: approved by the DTPC" : "Not eligible: DTPC decision " + decision)
                .put("a400", "Completed " + done + " of 10 procurement steps").toString();
    }

    /** A post-installation farmer survey (posted to the PrepareFarmVisit address): acknowledged by its farmer. */
    public static String farmerSurvey(Call call) throws JSONException {
        return new JSONObject().put("error", false).put("a22", call.fields.get("a22")).toString();
    }

    /** A land tenure document: accepted (its sync flag "1") once it says which document it is. */
    public static String landTenureDocument(Call call) throws JSONException {
        String a70 = call.fields.get("a70");
        return new JSONObject().put("error", a70 == null).put("a22", call.fields.get("a22"))
                .put("a79", a70 == null ? "0" : "1").toString();
    }

    /** The records of a list in the data file that lie in the signed-in user's district. */
    public JSONArray districtRecords(String list, Call call) throws JSONException {
        JSONArray all = data.getJSONArray(list), mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (record.optString("a10").equalsIgnoreCase(call.user.getString("district"))) {
                mine.put(record);
            }
        }
        return mine;
    }

    /**
     * A farm-visit preparation, accepted only for a farmer of the user's district: answers the farmer
     * (a22), the visit now due (a60: the date a49 and time a52 received) and the preparation's status
     * (a66): "Not Registered" where an answer breaks a rule the form warns of, else "Registered".
     */
    private String prepareFarmVisit(Call call) throws JSONException {
        String a22 = call.fields.get("a22");
        if (!hasRecord(districtRecords("farmers", call), "a22", a22)) {
            throw new IllegalArgumentException("No farmer " + a22 + " in " + call.user.getString("district"));
        }
        String status = "Yes".equals(call.fields.get("a37")) ? "Not Registered: the land is in a wetland or protected area"
                : "Yes".equals(call.fields.get("a55")) ? "Not Registered: the land is within 30m of a river or wetland"
                : "Yes".equals(call.fields.get("a56")) ? "Not Registered: the land is within 100m of a lake"
                : "No".equals(call.fields.get("a485")) ? "Not Registered: the farmer has no source of water for irrigation"
                : "Registered";
        return new JSONObject().put("a22", a22).put("a60", call.fields.get("a49") + " " + call.fields.get("a52"))
                .put("a66", status).toString();
    }

    /**
     * An expression of interest (a farmer application a1..a30): answers the farmer (a22) and the EOI
     * status it now has, the one received or "Registered" for an application that brings none.
     */
    private static String expressionOfInterest(Call call) throws JSONException {
        String status = call.fields.get("a30");
        return new JSONObject().put("a22", call.fields.get("a22"))
                .put("a30", status == null || status.isEmpty() ? "Registered" : status).toString();
    }

    private static boolean hasRecord(JSONArray records, String key, String value) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optString(key).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A farm visit: answers with its a22, its eligibility a316 (not eligible once the site, a137, or the
     * water supply, a148, is found unsuitable) and its completion a317 (the sub-modules 1-5 it holds).
     */
    private static String farmVisit(Call call) throws JSONException {
        int done = 0;
        for (String status : new String[]{"a124", "a179", "a86", "a112", "a87"}) {
            done += call.json.has(status) ? 1 : 0;
        }
        boolean unsuitable = "No".equals(call.json.optString("a137")) || "No".equals(call.json.optString("a148"));
        return new JSONObject().put("a22", call.json.getString("a22"))
                .put("a316", unsuitable ? "Not Eligible" : "Eligible")
                .put("a317", "Completed " + done + " of 5 sub-modules").toString();
    }

    private String login(Call call) throws JSONException {
        JSONObject user = user(call.fields.get("email"), call.fields.get("password"));
        if (user == null) {
            return "{\"error\":true,\"error_msg\":\"Login credentials are wrong. Please try again!\"}";
        }
        JSONObject shown = new JSONObject(user.toString());
        shown.remove("password");
        return new JSONObject().put("error", false).put("user", shown).toString();
    }

    private JSONObject user(String email, String password) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("email").equals(email) && user.getString("password").equals(password)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject authorized(HttpExchange exchange) throws JSONException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        return colon < 0 ? null : user(credentials.substring(0, colon), credentials.substring(colon + 1));
    }

    private static Call read(HttpExchange exchange) throws IOException, JSONException {
        Call call = new Call();
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, call.fields);
        }
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (text.trim().startsWith("{")) {
            call.json = new JSONObject(text);
            for (java.util.Iterator<String> keys = call.json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                call.fields.put(key, call.json.optString(key));
            }
        } else {
            form(text, call.fields);
        }
        return call;
    }

    private static void form(String text, Map<String, String> fields) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Call call) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                call.fileName = fileName;
                call.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                call.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
