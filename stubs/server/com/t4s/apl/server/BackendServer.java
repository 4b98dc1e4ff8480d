/*
 * Stand-in for the app's backend server, which cannot be had. It answers every call the app makes
 * through URLConstants.BASE_URL ("http://localhost:8765/"), from master data read from
 * stubs/server-data.json at each start and from the state that earlier calls built up in memory:
 * registered users, tour circuit plans (TCPs) with their approval status, saved inspections with
 * their RI comments, and uploaded files. Nothing is canned: every answer is computed from the
 * request and that state.
 *
 * It is test code only (stubs/server is a test source root). Tests start it with
 * BackendServer.start(8765) and stop it with stop(); by hand it runs with main (port 8765, or
 * args[0]).
 *
 * Every reply is HTTP 200 with Content-Type application/json; charset=utf-8 (the downloaded
 * attachment excepted), because the app's Volley callbacks treat anything else as an error.
 */
package com.t4s.apl.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String DATA_FILE = "stubs/server-data.json";
    /** usertype of a site owner, as AppConstrants.SITE_OWNER; every other user is "AI". */
    static final String SITE_OWNER = "SO";
    static final String AREA_INSPECTOR = "AI";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DASH = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH);

    private final HttpServer server;
    private final ExecutorService executor;

    // Master data, read from the data file.
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<JsonObject> docTypes = new ArrayList<>();
    private final Map<String, String> productDesc = new HashMap<>();
    private final Map<String, JsonObject> sites = new LinkedHashMap<>();
    private final Map<String, JsonObject> tanks = new HashMap<>();
    private final Map<String, JsonObject> particulars = new HashMap<>();
    private final Map<String, int[][]> calibrations = new HashMap<>();
    private final JsonObject genInspInfo;

    // State built by the calls.
    private final Map<String, Tcp> tcps = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextTcpNo = 1001;
    private int nextFileNo = 1;
    private int inspectionSeq = 0;

    static class User {
        String id, password, email, name, type, ownerSite;
    }

    /** A tour circuit plan. state: 'P' pending, 'A' approved, 'R' rejected. */
    static class Tcp {
        String code, date, desc, docId, docName, createdBy, approver, prevCode, prevDate, comments;
        char state = 'P';
        final List<Detail> details = new ArrayList<>();

        Detail detail(String costCentre) {
            for (Detail d : details) {
                if (d.costCentre.equals(costCentre)) return d;
            }
            return null;
        }

        /** Complete once every planned site is inspected and carries the in-charge's RI comments. */
        boolean complete() {
            if (state != 'A') return false;
            boolean planned = false;
            for (Detail d : details) {
                if (!"1".equals(d.tourPlanning)) continue;
                planned = true;
                if (d.inspectionDate.isEmpty() || d.riComments.isEmpty()) return false;
            }
            return planned;
        }
    }

    /** One retail site of a TCP. */
    static class Detail {
        String costCentre, tourOrder, tourPlanning, visitDate, visitPurpose, travelTime, inspectionTime, kms;
        String lastInspDate, prevTcpCode, prevTcpDate;
        String inspectionDate = "", riComments = "", isOnSite = "", sLong = "", sLat = "";
        int inspectionNo;
        JsonObject inspExecDetail;
    }

    /** A reply: body bytes and content type. */
    static class Reply {
        final byte[] body;
        final String contentType;

        Reply(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    private BackendServer(int port) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("Users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "UserID");
            u.password = str(o, "Password");
            u.email = str(o, "EmailId");
            u.name = str(o, "UserName");
            u.type = str(o, "UserType");
            u.ownerSite = str(o, "OwnerSite");
            users.put(u.id, u);
        }
        for (JsonElement e : data.getAsJsonArray("DocTypes")) docTypes.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("Products")) {
            productDesc.put(str(e.getAsJsonObject(), "ProductCode"), str(e.getAsJsonObject(), "ProductDesc"));
        }
        for (JsonElement e : data.getAsJsonArray("Sites")) {
            JsonObject site = e.getAsJsonObject();
            sites.put(str(site, "CostCentre"), site);
            for (JsonElement t : site.getAsJsonArray("Tanks")) tanks.put(str(t.getAsJsonObject(), "TankCode"), t.getAsJsonObject());
        }
        genInspInfo = data.getAsJsonObject("GeneralInspection");
        for (JsonElement e : genInspInfo.getAsJsonArray("ParticularCategory")) {
            particulars.put(str(e.getAsJsonObject(), "Code"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("TankCalibrations")) {
            JsonArray rows = e.getAsJsonObject().getAsJsonArray("Rows");
            int[][] table = new int[rows.size()][];
            for (int i = 0; i < rows.size(); i++) {
                JsonArray r = rows.get(i).getAsJsonArray();
                table[i] = new int[]{r.get(0).getAsInt(), r.get(1).getAsInt()};
            }
            Arrays.sort(table, (a, b) -> Integer.compare(a[0], b[0]));
            calibrations.put(str(e.getAsJsonObject(), "TankCode"), table);
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server with a fresh state read from stubs/server-data.json. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        try {
            start(port);
        } catch (IOException e) {
            System.err.println("BackendServer could not start on port " + port + ": " + e);
            System.exit(1);
        }
        System.out.println("BackendServer listening on http://localhost:" + port + "/");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            // ends main; the server threads keep running until the process is stopped
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath().toLowerCase(Locale.ROOT).replaceAll("/+", "/");
            path = path.replaceAll("^/|/$", "");
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                reply = dispatch(path, q, body, contentType);
            }
        } catch (Exception e) {
            reply = json(fail("Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(200, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply dispatch(String path, Map<String, String> q, byte[] body, String contentType) {
        switch (path) {
            case "user/login/json": return json(login(q));
            case "user/register/json": return json(register(q));
            case "user/forgotpassword/json": return json(forgotPassword(q));
            case "tour/getdoctypelist/json": return decodable(docTypeList(q));
            case "inspexecution/getgeninspinfo/json": return decodable(genInspInfo());
            case "tour/gettcplist/json": return decodable(tcpList(q, false));
            case "tour/getcustomertcplist/json": return decodable(tcpList(q, true));
            case "tour/addrecord/json": return json(addRecord(q, body));
            case "tour/updatetcpstatus/json": return json(updateTcpStatus(q));
            case "inspexecution/saveinspections/json": return json(saveInspections(q, body));
            case "inspexecution/updatericomments/json": return json(updateRIComments(q));
            case "inspexecution/uploadfileattachment": return json(upload(q, body, contentType));
            case "inspexecution/downloadattachment": return download(q);
            case "tour/dipstoliter/json": return json(dipsToLiter(q));
            case "inspexecution/getretailscore/json": return json(retailScore(q));
            default: return json(fail("Unknown service: " + path));
        }
    }

    // ------------------------------------------------------------------ users

    private JsonObject login(Map<String, String> q) {
        User u = users.get(p(q, "UserID"));
        JsonObject r;
        if (u == null) {
            r = fail("Unknown user ID");
        } else if (!u.password.equals(p(q, "Password"))) {
            r = fail("Wrong password");
        } else {
            r = ok("Login successful");
        }
        r.addProperty("tag", "login");
        boolean in = r.get("status").getAsBoolean();
        r.addProperty("userName", in ? u.name : "");
        r.addProperty("usertype", in ? u.type : "");
        r.addProperty("owner_site_id", in && SITE_OWNER.equals(u.type) ? u.ownerSite : "");
        r.addProperty("owner_site_desc", in && SITE_OWNER.equals(u.type) ? str(sites.get(u.ownerSite), "CostCentreDesc") : "");
        return r;
    }

    private JsonObject register(Map<String, String> q) {
        String id = p(q, "UserID").trim(), password = p(q, "Password"), email = p(q, "EmailId").trim();
        if (id.isEmpty() || password.isEmpty() || email.isEmpty()) {
            return fail("UserID, Password and EmailId are required");
        }
        if (users.containsKey(id)) return fail("User ID " + id + " is already registered");
        User u = new User();
        u.id = id;
        u.password = password;
        u.email = email;
        u.name = id;
        u.type = AREA_INSPECTOR;
        u.ownerSite = "";
        users.put(id, u);
        return ok("Registration successful for " + id);
    }

    private JsonObject forgotPassword(Map<String, String> q) {
        User u = users.get(p(q, "UserID").trim());
        if (u == null) return fail("Unknown user ID");
        if (!u.email.equalsIgnoreCase(p(q, "EmailId").trim())) {
            return fail("The e-mail does not match the one registered for this user");
        }
        return ok("Password reset instructions have been sent to " + u.email);
    }

    // ------------------------------------------------------------------ master data

    private JsonObject docTypeList(Map<String, String> q) {
        String userId = p(q, "UserID");
        JsonArray list = new JsonArray();
        for (JsonObject dt : docTypes) {
            if (!str(dt, "UserID").equals(userId)) continue;
            JsonObject o = new JsonObject();
            String docId = str(dt, "DocID");
            o.addProperty("DocID", docId);
            o.addProperty("DocName", str(dt, "DocName"));
            o.addProperty("InchargeCode", str(dt, "InchargeCode"));
            User incharge = users.get(str(dt, "InchargeCode"));
            o.addProperty("InchargeName", incharge == null ? "" : incharge.name);
            Tcp prev = previousTcp(userId, docId);
            o.addProperty("PrevTCPCode", prev == null ? "" : prev.code);
            o.addProperty("PrevTCPDate", prev == null ? "" : prev.date);
            JsonArray retailSites = new JsonArray();
            for (JsonElement cc : dt.getAsJsonArray("Sites")) {
                JsonObject site = sites.get(cc.getAsString());
                JsonObject rs = new JsonObject();
                rs.addProperty("CostCentre", str(site, "CostCentre"));
                rs.addProperty("CostCentreDesc", str(site, "CostCentreDesc"));
                rs.addProperty("Location", str(site, "Location"));
                rs.addProperty("District", str(site, "District"));
                Object[] last = lastInspection(str(site, "CostCentre"));
                rs.addProperty("LastInspDate", last == null ? "" : ((Detail) last[1]).inspectionDate);
                retailSites.add(rs);
            }
            o.add("RetailSites", retailSites);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("DocType", list);
        r.addProperty("status", users.containsKey(userId));
        if (!users.containsKey(userId)) r.addProperty("msg", "Unknown user ID");
        return r;
    }

    private JsonObject genInspInfo() {
        JsonArray list = new JsonArray();
        list.add(genInspInfo.deepCopy());
        JsonObject r = new JsonObject();
        r.add("GeneralInspection", list);
        return r;
    }

    /** The user's latest approved TCP of this document type, or null. */
    private Tcp previousTcp(String userId, String docId) {
        Tcp prev = null;
        for (Tcp t : tcps.values()) {
            if (t.createdBy.equals(userId) && t.docId.equals(docId) && t.state == 'A') prev = t;
        }
        return prev;
    }

    /** {Tcp, Detail} of the latest inspection of a site (by inspection date, then save order), or null. */
    private Object[] lastInspection(String costCentre) {
        Object[] best = null;
        for (Tcp t : tcps.values()) {
            for (Detail d : t.details) {
                if (!d.costCentre.equals(costCentre) || d.inspectionDate.isEmpty()) continue;
                if (best == null) {
                    best = new Object[]{t, d};
                    continue;
                }
                Detail b = (Detail) best[1];
                LocalDate dd = date(d.inspectionDate), bd = date(b.inspectionDate);
                int c = dd == null || bd == null ? 0 : dd.compareTo(bd);
                if (c > 0 || (c == 0 && d.inspectionNo > b.inspectionNo)) best = new Object[]{t, d};
            }
        }
        return best;
    }

    // ------------------------------------------------------------------ TCPs

    private JsonObject addRecord(Map<String, String> q, byte[] body) {
        User u = users.get(p(q, "UserID"));
        if (u == null) return fail("Unknown user ID");
        JsonObject b = parseObject(body);
        if (b == null) return fail("The TCP is empty or not valid JSON");
        String docId = str(b, "DocType");
        JsonObject dt = null;
        for (JsonObject d : docTypes) {
            if (str(d, "UserID").equals(u.id) && str(d, "DocID").equals(docId)) dt = d;
        }
        if (dt == null) return fail("Document type " + docId + " is not assigned to " + u.id);
        JsonArray rows = b.has("AddTCPDetail") && b.get("AddTCPDetail").isJsonArray() ? b.getAsJsonArray("AddTCPDetail") : new JsonArray();
        List<String> allowed = new ArrayList<>();
        for (JsonElement cc : dt.getAsJsonArray("Sites")) allowed.add(cc.getAsString());

        Tcp t = new Tcp();
        boolean planned = false;
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            Detail d = new Detail();
            d.costCentre = str(r, "CostCentre");
            if (!allowed.contains(d.costCentre)) {
                return fail("Cost centre " + d.costCentre + " does not belong to document type " + docId);
            }
            if (t.detail(d.costCentre) != null) return fail("Cost centre " + d.costCentre + " is listed twice");
            d.tourOrder = str(r, "TourOrder");
            d.tourPlanning = "1".equals(str(r, "TourPlanninng")) ? "1" : "0";
            planned |= "1".equals(d.tourPlanning);
            d.visitDate = str(r, "VisitDate");
            d.visitPurpose = str(r, "VisitPurpose");
            d.travelTime = str(r, "TravelTime");
            d.inspectionTime = str(r, "InspectionTime");
            d.kms = str(r, "Kms");
            Object[] last = lastInspection(d.costCentre);
            d.lastInspDate = last == null ? "" : ((Detail) last[1]).inspectionDate;
            d.prevTcpCode = last == null ? "" : ((Tcp) last[0]).code;
            d.prevTcpDate = last == null ? "" : ((Tcp) last[0]).date;
            t.details.add(d);
        }
        if (!planned) return fail("No retail site is planned in this TCP");

        t.code = "TCP" + nextTcpNo++;
        LocalDate docDate = date(str(b, "DocDate"));
        t.date = (docDate == null ? LocalDate.now() : docDate).format(SLASH);
        t.desc = str(b, "TourDesc");
        t.docId = docId;
        t.docName = str(dt, "DocName");
        t.createdBy = u.id;
        t.approver = str(dt, "InchargeCode");
        t.prevCode = str(b, "PrevTCPCode");
        t.prevDate = str(b, "PrevTCPDate");
        t.comments = "";
        tcps.put(t.code, t);
        JsonObject r = ok("TCP " + t.code + " created and sent to " + t.approver + " for approval");
        r.addProperty("tag", t.code);
        return r;
    }

    private JsonObject updateTcpStatus(Map<String, String> q) {
        Tcp t = tcps.get(p(q, "TCPCode"));
        if (t == null) return fail("Unknown TCP code " + p(q, "TCPCode"));
        String status = p(q, "Status");
        if (!"A".equals(status) && !"R".equals(status)) return fail("Status must be A or R");
        if (!t.approver.equals(p(q, "UserID"))) {
            return fail("Only the area in-charge " + t.approver + " can approve or reject " + t.code);
        }
        if (t.state != 'P') {
            if (t.state == status.charAt(0)) return ok("Status already updated");
            return fail("TCP " + t.code + " is already " + (t.state == 'A' ? "approved" : "rejected"));
        }
        t.state = status.charAt(0);
        t.comments = p(q, "Comments");
        return ok("A".equals(status) ? "TCP approved" : "TCP rejected");
    }

    /**
     * The TCPs of a user: those he created and those he must approve, with the status letter for
     * his side. Site owners (and GetCustomerTCPList) get the approved TCPs in which their site is
     * inspected, trimmed to that site.
     */
    private JsonObject tcpList(Map<String, String> q, boolean customer) {
        String userId = p(q, "UserID");
        User u = users.get(userId);
        String code = p(q, "TCPCode");
        String costCentre = p(q, "CostCentre");
        boolean forReport = "true".equalsIgnoreCase(p(q, "ForReport"));
        LocalDate from = date(p(q, "FromDate")), to = date(p(q, "ToDate"));

        String ownerSite = null;
        if (customer) {
            ownerSite = !costCentre.isEmpty() ? costCentre : (u == null ? "" : u.ownerSite);
        } else if (u != null && SITE_OWNER.equals(u.type)) {
            ownerSite = u.ownerSite;
        }

        JsonArray list = new JsonArray();
        for (Tcp t : tcps.values()) {
            if (!code.isEmpty() && !t.code.equals(code)) continue;
            String letter;
            List<Detail> details = new ArrayList<>();
            if (ownerSite != null) {
                if (t.state != 'A') continue;
                for (Detail d : t.details) {
                    if (d.costCentre.equals(ownerSite) && !d.inspectionDate.isEmpty()) details.add(d);
                }
                if (details.isEmpty()) continue;
                letter = t.complete() ? "C" : "M";
            } else if (t.createdBy.equals(userId)) {
                letter = t.state == 'P' ? "W" : t.state == 'R' ? "R" : t.complete() ? "C" : "A";
                details.addAll(t.details);
            } else if (t.approver.equals(userId)) {
                letter = t.state == 'P' ? "P" : t.state == 'R' ? "R" : t.complete() ? "C" : "M";
                details.addAll(t.details);
            } else {
                continue;
            }
            if (forReport) {
                List<Detail> kept = new ArrayList<>();
                for (Detail d : details) {
                    if (d.inspectionDate.isEmpty()) continue;
                    if (!costCentre.isEmpty() && !d.costCentre.equals(costCentre)) continue;
                    LocalDate inspected = date(d.inspectionDate);
                    if (from != null && (inspected == null || inspected.isBefore(from))) continue;
                    if (to != null && (inspected == null || inspected.isAfter(to))) continue;
                    kept.add(d);
                }
                if (kept.isEmpty()) continue;
                details = kept;
            }
            list.add(tcpJson(t, letter, details));
        }
        JsonObject r = new JsonObject();
        r.add("TCP List", list);
        if (u == null && !customer) {
            r.addProperty("status", false);
            r.addProperty("msg", "Unknown user ID");
        } else if (!code.isEmpty() && !tcps.containsKey(code)) {
            r.addProperty("status", false);
            r.addProperty("msg", "Unknown TCP code " + code);
        } else {
            r.addProperty("status", true);
        }
        return r;
    }

    private JsonObject tcpJson(Tcp t, String letter, List<Detail> details) {
        JsonObject o = new JsonObject();
        o.addProperty("TCPCode", t.code);
        o.addProperty("TCPDate", t.date);
        o.addProperty("TCPDesc", t.desc);
        o.addProperty("AreaInchargeCode", t.approver);
        User incharge = users.get(t.approver);
        o.addProperty("AreaInchargeName", incharge == null ? "" : incharge.name);
        o.addProperty("TCPStatus", letter);
        o.addProperty("PrevTCPDate", t.prevDate);
        o.addProperty("PrevTCPCode", t.prevCode);
        o.addProperty("CreatedBy", t.createdBy);
        o.addProperty("ApprovingUserID", t.approver);
        o.addProperty("TCPDocName", t.docName);
        o.addProperty("TCPDocType", t.docId);
        o.addProperty("Comments", t.comments);
        JsonArray arr = new JsonArray();
        for (Detail d : details) arr.add(detailJson(t, d));
        o.add("TCPDetail", arr);
        return o;
    }

    private JsonObject detailJson(Tcp t, Detail d) {
        JsonObject site = sites.get(d.costCentre);
        JsonObject o = new JsonObject();
        o.addProperty("CostCentre", d.costCentre);
        o.addProperty("CostCentreDesc", str(site, "CostCentreDesc"));
        o.addProperty("Location", str(site, "Location"));
        o.addProperty("LocationDesc", str(site, "Location"));
        o.addProperty("District", str(site, "District"));
        o.addProperty("DistrictDesc", str(site, "District"));
        o.addProperty("TourOrder", d.tourOrder);
        o.addProperty("TourPlanninng", d.tourPlanning);
        o.addProperty("VisitDate", d.visitDate);
        o.addProperty("VisitPurpose", d.visitPurpose);
        o.addProperty("TravelTime", d.travelTime);
        o.addProperty("InspectionTime", d.inspectionTime);
        o.addProperty("Kms", d.kms);
        o.addProperty("LastInspectionDate", d.lastInspDate);
        o.addProperty("PrevTCPCode", d.prevTcpCode);
        o.addProperty("PrevTCPDate", d.prevTcpDate);
        o.addProperty("CoCoSite", String.valueOf(coco(site)));
        o.addProperty("InspectionDate", d.inspectionDate);
        o.addProperty("RIComments", d.riComments);
        o.addProperty("IsOnSite", d.isOnSite);
        o.addProperty("s_long", d.sLong);
        o.addProperty("s_lat", d.sLat);
        o.add("InspExecDetail", d.inspExecDetail != null ? d.inspExecDetail.deepCopy() : structure(t, site));
        return o;
    }

    /**
     * The structure data a site is inspected against: sales documents since its last inspection,
     * stock and meter openings carried over from that inspection (else from the data file),
     * tanks, and the standards and equipment templates. CoCo sites get no sales, stock, meter or
     * dip rows.
     */
    private JsonObject structure(Tcp t, JsonObject site) {
        boolean coco = coco(site);
        Object[] last = lastInspection(str(site, "CostCentre"));
        String lastDate = last == null ? "" : ((Detail) last[1]).inspectionDate;
        JsonObject lastExec = last == null ? null : ((Detail) last[1]).inspExecDetail;
        LocalDate lastDay = date(lastDate);

        JsonArray sales = new JsonArray(), stock = new JsonArray(), meters = new JsonArray(), dips = new JsonArray();
        if (!coco) {
            for (JsonElement e : site.getAsJsonArray("SalesDocs")) {
                JsonObject doc = e.getAsJsonObject();
                LocalDate docDay = date(str(doc, "DocDate"));
                if (lastDay != null && docDay != null && !docDay.isAfter(lastDay)) continue;
                JsonObject s = new JsonObject();
                s.addProperty("DocNo", str(doc, "DocNo"));
                s.addProperty("DocDate", str(doc, "DocDate"));
                s.addProperty("Type", str(doc, "Type"));
                s.addProperty("Qty", str(doc, "Qty"));
                s.addProperty("ProductCode", str(doc, "ProductCode"));
                s.addProperty("ProductDesc", product(str(doc, "ProductCode")));
                s.addProperty("TankLorryNo", str(doc, "TankLorryNo"));
                s.addProperty("IncludeSale", "1");
                s.addProperty("TCPCode", t.code);
                s.addProperty("LastInspDate", lastDate);
                sales.add(s);
            }
            for (JsonElement e : site.getAsJsonArray("Products")) {
                JsonObject p = e.getAsJsonObject();
                String code = str(p, "ProductCode");
                String opening = carriedOver(lastExec, "StockReconcDetail", "ProductCode", code, "DipStock");
                JsonObject s = new JsonObject();
                s.addProperty("ProductCode", code);
                s.addProperty("ProductDesc", product(code));
                s.addProperty("OpeningStock", opening != null ? opening : str(p, "OpeningStock"));
                for (String k : new String[]{"StockReceipt", "Sale", "BalanceStock", "DipStock", "GainLoss", "Status"}) {
                    s.addProperty(k, "");
                }
                stock.add(s);
            }
            for (JsonElement e : site.getAsJsonArray("Nozzles")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject tank = tanks.get(str(n, "TankCode"));
                String code = str(n, "NozzleMtrCode");
                String opening = carriedOver(lastExec, "MeterReadingDetail", "NozzleMtrCode", code, "ClosingReading");
                JsonObject m = new JsonObject();
                m.addProperty("Status", "Active");
                m.addProperty("EffectiveDateFrom", lastDay != null ? lastDay.format(SLASH) : str(n, "EffectiveDateFrom"));
                m.addProperty("EffectiveDateTo", "");
                m.addProperty("NozzleMtrCode", code);
                m.addProperty("NozzleMtrDesc", str(n, "NozzleMtrDesc"));
                m.addProperty("TankCode", str(n, "TankCode"));
                m.addProperty("TankDesc", str(tank, "TankDesc"));
                m.addProperty("ProductCode", str(tank, "ProductCode"));
                m.addProperty("ProductDesc", product(str(tank, "ProductCode")));
                m.addProperty("OpeningReading", opening != null ? opening : str(n, "OpeningReading"));
                m.addProperty("ClosingReading", "");
                m.addProperty("Sale", "0");
                meters.add(m);
            }
            for (JsonElement e : site.getAsJsonArray("Tanks")) {
                JsonObject tank = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("TankCode", str(tank, "TankCode"));
                d.addProperty("TankDesc", str(tank, "TankDesc"));
                d.addProperty("ProductCode", str(tank, "ProductCode"));
                d.addProperty("ProductDesc", product(str(tank, "ProductCode")));
                d.addProperty("DipStockMm", "");
                d.addProperty("DipStockLtr", "");
                d.addProperty("StockType", str(tank, "StockType"));
                dips.add(d);
            }
        }
        JsonArray standards = new JsonArray();
        for (JsonElement e : site.getAsJsonArray("Standards")) {
            JsonObject p = particulars.get(e.getAsString());
            JsonObject s = new JsonObject();
            s.addProperty("CategoryCode", str(p, "CategoryCode"));
            s.addProperty("CategoryDesc", str(p, "CategoryDesc"));
            s.addProperty("CategoryGroup", str(p, "Type"));
            s.addProperty("ParticularCode", str(p, "Code"));
            s.addProperty("ParticularDesc", str(p, "Desc"));
            for (String k : new String[]{"Points", "ConditionCode", "ConditionDesc", "ActionPlanCode", "ActionPlanDesc", "Remarks", "Attachment"}) {
                s.addProperty(k, "");
            }
            standards.add(s);
        }
        JsonArray equipment = new JsonArray();
        for (JsonElement e : site.getAsJsonArray("Equipment")) {
            JsonObject eq = e.getAsJsonObject().deepCopy();
            eq.addProperty("Checked", "0");
            eq.addProperty("Remarks", "");
            eq.addProperty("Attachment", "");
            equipment.add(eq);
        }
        JsonObject gi = new JsonObject();
        gi.add("Standards", standards);
        gi.add("Equipment Condition", equipment);
        gi.addProperty("signatureAttachment", "");
        gi.addProperty("userAck", "");
        gi.addProperty("comments", "");
        JsonArray giList = new JsonArray();
        giList.add(gi);

        JsonObject x = new JsonObject();
        x.add("SalesDataDetail", sales);
        x.add("StockReconcDetail", stock);
        x.add("MeterReadingDetail", meters);
        x.add("TankDipsDetail", dips);
        x.add("GeneralInspection", giList);
        x.add("InspExecDetail", new JsonObject());
        return x;
    }

    /** A numeric value of the row whose key matches, from the last inspection's list, or null. */
    private static String carriedOver(JsonObject lastExec, String list, String key, String value, String field) {
        if (lastExec == null || !lastExec.has(list)) return null;
        for (JsonElement e : lastExec.getAsJsonArray(list)) {
            JsonObject row = e.getAsJsonObject();
            if (!str(row, key).equals(value)) continue;
            try {
                double v = Double.parseDouble(str(row, field));
                return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ inspections

    private JsonObject saveInspections(Map<String, String> q, byte[] body) {
        String userId = p(q, "UserID");
        if (!users.containsKey(userId)) return fail("Unknown user ID");
        JsonObject b = parseObject(body);
        if (b == null || !b.has("TCP List") || !b.get("TCP List").isJsonArray() || b.getAsJsonArray("TCP List").size() == 0) {
            return fail("No TCP List in the inspection");
        }
        // Checked in full first, so that a rejected request changes nothing.
        List<Object[]> saves = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("TCP List")) {
            JsonObject item = normalise(e).getAsJsonObject();
            Tcp t = tcps.get(str(item, "TCPCode"));
            if (t == null) return fail("Unknown TCP code " + str(item, "TCPCode"));
            if (t.state != 'A') return fail("TCP " + t.code + " is not approved");
            if (!t.createdBy.equals(userId)) return fail("TCP " + t.code + " belongs to " + t.createdBy);
            JsonArray details = item.has("TCPDetail") && item.get("TCPDetail").isJsonArray() ? item.getAsJsonArray("TCPDetail") : new JsonArray();
            if (details.size() == 0) return fail("No retail site in the inspection of " + t.code);
            for (JsonElement de : details) {
                JsonObject dj = de.getAsJsonObject();
                Detail d = t.detail(str(dj, "CostCentre"));
                if (d == null) return fail("Cost centre " + str(dj, "CostCentre") + " is not in TCP " + t.code);
                saves.add(new Object[]{d, dj});
            }
        }
        for (Object[] s : saves) {
            Detail d = (Detail) s[0];
            JsonObject dj = (JsonObject) s[1];
            LocalDate inspected = date(str(dj, "InspectionDate"));
            d.inspectionDate = (inspected == null ? LocalDate.now() : inspected).format(DASH);
            if (!str(dj, "RIComments").isEmpty()) d.riComments = str(dj, "RIComments");
            d.isOnSite = str(dj, "IsOnSite");
            d.sLong = str(dj, "s_long");
            d.sLat = str(dj, "s_lat");
            d.inspectionNo = ++inspectionSeq;
            d.inspExecDetail = completeInspExecDetail(dj.has("InspExecDetail") && dj.get("InspExecDetail").isJsonObject()
                    ? dj.getAsJsonObject("InspExecDetail") : new JsonObject());
        }
        return ok("Inspection saved");
    }

    /** Fills in the lists and fields the app dereferences without a null check. */
    private static JsonObject completeInspExecDetail(JsonObject x) {
        for (String k : new String[]{"SalesDataDetail", "StockReconcDetail", "MeterReadingDetail", "TankDipsDetail", "GeneralInspection"}) {
            if (!x.has(k) || !x.get(k).isJsonArray()) x.add(k, new JsonArray());
        }
        if (!x.has("InspExecDetail") || !x.get("InspExecDetail").isJsonObject()) x.add("InspExecDetail", new JsonObject());
        for (JsonElement e : x.getAsJsonArray("SalesDataDetail")) {
            JsonObject s = e.getAsJsonObject();
            try {
                Integer.parseInt(str(s, "IncludeSale"));
            } catch (NumberFormatException ex) {
                s.addProperty("IncludeSale", "0");
            }
        }
        for (JsonElement e : x.getAsJsonArray("GeneralInspection")) {
            JsonObject gi = e.getAsJsonObject();
            for (String k : new String[]{"Standards", "Equipment Condition"}) {
                if (!gi.has(k) || !gi.get(k).isJsonArray()) gi.add(k, new JsonArray());
            }
            for (String k : new String[]{"signatureAttachment", "userAck", "comments"}) gi.addProperty(k, str(gi, k));
            for (JsonElement s : gi.getAsJsonArray("Standards")) {
                JsonObject std = s.getAsJsonObject();
                for (String k : new String[]{"Points", "Remarks", "Attachment", "CategoryDesc", "ParticularDesc"}) std.addProperty(k, str(std, k));
            }
            for (JsonElement s : gi.getAsJsonArray("Equipment Condition")) {
                JsonObject eq = s.getAsJsonObject();
                eq.addProperty("Attachment", str(eq, "Attachment"));
            }
        }
        return x;
    }

    private JsonObject updateRIComments(Map<String, String> q) {
        Tcp t = tcps.get(p(q, "TCPCode"));
        if (t == null) return fail("Unknown TCP code " + p(q, "TCPCode"));
        Detail d = t.detail(p(q, "CostCentre"));
        if (d == null) return fail("Cost centre " + p(q, "CostCentre") + " is not in TCP " + t.code);
        if (!t.approver.equals(p(q, "UserID"))) return fail("Only the area in-charge " + t.approver + " can comment on " + t.code);
        if (d.inspectionDate.isEmpty()) return fail("Retail site " + d.costCentre + " is not inspected yet");
        d.riComments = p(q, "Comments");
        return ok("Comments saved");
    }

    /**
     * Score per month of the site's inspections in the range: the Standards points obtained as a
     * percentage of 2 per scored standard (as the app's report counts them; "" and "N/A" are not
     * scored), rounded to a whole number.
     */
    private JsonObject retailScore(Map<String, String> q) {
        String costCentre = p(q, "CostCentre");
        JsonObject r = new JsonObject();
        JsonArray scores = new JsonArray();
        r.add("Score", scores);
        if (!sites.containsKey(costCentre)) {
            r.addProperty("status", false);
            r.addProperty("msg", "Unknown cost centre " + costCentre);
            return r;
        }
        LocalDate from = date(p(q, "FromDate")), to = date(p(q, "ToDate"));
        TreeMap<YearMonth, double[]> months = new TreeMap<>();
        for (Tcp t : tcps.values()) {
            for (Detail d : t.details) {
                if (!d.costCentre.equals(costCentre) || d.inspExecDetail == null) continue;
                LocalDate day = date(d.inspectionDate);
                if (day == null || (from != null && day.isBefore(from)) || (to != null && day.isAfter(to))) continue;
                double[] sum = months.computeIfAbsent(YearMonth.from(day), k -> new double[2]);
                for (JsonElement gi : d.inspExecDetail.getAsJsonArray("GeneralInspection")) {
                    for (JsonElement s : gi.getAsJsonObject().getAsJsonArray("Standards")) {
                        try {
                            sum[0] += Double.parseDouble(str(s.getAsJsonObject(), "Points"));
                            sum[1] += 2;
                        } catch (NumberFormatException ignored) {
                            // "" or "N/A": not scored
                        }
                    }
                }
            }
        }
        for (Map.Entry<YearMonth, double[]> m : months.entrySet()) {
            if (m.getValue()[1] == 0) continue;
            JsonObject s = new JsonObject();
            s.addProperty("Month", m.getKey().format(MONTH));
            s.addProperty("Score", String.valueOf(Math.round(100 * m.getValue()[0] / m.getValue()[1])));
            scores.add(s);
        }
        r.addProperty("status", true);
        return r;
    }

    // ------------------------------------------------------------------ files

    private JsonObject upload(Map<String, String> q, byte[] body, String contentType) {
        Tcp t = tcps.get(p(q, "TCPCode"));
        if (t == null) return fail("Unknown TCP code " + p(q, "TCPCode"));
        String[] fileName = new String[1];
        byte[] file = filePart(body, contentType, fileName);
        if (file == null || file.length == 0) return fail("No file in the upload");
        String ext = "jpg";
        int dot = fileName[0] == null ? -1 : fileName[0].lastIndexOf('.');
        if (dot >= 0 && fileName[0].substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = fileName[0].substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        String type = p(q, "FileType").replaceAll("[^A-Za-z0-9]", "");
        String name = t.code + "_" + (type.isEmpty() ? "FILE" : type) + "_" + nextFileNo++ + "." + ext;
        files.put(name, file);
        JsonObject r = ok("File uploaded");
        r.addProperty("FilePath", name);
        return r;
    }

    private Reply download(Map<String, String> q) {
        String name = p(q, "FileName");
        byte[] file = files.get(name);
        if (file == null) return json(fail("No file named " + name));
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(file, type);
    }

    /** The content of the multipart part named "file", its file name in fileName[0]; null if none. */
    private static byte[] filePart(byte[] body, String contentType, String[] fileName) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) return null;
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            int dataStart = headersEnd + 4;
            int end = indexOf(body, next, dataStart);
            if (end < 0) break;
            if (headers.contains("name=\"file\"")) {
                int f = headers.indexOf("filename=\"");
                if (f >= 0) fileName[0] = headers.substring(f + 10, headers.indexOf('"', f + 10));
                return Arrays.copyOfRange(body, dataStart, end);
            }
            pos = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ tank dips

    /**
     * Litres for a dip from the tank's calibration table, interpolated linearly between the two
     * rows around the dip and rounded to whole litres (a dip on a row gives that row's litres, as
     * the app's local table does).
     */
    private JsonObject dipsToLiter(Map<String, String> q) {
        String tankCode = p(q, "TankCode");
        JsonObject r;
        int[][] table = calibrations.get(tankCode);
        JsonObject tank = tanks.get(tankCode);
        String productCode = p(q, "ProductCode");
        double dip = Double.NaN;
        try {
            dip = Double.parseDouble(p(q, "Dip").trim());
        } catch (NumberFormatException ignored) {
            // reported below
        }
        if (table == null || table.length == 0) {
            r = fail("No calibration for tank " + tankCode);
        } else if (tank != null && !productCode.isEmpty() && !str(tank, "ProductCode").equals(productCode)) {
            r = fail("Tank " + tankCode + " does not hold product " + productCode);
        } else if (Double.isNaN(dip)) {
            r = fail("Dip must be a number of millimetres");
        } else if (dip < table[0][0] || dip > table[table.length - 1][0]) {
            r = fail("Dip " + p(q, "Dip") + " is outside the calibration of tank " + tankCode
                    + " (" + table[0][0] + "-" + table[table.length - 1][0] + " mm)");
        } else {
            double litres = table[0][1];
            for (int i = 1; i < table.length; i++) {
                if (dip <= table[i][0]) {
                    int[] lo = table[i - 1], hi = table[i];
                    litres = lo[1] + (hi[1] - lo[1]) * (dip - lo[0]) / (hi[0] - lo[0]);
                    break;
                }
            }
            r = ok("Litres from calibration");
            r.addProperty("Litre", String.valueOf(Math.round(litres)));
            return r;
        }
        r.addProperty("Litre", "");
        return r;
    }

    // ------------------------------------------------------------------ helpers

    private String product(String code) {
        String desc = productDesc.get(code);
        return desc == null ? "" : desc;
    }

    private static boolean coco(JsonObject site) {
        return site != null && site.has("CoCoSite") && site.get("CoCoSite").getAsBoolean();
    }

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", true);
        r.addProperty("msg", msg);
        return r;
    }

    /** status false, with the message under both keys the app reads (msg and error_msg). */
    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", false);
        r.addProperty("msg", msg);
        r.addProperty("error_msg", msg);
        return r;
    }

    private static Reply json(JsonObject o) {
        return new Reply(GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** For replies the app URL-decodes before parsing: % and + are written as %25 and %2B. */
    private static Reply decodable(JsonObject o) {
        String text = GSON.toJson(o).replace("%", "%25").replace("+", "%2B");
        return new Reply(text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A string member; "" when missing, JSON null or the text "null". */
    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive()) return "";
        String s = e.getAsString();
        return "null".equals(s) ? "" : s;
    }

    /** A copy with JSON nulls and the text "null" turned into "". */
    private static JsonElement normalise(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonPrimitive("");
        if (e.isJsonPrimitive()) {
            return e.getAsJsonPrimitive().isString() && "null".equals(e.getAsString()) ? new JsonPrimitive("") : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(normalise(x));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), normalise(m.getValue()));
        return o;
    }

    private static JsonObject parseObject(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** d-M-yyyy or d/M/yyyy (as the app sends and stores dates), or yyyy-M-d; null if not a date. */
    static LocalDate date(String s) {
        if (s == null) return null;
        String[] parts = s.trim().split("[-/]");
        if (parts.length != 3) return null;
        try {
            int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[1]), c = Integer.parseInt(parts[2]);
            return parts[0].length() == 4 ? LocalDate.of(a, b, c) : LocalDate.of(c, b, a);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String p(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    /** Query parameters, URL-decoded, keys case-insensitive; empty pairs (the stray "?&") are skipped. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
