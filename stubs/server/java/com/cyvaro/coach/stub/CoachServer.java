package com.cyvaro.coach.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the coach backend, which these machines cannot reach. It runs in the tests' JVM and
 * in the start, on 127.0.0.1 at an ephemeral port. {@link #get()} starts it once (per class loader)
 * and on every call sets the system property {@code coach.server} to {@link #url()}, which
 * RetrofitManager.serverUrl puts in place of every host the app names (the path is kept). It keeps its state in memory as JSON rows whose keys
 * are the PascalCase names the app's beans read (keys starting with "_" never leave the server).
 *
 * Envelopes: coach API (/api/Controller/Action) {Code, Msg, Data}, Code 1 ok, 0 refused (Msg says
 * why), -1 when the "token" header is missing or unknown. Version, banners, news and regions answer
 * {Success, Code, Message, Count, Contents, Object}. Paging (pageIndex/PageIndex) is 0-based.
 *
 * Seed accounts (password "123456", stored as the MD5 hex the app sends):
 *   TeacherId 1, phone 13800000000 (SEED_PHONE), complete profile, city 广州市, school 1.
 *   TeacherId 2, no phone, logs in with user name "coach2" (NO_PHONE_USER), for binding a phone.
 * Seed data: 3 provinces, 4 cities, 10 enrolment areas, 5 driving schools, 6 service features,
 * one banner (AdPosId 1003), version "1", news 24682 (the user guide Settings opens) and news 1.
 *
 * SMS codes: User/Sms and Security/SendSMS make up a 4-digit code, print
 * "SMS code for PHONE: 1234" to System.out and keep it until it is used once.
 *
 * Pages: /app/xc_news.html?newsId=, /mobile/coach-news.html?teacherId=&newsId=,
 * /mobile/baoming.html?jlId= (invite page; its form adds an advisory), /mobile/yigou.html,
 * uploads under /upload/..., APKs under /download/...
 *
 * Helpers for tests and the start:
 *   static CoachServer get()                        start once, set coach.server
 *   String url()                                    "http://127.0.0.1:PORT/"
 *   void reset()                                    forget everything, seed again (same port)
 *   String lastSmsCode(String phone)                the unused code last sent to phone, or null
 *   JsonObject account(String phoneOrUserName)      the live account row (null if none)
 *   JsonObject login(String phoneOrUserName)        what User/Login answers, with a new Token
 *   List<JsonObject> rows(String table)             live rows of a table (a copy of the list)
 *   JsonObject add(String table, JsonObject row)    adds a row, filling id, TeacherId (1) and times
 *   JsonObject addStudent(int teacherId, String name, String phone, int stage)
 *   JsonObject addNote(int teacherId, String studentId, int typeId, String content)
 *   JsonObject addMessage(int teacherId, String name, String phone, String content)
 *   JsonObject addComment(int teacherId, String stuName, String about)
 *   JsonObject addAdvisory(int teacherId, String name, String phone, String content)
 *   JsonObject addCouponMember(int couponId, String name, String phone)
 *   JsonObject addNews(String title, String zhaiyao, String content)
 *   JsonObject setLatestVersion(int versionNo, String description)
 * Tables: accounts, students, notes, lessons, shows, coupons, couponMembers, messages, comments,
 * advisories, authentications, uploads, news, banners, versions, provinces, cities, streets,
 * schools, features.
 */
public final class CoachServer {
    public static final String SEED_PHONE = "13800000000";
    public static final String SEED_PASSWORD = "123456";
    public static final String NO_PHONE_USER = "coach2";
    public static final int SEED_TEACHER_ID = 1;
    public static final int NO_PHONE_TEACHER_ID = 2;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, String> ID_KEYS = Map.ofEntries(
            Map.entry("accounts", "TeacherId"), Map.entry("students", "StudentId"), Map.entry("notes", "NotesId"),
            Map.entry("lessons", "LessonId"), Map.entry("shows", "ShowId"), Map.entry("coupons", "CouponId"),
            Map.entry("couponMembers", "CouponMemberId"), Map.entry("messages", "MessageId"),
            Map.entry("comments", "CommentId"), Map.entry("advisories", "RegisterId"),
            Map.entry("authentications", "AuthenticationId"), Map.entry("news", "id"),
            Map.entry("banners", "AdId"), Map.entry("versions", "VersionID"));
    private static CoachServer instance;

    private final HttpServer http;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> failing = new HashMap<>();
    private final Random random = new Random();

    private CoachServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "coach-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        // started from a daemon thread, so its dispatcher thread is a daemon too and never holds the JVM
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        seed();
    }

    public static synchronized CoachServer get() {
        if (instance == null) {
            try {
                instance = new CoachServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("coach.server", instance.url());
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- helpers for tests and the start

    public synchronized void reset() {
        tables.clear();
        smsCodes.clear();
        tokens.clear();
        files.clear();
        failing.clear();
        seed();
    }

    /** Until the next reset, requests to this path (for example "/api/Comment/Reply") answer status with no body. */
    public synchronized void failPath(String path, int status) {
        failing.put(path, status);
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized JsonObject account(String phoneOrUserName) {
        String name = phoneOrUserName == null ? "" : phoneOrUserName.trim();
        return name.isEmpty() ? null : first("accounts", a -> name.equals(s(a, "Phone")) || name.equals(s(a, "_UserName")));
    }

    public synchronized JsonObject login(String phoneOrUserName) {
        JsonObject a = account(phoneOrUserName);
        return a == null ? null : user(a, newToken(a));
    }

    public synchronized List<JsonObject> rows(String table) {
        return new ArrayList<>(table(table));
    }

    public synchronized JsonObject add(String table, JsonObject row) {
        String idKey = ID_KEYS.get(table);
        if (idKey != null && s(row, idKey).isEmpty() || idKey != null && "0".equals(s(row, idKey))) {
            if (table.equals("students") || table.equals("notes")) {
                row.addProperty(idKey, UUID.randomUUID().toString());
            } else {
                row.addProperty(idKey, nextId(table, idKey));
            }
        }
        if (!row.has("TeacherId") && List.of("students", "notes", "lessons", "shows", "coupons", "messages",
                "comments", "advisories", "authentications").contains(table)) {
            row.addProperty("TeacherId", SEED_TEACHER_ID);
        }
        String now = now();
        switch (table) {
            case "students" -> {
                putIfAbsent(row, "CreateTime", now);
                putIfAbsent(row, "DeleteFlag", 0);
                row.addProperty("UpdateTime", now);
                row.addProperty("_Updated", now);
            }
            case "notes" -> {
                putIfAbsent(row, "CreatedTime", now);
                putIfAbsent(row, "DeleteFlag", 0);
                row.addProperty("_Updated", now);
            }
            case "messages", "comments" -> {
                putIfAbsent(row, "CreatedTime", now);
                putIfAbsent(row, "IsReply", false);
                putIfAbsent(row, "ReplyContent", "");
                putIfAbsent(row, "ReplyTime", "");
            }
            case "advisories", "couponMembers" -> putIfAbsent(row, "CreatedTime", now);
            default -> {
            }
        }
        table(table).add(row);
        return row;
    }

    public JsonObject addStudent(int teacherId, String name, String phone, int stage) {
        JsonObject r = new JsonObject();
        r.addProperty("TeacherId", teacherId);
        r.addProperty("StudentName", name);
        r.addProperty("Phone", phone);
        r.addProperty("Stage", stage);
        r.addProperty("Car", "C1");
        r.addProperty("IsAgree", 1);
        r.addProperty("Source", 1);
        r.addProperty("ApplyTime", now());
        return add("students", r);
    }

    public JsonObject addNote(int teacherId, String studentId, int typeId, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("TeacherId", teacherId);
        r.addProperty("StudentId", studentId == null ? "" : studentId);
        r.addProperty("TypeId", typeId);
        r.addProperty("Content", content);
        return add("notes", r);
    }

    public JsonObject addMessage(int teacherId, String name, String phone, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("TeacherId", teacherId);
        r.addProperty("MessageType", 1);
        r.addProperty("Name", name);
        r.addProperty("Phone", phone);
        r.addProperty("Content", content);
        return add("messages", r);
    }

    public JsonObject addComment(int teacherId, String stuName, String about) {
        JsonObject r = new JsonObject();
        r.addProperty("TeacherId", teacherId);
        r.addProperty("StuName", stuName);
        r.addProperty("HeadImg", "");
        r.addProperty("About", about);
        r.addProperty("Score", 5.0);
        for (String k : new String[]{"Changdi", "Fuwu", "Shoufei", "Jiaolian"}) {
            r.addProperty(k, 5);
        }
        r.addProperty("IsGood", true);
        return add("comments", r);
    }

    public JsonObject addAdvisory(int teacherId, String name, String phone, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("TeacherId", teacherId);
        r.addProperty("Name", name);
        r.addProperty("Phone", phone);
        r.addProperty("Content", content);
        return add("advisories", r);
    }

    public synchronized JsonObject addCouponMember(int couponId, String name, String phone) {
        JsonObject r = new JsonObject();
        r.addProperty("CouponId", couponId);
        r.addProperty("Name", name);
        r.addProperty("Phone", phone);
        // IsUse 0 means used: RecipientActivity sets 0 on the row it has just used.
        r.addProperty("IsUse", 1);
        r.addProperty("UseTime", "");
        return add("couponMembers", r);
    }

    public JsonObject addNews(String title, String zhaiyao, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("zhaiyao", zhaiyao);
        r.addProperty("img_url", "");
        r.addProperty("add_time", now());
        r.addProperty("_content", content);
        return add("news", r);
    }

    public synchronized JsonObject setLatestVersion(int versionNo, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("VersionNO", String.valueOf(versionNo));
        r.addProperty("Description", description);
        r.addProperty("SourceUrl", url() + "download/coach-" + versionNo + ".apk");
        byte[] apk = ("coach app version " + versionNo).getBytes(StandardCharsets.UTF_8);
        files.put("/download/coach-" + versionNo + ".apk", apk);
        r.addProperty("SourceSize", apk.length);
        r.addProperty("AddTime", now());
        r.addProperty("IsRequired", false);
        r.addProperty("Remark", "");
        return add("versions", r);
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        for (String[] t : new String[][]{{"provinces", CoachData.PROVINCES}, {"cities", CoachData.CITIES},
                {"streets", CoachData.STREETS}, {"schools", CoachData.SCHOOLS}, {"features", CoachData.FEATURES},
                {"accounts", CoachData.ACCOUNTS}, {"news", CoachData.NEWS}}) {
            for (JsonElement e : CoachData.array(t[1])) {
                table(t[0]).add(e.getAsJsonObject());
            }
        }
        files.put("/upload/201605/201605161030364761.jpg", picture(0x2E7D32, 240, 240));
        files.put("/upload/banner/1003-1.jpg", picture(0x1565C0, 640, 240));
        JsonObject banner = new JsonObject();
        banner.addProperty("AdPosId", 1003);
        banner.addProperty("Title", "教练助手");
        banner.addProperty("ImgUrl", url() + "upload/banner/1003-1.jpg");
        banner.addProperty("LinkUrl", url() + "app/xc_news.html?newsId=24682");
        add("banners", banner);
        setLatestVersion(1, "首个版本");
    }

    // ---------------------------------------------------------------- HTTP

    private record Res(int status, String type, byte[] body) {
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = new Req(ex);
            synchronized (this) {
                res = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = json(500, coach(0, "server error: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(res.body);
        }
    }

    private Res route(Req q) {
        String p = q.path;
        if (failing.containsKey(p)) {
            return new Res(failing.get(p), "text/plain", new byte[0]);
        }
        if (files.containsKey(p)) {
            return new Res(200, fileType(p), files.get(p));
        }
        switch (p) {
            case "/app/xc_news.html":
                return newsPage(q, false);
            case "/mobile/coach-news.html":
                return newsPage(q, true);
            case "/mobile/baoming.html":
                return invitePage(q);
            case "/mobile/yigou.html":
                return yiGouPage(q);
            default:
        }
        if (!p.startsWith("/api/")) {
            return notFound(q);
        }
        String r = p.substring(5);
        switch (r) {
            // hosts answering {Success, Code, Message, Count, Contents, Object}
            case "App/GetLastVersion":
                return host(GSON.toJsonTree(pub(table("versions").stream()
                        .max(Comparator.comparingInt(v -> i(v, "VersionNO"))).orElseThrow())), 1);
            case "Ad/GetAll":
                return host(list(table("banners")), table("banners").size());
            case "News/List":
            case "News/GetDetail":
                return news(q, r);
            case "Region/GetAllProvinces":
                return host(list(table("provinces")), table("provinces").size());
            case "Region/GetAllCitys":
                return hostList(all("cities", c -> i(c, "_ProvinceId") == q.num("provinceId")));
            case "Region/GetStreets":
                return hostList(all("streets", c -> s(c, "_CityId").equals(q.str("cityId"))));
            case "JxSchoolEx1/GetSchoolList":
                return hostList(all("schools", c -> (q.str("cityId").isEmpty() || s(c, "_CityId").equals(q.str("cityId")))
                        && (s(c, "Name").contains(q.str("name")) || s(c, "SName").contains(q.str("name")))));
            case "Security/SendSMS":
                sendSms(q.str("mobile"));
                return host(JsonNull.INSTANCE, 0);
            // coach API without a token
            case "User/Login":
                return login(q);
            case "User/Register":
                return register(q);
            case "User/Sms":
                return sms(q);
            case "Teacher/ForgotPassword":
                return forgotPassword(q);
            default:
        }
        JsonObject me = q.token == null ? null : byId("accounts", "TeacherId", tokens.getOrDefault(q.token, -1));
        if (me == null) {
            boolean known = List.of("User", "Upload", "Teacher", "Authentication", "Student", "Notes", "Server", "Lesson",
                    "Coupon", "CouponMember", "Register", "Comment").contains(r.split("/")[0]);
            return known ? json(200, coach(-1, "登录已失效,请重新登录", null)) : notFound(q);
        }
        Res res = accountCalls(q, r, me);
        if (res == null) res = studentCalls(q, r, me);
        if (res == null) res = marketCalls(q, r, me);
        if (res == null) res = messageCalls(q, r, me);
        return res != null ? res : notFound(q);
    }

    // ---------------------------------------------------------------- accounts

    private Res login(Req q) {
        JsonObject a = account(q.str("username", "phone"));
        if (a == null) {
            return fail("用户不存在");
        }
        if (!s(a, "_Password").equalsIgnoreCase(q.str("password"))) {
            return fail("用户名或密码错误");
        }
        return ok(user(a, newToken(a)));
    }

    private Res register(Req q) {
        String phone = q.str("phone").trim();
        if (phone.isEmpty() || q.str("password").isEmpty()) {
            return fail("手机号和密码不能为空");
        }
        if (account(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!useCode(phone, q.str("sms_code", "code"))) {
            return fail("验证码错误");
        }
        JsonObject a = CoachData.newAccount(nextId("accounts", "TeacherId"), phone, q.str("password"));
        a.addProperty("_Source", q.str("source"));
        table("accounts").add(a);
        return ok(user(a, newToken(a)));
    }

    private Res sms(Req q) {
        String phone = q.str("phone", "mobile", "telephone").trim();
        if (phone.isEmpty()) {
            return fail("请输入手机号码");
        }
        if (q.num("type") == 1 && account(phone) == null) {
            return fail("该手机号未注册");
        }
        sendSms(phone);
        return ok("验证码已发送");
    }

    private Res forgotPassword(Req q) {
        String phone = q.str("phone", "mobile", "telephone").trim();
        String pwd = q.str("new_password", "newpassword", "password", "pwd");
        JsonObject a = account(phone);
        if (a == null) {
            return fail("该手机号未注册");
        }
        if (pwd.isEmpty()) {
            return fail("密码不能为空");
        }
        if (!useCode(phone, q.str("sms_code", "code"))) {
            return fail("验证码错误");
        }
        a.addProperty("_Password", pwd);
        return ok("密码已重置");
    }

    private Res accountCalls(Req q, String r, JsonObject me) {
        switch (r) {
            case "User/LoginOut":
                tokens.remove(q.token);
                return ok("已退出");
            case "Upload/UploadImage":
                return upload(q);
            case "Teacher/BindPhone": {
                String phone = q.str("phone", "mobile", "telephone").trim();
                if (phone.isEmpty()) {
                    return fail("请输入手机号码");
                }
                JsonObject other = account(phone);
                if (other != null && other != me) {
                    return fail("该手机号已被绑定");
                }
                if (!useCode(phone, q.str("sms_code", "code"))) {
                    return fail("验证码错误");
                }
                me.addProperty("Phone", phone);
                return ok(user(me, q.token));
            }
            case "Teacher/EditTeacherInfo":
                profile(me, q.obj());
                return ok("保存成功");
            case "Teacher/UpdateName": {
                String name = q.str("nickname", "name", "teachername").trim();
                if (name.isEmpty()) {
                    return fail("姓名不能为空");
                }
                me.addProperty("TeacherName", name);
                return ok("修改成功");
            }
            case "Teacher/UpdateSignature":
                me.addProperty("Signature", q.str("signature"));
                return ok("修改成功");
            case "Teacher/UpdateAvatar":
                me.addProperty("Avatar", q.str("photo_img", "avatar", "img", "url"));
                return ok("修改成功");
            case "Teacher/UpdatePassword": {
                if (!s(me, "_Password").equalsIgnoreCase(q.str("password", "old_password", "oldpassword"))) {
                    return fail("原密码错误");
                }
                String pwd = q.str("new_password", "newpassword");
                if (pwd.isEmpty()) {
                    return fail("新密码不能为空");
                }
                me.addProperty("_Password", pwd);
                return ok("修改成功");
            }
            case "Teacher/UpdatePhone": {
                String phone = q.str("phone", "mobile", "telephone").trim();
                String pwd = q.str("password", "identify");
                if (!pwd.isEmpty() && !s(me, "_Password").equalsIgnoreCase(pwd)) {
                    return fail("密码错误");
                }
                if (phone.isEmpty()) {
                    return fail("请输入手机号码");
                }
                if (account(phone) != null) {
                    return fail("该手机号已注册");
                }
                if (!useCode(phone, q.str("sms_code", "code"))) {
                    return fail("验证码错误");
                }
                me.addProperty("Phone", phone);
                return ok("修改成功");
            }
            case "Authentication/GetAuthentication":
                return ok(pub(authentication(me)));
            case "Authentication/EditAuthentication": {
                JsonObject auth = authentication(me);
                for (String k : new String[]{"IdImg", "CoachPaperworkImg", "CoachCarImg", "CoachImg"}) {
                    auth.addProperty(k, q.str(k));
                }
                auth.addProperty("IsAuthentication", 3);
                me.addProperty("IsAuthentication", 3);
                return ok("已提交审核");
            }
            default:
                return null;
        }
    }

    private JsonObject authentication(JsonObject me) {
        JsonObject a = first("authentications", x -> i(x, "TeacherId") == i(me, "TeacherId"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("TeacherId", i(me, "TeacherId"));
            for (String k : new String[]{"IdImg", "CoachPaperworkImg", "CoachCarImg", "CoachImg"}) {
                a.addProperty(k, "");
            }
            a.addProperty("IsAuthentication", i(me, "IsAuthentication"));
            add("authentications", a);
        }
        return a;
    }

    /** Applies the profile keys of a body (EditTeacherInfo, EditTeacher) to an account. */
    private void profile(JsonObject me, JsonObject body) {
        Map<String, String> alias = Map.of("name", "TeacherName", "teachername", "TeacherName", "age", "Age",
                "teachage", "Age", "mage", "Age", "photoimg", "Avatar", "imgid", "Avatar", "avatar", "Avatar",
                "lictype", "LicType", "type", "LicType");
        List<String> plain = List.of("Email", "NickName", "SchoolId", "EnrolArea", "EnrolRegion", "CityId",
                "Sex", "Birthday", "Car", "Server", "Signature", "InSchool", "Remark");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonNull() || !e.getValue().isJsonPrimitive()) continue;
            String key = alias.get(norm(e.getKey()));
            for (String f : plain) {
                if (key == null && norm(f).equals(norm(e.getKey()))) key = f;
            }
            if (key == null) continue;
            String v = e.getValue().getAsString();
            if (key.equals("Age") || key.equals("SchoolId")) {
                me.addProperty(key, toInt(v));
            } else {
                me.addProperty(key, v);
            }
        }
        JsonObject city = byId("cities", "Id", toInt(s(me, "CityId")));
        if (city != null) {
            JsonObject province = byId("provinces", "Id", i(city, "_ProvinceId"));
            me.addProperty("ProvinceCity", s(province, "Name") + " " + s(city, "Name"));
        }
        List<String> names = new ArrayList<>();
        for (String id : s(me, "EnrolRegion").split(",")) {
            JsonObject street = byId("streets", "Id", toInt(id.trim()));
            if (street != null) names.add(s(street, "Name"));
        }
        if (!names.isEmpty() || s(me, "EnrolRegion").isEmpty()) {
            me.addProperty("EnrolRegionName", String.join(",", names));
        }
    }

    private Res upload(Req q) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(q.contentType);
        if (!b.find()) {
            return fail("请上传文件");
        }
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(q.body, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2;
            int headEnd = indexOf(q.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(q.body, delim, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(q.body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find() && name.group(1).equals("attachment") || file.find(0)) {
                String fileName = file.find(0) ? file.group(1) : "file.jpg";
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "jpg";
                byte[] data = java.util.Arrays.copyOfRange(q.body, headEnd + 4, next - 2);
                String path = "/upload/" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM")) + "/"
                        + UUID.randomUUID().toString().replace("-", "") + "." + ext;
                files.put(path, data);
                JsonObject row = new JsonObject();
                row.addProperty("Url", url() + path.substring(1));
                row.addProperty("FileName", fileName);
                row.addProperty("Size", data.length);
                table("uploads").add(row);
                JsonObject out = new JsonObject();
                out.addProperty("ImageUrl", url() + path.substring(1));
                return ok(out);
            }
            at = next;
        }
        return fail("请上传文件");
    }

    // ---------------------------------------------------------------- students and notes

    private Res studentCalls(Req q, String r, JsonObject me) {
        int tid = i(me, "TeacherId");
        switch (r) {
            case "Student/SyncStudent":
            case "Student/AddStudent":
            case "Student/EditStudent":
                for (JsonObject o : q.objs()) {
                    upsert("students", "StudentId", capitalized(o), tid);
                }
                return ok("同步成功");
            case "Student/OperatingStudent":
            case "Student/MobilePacket": {
                JsonObject o = capitalized(q.obj());
                List<String> ids = new ArrayList<>();
                for (String k : new String[]{"StudentId", "StudentIds", "StuIds", "Ids"}) {
                    JsonElement v = o.remove(k);
                    if (v != null && v.isJsonArray()) v.getAsJsonArray().forEach(x -> ids.add(x.getAsString()));
                    else if (v != null && !v.isJsonNull()) ids.addAll(List.of(v.getAsString().split(",")));
                }
                int n = 0;
                for (String id : ids) {
                    JsonObject st = first("students", x -> s(x, "StudentId").equals(id.trim()) && i(x, "TeacherId") == tid);
                    if (st == null) continue;
                    o.entrySet().forEach(e -> st.add(e.getKey(), e.getValue()));
                    st.addProperty("UpdateTime", now());
                    st.addProperty("_Updated", now());
                    n++;
                }
                return n == 0 ? fail("学员不存在") : ok("操作成功");
            }
            case "Student/GetStudentList": {
                LocalDateTime since = time(q.str("lastUpdated"));
                String stage = q.str("stage");
                JsonObject out = new JsonObject();
                out.add("StudentList", list(all("students", x -> i(x, "TeacherId") == tid && after(x, since)
                        && (stage.isEmpty() || s(x, "Stage").equals(stage)))));
                out.add("NotesList", list(all("notes", x -> i(x, "TeacherId") == tid && after(x, since))));
                return ok(out);
            }
            case "Notes/SyncNotes":
            case "Notes/AddNotes":
            case "Notes/EditNotes":
                for (JsonObject o : q.objs()) {
                    upsert("notes", "NotesId", capitalized(o), tid);
                }
                return ok("同步成功");
            case "Notes/DelNotes": {
                int n = 0;
                for (JsonObject o : q.objs()) {
                    JsonObject note = first("notes", x -> s(x, "NotesId").equals(s(capitalized(o), "NotesId"))
                            && i(x, "TeacherId") == tid);
                    if (note == null) continue;
                    note.addProperty("DeleteFlag", 1);
                    note.addProperty("_Updated", now());
                    n++;
                }
                return n == 0 ? fail("笔记不存在") : ok("删除成功");
            }
            case "Notes/GetNotesList": {
                LocalDateTime since = time(q.str("lastUpdated"));
                int type = q.num("typeId");
                JsonObject out = new JsonObject();
                out.add("NotesList", list(all("notes", x -> i(x, "TeacherId") == tid && after(x, since)
                        && (type <= 0 || i(x, "TypeId") == type))));
                return ok(out);
            }
            default:
                return null;
        }
    }

    private void upsert(String table, String idKey, JsonObject o, int tid) {
        String id = s(o, idKey);
        JsonObject row = id.isEmpty() ? null : first(table, x -> s(x, idKey).equals(id));
        o.addProperty("TeacherId", tid);
        if (row == null || i(row, "TeacherId") != tid) {
            add(table, o);
            return;
        }
        o.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        if (table.equals("students")) row.addProperty("UpdateTime", now());
        row.addProperty("_Updated", now());
    }

    private static JsonObject capitalized(JsonObject o) {
        JsonObject c = new JsonObject();
        o.entrySet().forEach(e -> c.add(e.getKey().isEmpty() ? "" : Character.toUpperCase(e.getKey().charAt(0))
                + e.getKey().substring(1), e.getValue()));
        return c;
    }

    private static boolean after(JsonObject row, LocalDateTime since) {
        LocalDateTime t = time(s(row, "_Updated"));
        return since == null || t == null || !t.isBefore(since);
    }

    // ---------------------------------------------------------------- micro card, lessons, coupons

    private Res marketCalls(Req q, String r, JsonObject me) {
        int tid = i(me, "TeacherId");
        switch (r) {
            case "Teacher/GetTeacherDetail": {
                JsonObject out = new JsonObject();
                out.add("TeacherInfo", user(me, q.token));
                out.add("LessonList", list(all("lessons", x -> i(x, "TeacherId") == tid)));
                out.add("ShowList", list(all("shows", x -> i(x, "TeacherId") == tid)));
                out.add("ServerList", list(table("features")));
                return ok(out);
            }
            case "Teacher/EditTeacher": {
                JsonObject body = q.obj();
                profile(me, body);
                if (body.has("LessonList") && body.get("LessonList").isJsonArray()) {
                    List<JsonObject> keep = new ArrayList<>();
                    for (JsonElement e : body.getAsJsonArray("LessonList")) {
                        JsonObject l = e.getAsJsonObject();
                        JsonObject old = byId("lessons", "LessonId", i(l, "LessonId"));
                        if (old != null && i(old, "TeacherId") == tid) {
                            l.entrySet().forEach(x -> old.add(x.getKey(), x.getValue()));
                            old.addProperty("Price", i(l, "Price"));
                            keep.add(old);
                        } else {
                            keep.add(lesson(l, tid));
                        }
                    }
                    table("lessons").removeIf(x -> i(x, "TeacherId") == tid && keep.stream().noneMatch(k -> k == x));
                }
                if (body.has("ShowList") && body.get("ShowList").isJsonArray()) {
                    table("shows").removeIf(x -> i(x, "TeacherId") == tid);
                    for (JsonElement e : body.getAsJsonArray("ShowList")) {
                        JsonObject sh = e.getAsJsonObject();
                        sh.remove("ShowId");
                        sh.addProperty("TeacherId", tid);
                        add("shows", sh);
                    }
                }
                return ok("保存成功");
            }
            case "Server/GetServerList": {
                JsonObject out = new JsonObject();
                out.addProperty("TotalCount", table("features").size());
                out.add("ServerList", list(table("features")));
                return ok(out);
            }
            case "Lesson/GetLessonList": {
                List<JsonObject> mine = all("lessons", x -> i(x, "TeacherId") == tid);
                JsonObject out = new JsonObject();
                out.addProperty("TotalCount", mine.size());
                out.add("LessonList", list(mine));
                return ok(out);
            }
            case "Lesson/AddLesson": {
                JsonObject l = q.obj();
                if (s(l, "Name").trim().isEmpty()) {
                    return fail("课程名称不能为空");
                }
                lesson(l, tid);
                return ok("添加成功");
            }
            case "Lesson/DelLesson": {
                boolean gone = table("lessons").removeIf(x -> i(x, "LessonId") == q.num("lessonId") && i(x, "TeacherId") == tid);
                return gone ? ok("删除成功") : fail("课程不存在");
            }
            case "Coupon/AddCoupon":
            case "Coupon/EditCoupon": {
                JsonObject body = q.obj();
                JsonObject c = r.endsWith("AddCoupon") ? new JsonObject()
                        : first("coupons", x -> i(x, "CouponId") == i(body, "CouponId") && i(x, "TeacherId") == tid);
                if (c == null) {
                    return fail("优惠券不存在");
                }
                if (s(body, "Name").trim().isEmpty()) {
                    return fail("优惠券名称不能为空");
                }
                c.addProperty("Name", s(body, "Name").trim());
                for (String k : new String[]{"Credit", "Count", "Price"}) c.addProperty(k, i(body, k));
                for (String k : new String[]{"EffectiveTime", "FailTime", "ClassType", "Car"}) c.addProperty(k, s(body, k));
                if (!c.has("CouponId")) {
                    c.addProperty("TeacherId", tid);
                    c.addProperty("IsEffective", 1);
                    c.addProperty("ViewCount", 0);
                    c.addProperty("RecCount", 0);
                    c.addProperty("CreatedBy", tid);
                    add("coupons", c);
                }
                return ok("保存成功");
            }
            case "Coupon/EditCouponIsEffective": {
                JsonObject c = first("coupons", x -> i(x, "CouponId") == q.num("couponId") && i(x, "TeacherId") == tid);
                if (c == null) {
                    return fail("优惠券不存在");
                }
                c.addProperty("IsEffective", 0);
                return ok("已失效");
            }
            case "Coupon/GetCouponList": {
                List<JsonObject> mine = all("coupons", x -> i(x, "TeacherId") == tid && couponState(x) == q.num("typeId"));
                mine.sort(Comparator.comparingInt((JsonObject x) -> i(x, "CouponId")).reversed());
                mine.forEach(x -> x.addProperty("RecCount", all("couponMembers", m -> i(m, "CouponId") == i(x, "CouponId")).size()));
                JsonObject out = new JsonObject();
                out.add("CouponList", list(mine));
                return ok(out);
            }
            case "CouponMember/GetCouponMemberList": {
                JsonObject c = first("coupons", x -> i(x, "CouponId") == q.num("couponId") && i(x, "TeacherId") == tid);
                List<JsonObject> members = c == null ? List.of() : all("couponMembers", m -> i(m, "CouponId") == i(c, "CouponId"));
                JsonObject out = new JsonObject();
                out.addProperty("TotalCount", members.size());
                out.add("CouponMemberList", list(page(members, q)));
                return ok(out);
            }
            case "CouponMember/EditCouponMemberIsUse": {
                JsonObject m = byId("couponMembers", "CouponMemberId", q.num("couponMemberId"));
                JsonObject c = m == null ? null : byId("coupons", "CouponId", i(m, "CouponId"));
                if (c == null || i(c, "TeacherId") != tid) {
                    return fail("领取记录不存在");
                }
                m.addProperty("IsUse", 0);
                m.addProperty("UseTime", now());
                return ok("已使用");
            }
            case "Teacher/GetYiGouUrl": {
                JsonObject out = new JsonObject();
                out.addProperty("YiGouUrl", url() + "mobile/yigou.html?teacherId=" + tid + "&toPage=" + q.num("toPage")
                        + "&studentId=" + q.num("studentId"));
                return ok(out);
            }
            default:
                return null;
        }
    }

    private JsonObject lesson(JsonObject l, int tid) {
        JsonObject row = new JsonObject();
        row.addProperty("TeacherId", tid);
        row.addProperty("Name", s(l, "Name"));
        row.addProperty("Car", s(l, "Car"));
        row.addProperty("Period", s(l, "Period"));
        row.addProperty("Server", s(l, "Server"));
        row.addProperty("Price", i(l, "Price"));
        row.addProperty("PushCount", 0);
        row.addProperty("PushTime", now());
        return add("lessons", row);
    }

    /** 1 not started yet, 2 running, 3 expired or invalidated. */
    private static int couponState(JsonObject c) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = time(s(c, "EffectiveTime"));
        LocalDateTime to = time(s(c, "FailTime"));
        if (i(c, "IsEffective") == 0 || to != null && to.isBefore(now)) return 3;
        return from != null && from.isAfter(now) ? 1 : 2;
    }

    // ---------------------------------------------------------------- messages, comments, advisories, news

    private Res messageCalls(Req q, String r, JsonObject me) {
        int tid = i(me, "TeacherId");
        switch (r) {
            case "Register/GetMessageList": {
                List<JsonObject> mine = all("messages", x -> i(x, "TeacherId") == tid);
                mine.sort(newest("messages"));
                JsonObject out = new JsonObject();
                out.add("MessageList", list(mine));
                return ok(out);
            }
            case "Register/ReplyMessage":
            case "Comment/ReplyComment": {
                boolean msg = r.startsWith("Register");
                String reply = q.str("ReplyContent");
                JsonObject m = msg ? byId("messages", "MessageId", q.num("MessageId")) : byId("comments", "CommentId", q.num("CommentId"));
                if (m == null || i(m, "TeacherId") != tid) {
                    return fail(msg ? "消息不存在" : "评论不存在");
                }
                if (!msg && reply.trim().isEmpty()) {
                    return fail("回复内容不能为空");
                }
                m.addProperty("IsReply", true);
                m.addProperty("ReplyContent", reply);
                m.addProperty("ReplyTime", now());
                return ok("回复成功");
            }
            case "Comment/GetCommentList":
            case "Register/GetRegisterList": {
                boolean comments = r.startsWith("Comment");
                String table = comments ? "comments" : "advisories";
                List<JsonObject> mine = all(table, x -> i(x, "TeacherId") == tid);
                mine.sort(newest(table));
                JsonObject out = new JsonObject();
                out.addProperty("TotalCount", mine.size());
                out.add(comments ? "CommentList" : "RegisterList", list(page(mine, q)));
                return ok(out);
            }
            default:
                return null;
        }
    }

    private static Comparator<JsonObject> newest(String table) {
        return Comparator.comparing((JsonObject x) -> s(x, "CreatedTime"))
                .thenComparingInt(x -> i(x, ID_KEYS.get(table))).reversed();
    }

    private Res news(Req q, String r) {
        if (r.equals("News/GetDetail")) {
            JsonObject n = byId("news", "id", q.num("newsid"));
            if (n == null) {
                return json(200, hostEnvelope(false, "资讯不存在", JsonNull.INSTANCE, 0));
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "zhaiyao", "img_url", "add_time"}) o.add(k, n.get(k));
            return host(o, 1);
        }
        List<JsonObject> all = new ArrayList<>(table("news"));
        all.sort(Comparator.comparingInt((JsonObject x) -> i(x, "id")).reversed());
        return host(list(page(all, q)), all.size());
    }

    private Res newsPage(Req q, boolean withCoach) {
        JsonObject n = byId("news", "id", q.num("newsId"));
        if (n == null) {
            return page(404, "资讯不存在", "<p>没有这条资讯。</p>");
        }
        String coach = "";
        if (withCoach) {
            JsonObject t = byId("accounts", "TeacherId", q.num("teacherId"));
            coach = t == null ? "" : "<p>推荐教练:" + esc(s(t, "TeacherName")) + "(" + esc(s(t, "Phone")) + ")</p>";
        }
        return page(200, s(n, "title"), "<p><small>" + esc(s(n, "add_time")) + "</small></p><p>" + esc(s(n, "_content"))
                + "</p>" + coach);
    }

    private Res invitePage(Req q) {
        JsonObject t = byId("accounts", "TeacherId", q.num("jlId"));
        if (t == null) {
            return page(404, "教练不存在", "<p>没有这位教练。</p>");
        }
        if (!q.str("name").isEmpty() && !q.str("phone").isEmpty()) {
            addAdvisory(i(t, "TeacherId"), q.str("name"), q.str("phone"), "通过邀请页报名(来源 " + q.str("source") + ")");
            return page(200, "报名成功", "<p>" + esc(s(t, "TeacherName")) + "会尽快联系你。</p>");
        }
        return page(200, "跟" + s(t, "TeacherName") + "学车", "<p>" + esc(s(t, "InSchool")) + " · " + esc(s(t, "LicType"))
                + " · 教龄" + i(t, "Age") + "年</p><form method='get'><input type='hidden' name='jlId' value='"
                + i(t, "TeacherId") + "'><input type='hidden' name='source' value='" + esc(q.str("source"))
                + "'><p><input name='name' placeholder='姓名'></p><p><input name='phone' placeholder='手机号'></p>"
                + "<p><button type='submit'>报名</button></p></form>");
    }

    private Res yiGouPage(Req q) {
        JsonObject t = byId("accounts", "TeacherId", q.num("teacherId"));
        JsonObject st = first("students", x -> s(x, "StudentId").equals(q.str("studentId")));
        return page(200, "易购买车", "<p>教练:" + esc(t == null ? "" : s(t, "TeacherName")) + "</p><p>学员:"
                + esc(st == null ? "" : s(st, "StudentName")) + "</p><p>页面 " + q.num("toPage") + ":新车、二手车与车险服务。</p>");
    }

    // ---------------------------------------------------------------- SMS and tokens

    private void sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
    }

    private boolean useCode(String phone, String code) {
        boolean ok = !code.isEmpty() && code.trim().equals(smsCodes.get(phone));
        if (ok) smsCodes.remove(phone);
        return ok;
    }

    private String newToken(JsonObject a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(a, "TeacherId"));
        return t;
    }

    private static JsonObject user(JsonObject a, String token) {
        JsonObject u = pub(a);
        u.addProperty("Token", token);
        return u;
    }

    // ---------------------------------------------------------------- envelopes and rows

    private static Res ok(JsonElement data) {
        return json(200, coach(1, "", data));
    }

    private static Res ok(String msg) {
        return json(200, coach(1, msg, new JsonPrimitive(msg)));
    }

    private static Res fail(String msg) {
        return json(200, coach(0, msg, null));
    }

    private static JsonObject coach(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static Res host(JsonElement object, int count) {
        return json(200, hostEnvelope(true, "", object, count));
    }

    private static Res hostList(List<JsonObject> rows) {
        return host(list(rows), rows.size());
    }

    private static JsonObject hostEnvelope(boolean success, String message, JsonElement object, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Code", success ? 0 : 1);
        o.addProperty("Message", message);
        o.addProperty("Count", count);
        o.add("Contents", JsonNull.INSTANCE);
        o.add("Object", object);
        return o;
    }

    private static Res json(int status, JsonObject o) {
        return new Res(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Res page(int status, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
        return new Res(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Res notFound(Req q) {
        System.out.println("CoachServer: no route for " + q.method + " " + q.path);
        return json(404, coach(0, "no route: " + q.path, null));
    }

    private static String fileType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> all(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (p.test(o)) out.add(o);
        }
        return out;
    }

    private JsonObject first(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = all(table, p);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject byId(String table, String key, int id) {
        return first(table, o -> i(o, key) == id);
    }

    private int nextId(String table, String key) {
        return table(table).stream().mapToInt(o -> i(o, key)).max().orElse(0) + 1;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Req q) {
        int size = q.num("pageSize");
        if (size <= 0) return rows;
        int from = Math.min(rows.size(), Math.max(0, q.num("pageIndex")) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A copy of a row without the keys that stay on the server. */
    private static JsonObject pub(JsonObject row) {
        JsonObject o = new JsonObject();
        row.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
        return o;
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(r -> a.add(pub(r)));
        return a;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String key) {
        return toInt(s(o, key));
    }

    private static int toInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void putIfAbsent(JsonObject o, String key, Object v) {
        if (!o.has(key) || o.get(key).isJsonNull()) o.add(key, GSON.toJsonTree(v));
    }

    private static String norm(String key) {
        return key.toLowerCase(Locale.ROOT).replace("_", "");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static LocalDateTime time(String v) {
        String t = v == null ? "" : v.trim().replace('/', '-').replace('T', ' ');
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-M-d HH:mm:ss", "yyyy-M-d HH:mm"}) {
            try {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern(f));
            } catch (RuntimeException ignored) {
            }
        }
        try {
            return LocalDate.parse(t, DateTimeFormatter.ofPattern("yyyy-M-d")).atStartOfDay();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A solid-colour JPEG for the seeded pictures. */
    private static byte[] picture(int rgb, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One request: query, form and JSON-object fields are looked up by name, ignoring case and "_". */
    private static final class Req {
        final String method;
        final String path;
        final String contentType;
        final String token;
        final byte[] body;
        final JsonElement json;
        final Map<String, String> params = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            token = ex.getRequestHeaders().getFirst("token");
            body = ex.getRequestBody().readAllBytes();
            form(ex.getRequestURI().getRawQuery());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement j = null;
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    j = JsonParser.parseString(text);
                } catch (RuntimeException ignored) {
                }
            } else if (contentType.contains("x-www-form-urlencoded")) {
                form(text);
            }
            json = j;
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) params.putIfAbsent(norm(e.getKey()), s(json.getAsJsonObject(), e.getKey()));
                }
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(norm(k), v);
            }
        }

        String str(String... names) {
            for (String n : names) {
                String v = params.get(norm(n));
                if (v != null) return v;
            }
            return "";
        }

        int num(String name) {
            return toInt(str(name));
        }

        JsonObject obj() {
            if (json != null && json.isJsonObject()) return json.getAsJsonObject();
            if (json != null && json.isJsonArray() && json.getAsJsonArray().size() > 0
                    && json.getAsJsonArray().get(0).isJsonObject()) return json.getAsJsonArray().get(0).getAsJsonObject();
            return new JsonObject();
        }

        List<JsonObject> objs() {
            List<JsonObject> out = new ArrayList<>();
            if (json != null && json.isJsonArray()) {
                json.getAsJsonArray().forEach(e -> {
                    if (e.isJsonObject()) out.add(e.getAsJsonObject());
                });
            } else if (json != null && json.isJsonObject()) {
                out.add(json.getAsJsonObject());
            }
            return out;
        }
    }
}
