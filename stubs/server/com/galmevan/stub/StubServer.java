/*
 * Runs an in-memory HTTP and websocket server that answers the app's API calls. Each /api call not
 * marked broken goes through the synchronized api(): it first settles lots past their end, then
 * resolves the token to a user and dispatches by method name to a handler that returns a JSON
 * reply with code, msg and optional data. Lots get absolute start and end times at boot. A socket
 * may join a room only with the per-user room token handed out by into, take or permit, plus the
 * lot's room token. Bids arrive as frames and raise the price; settle() turns the last bid into an
 * unpaid order and the other bidders' bounties into rewards. Payments take two steps: pay, wxPay
 * or free registers a pending Pay, and payQuery or freeQuery applies it.
 */
package com.galmevan.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Replaces the app's own backend, which is not in the project: POST /api/&lt;method&gt; with a JSON
 * body and the login token in the "token" header, placeholder PNGs at GET /img/&lt;name&gt;.png, and
 * the auction websockets /ws (live room, PriceActivity) and /shopws (mall session,
 * CategorPriceActivity). All state is in memory; the catalogue is read from
 * stubs/server/catalogue.json, its times taken relative to the start.
 */
public class StubServer {
    /**
     * DEPOSIT is both the free balance needed to bid without pre-authorisation and the amount
     * frozen while such a user sits in a running room. REFERRAL_REWARD is what a referrer earns
     * for each registration, collectable only after the new user's real-name verification.
     */
    private static final double DEPOSIT = 300, REFERRAL_REWARD = 5;
    private static final String QUALIFY = "您尚未有参拍资格，请去充值押金（300元）或者开通支付宝预授权获得参拍资格";
    /**
     * Methods answered without a valid token; every other method fails with code 401 when the
     * token is missing or unknown. Handlers in this set must cope with a null user, as home and
     * detailShop do.
     */
    private static final Set<String> OPEN = Set.of("sms", "register", "login", "forgetPwd", "home", "list",
            "findMenu", "findShopList", "detailShop", "bidrecord", "auctionRecorde");

    /**
     * Source for SMS codes, login tokens, room tokens and payment numbers.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Keyed by user id; byPhone and the referral-code lookup scan the values linearly.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * tokens maps a login token to a user id, and one user may hold several at once. smsCodes maps
     * "phone/type" to the last code sent. parents maps a category id to its parent's id, with ""
     * for a top-level category.
     */
    private final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>(), parents = new HashMap<>();
    /**
     * Keyed by lot id in catalogue order; filled once in boot and never added to afterwards.
     */
    private final Map<String, Lot> lots = new LinkedHashMap<>();
    /** The room token of a user in a lot ("userId" of their bids) -> {user id, lot id}. */
    private final Map<String, String[]> roomTokens = new HashMap<>();
    /**
     * Keyed by the PAY number that newPay returns.
     */
    private final Map<String, Pay> pays = new HashMap<>();
    /**
     * Newest first, because settle inserts at index 0.
     */
    private final List<Order> orders = new ArrayList<>();
    /**
     * Newest first, because reward inserts at index 0.
     */
    private final List<Reward> rewards = new ArrayList<>();
    /**
     * Per-user JSON rows. recs are recommendation records, where status "1" is an unused must-win
     * chance; cashes are withdrawal applications, banks bank cards and addrs delivery addresses.
     */
    private final List<Owned> recs = new ArrayList<>(), cashes = new ArrayList<>(), banks = new ArrayList<>(),
            addrs = new ArrayList<>();
    /**
     * System messages, joined with newlines on home; settle prepends one for each sold lot.
     */
    private final List<String> news = new ArrayList<>();
    private JsonObject catalogue;
    /**
     * Base URL of the image route, ending in "/img/". It is read from the bound server, so port 0
     * yields the real port.
     */
    private String img;
    /**
     * Counter behind id(): ids are decimal strings from 1001 upward, shared by users, orders,
     * rewards, payments and all JSON rows.
     */
    private int seq = 1000;
    private HttpServer http;
    private ExecutorService pool;
    private WebSocketServer ws;
    private ScheduledExecutorService timer;
    /**
     * Method name to the latch that handle() waits on before answering. It is concurrent because
     * hold and release run outside the server lock.
     */
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    /**
     * Method names answered with an empty HTTP 500.
     */
    private final Set<String> broken = ConcurrentHashMap.newKeySet();

    /**
     * A registered user. remainder is the account balance and bounty the total of collected
     * rewards; cert marks real-name verification, auth pre-authorisation and wx WeChat
     * authorisation.
     */
    static class User {
        final String id, phone, name, refCode;
        String pwd, parentId = "";
        boolean cert, auth, wx;
        double remainder, bounty;
        long created = now();
        final Set<String> follows = new HashSet<>();
        /**
         * Newest first, since trade() inserts at index 0.
         */
        final List<JsonElement> trades = new ArrayList<>();

        User(String id, String phone, String pwd) {
            this.id = id;
            this.phone = phone;
            this.pwd = pwd;
            // Masks the middle four digits, e.g. 13812345678 becomes 138****5678.
            name = phone.substring(0, 3) + "****" + phone.substring(7);
            refCode = "R" + id;
        }
    }

    /**
     * A catalogue entry made live. Its fields are read through num and s; start and end are epoch
     * milliseconds, and price counts only once bids is non-empty. present holds the ids of users
     * who entered the room, which frozen() reads. conns holds the sockets that have sent a valid
     * frame, and only they receive broadcasts.
     */
    static class Lot {
        JsonObject c;
        String id, roomToken;
        boolean mall, settled;
        long start, end;
        double price;
        User winner;
        final List<Bid> bids = new ArrayList<>();
        final Set<String> present = new HashSet<>();
        final Set<WebSocket> conns = new HashSet<>();

        double num(String key) {
            return StubServer.num(s(c, key));
        }

        boolean mustWin() {
            // goodDetailType "30" marks a lot that needs a must-win chance instead of the deposit
            // or pre-authorisation.
            return "30".equals(s(c, "goodDetailType"));
        }
    }

    /**
     * rt is the bidder's room token, shown to clients as userId. bounty is copied from the lot
     * when the bid is made.
     */
    record Bid(User u, String rt, double price, double bounty, long time) {
    }

    /**
     * status runs "1" unpaid, "2" paid, "3" shipped, "4" received. name, phone and address stay
     * empty until addChange, and newTrade refuses to take payment without an address.
     */
    static class Order {
        String id, no, uid, status = "1", logisticCode = "", name = "", phone = "", address = "";
        Lot lot;
        double price;
        long created = now();
        final List<JsonElement> trace = new ArrayList<>();

        double total() {
            // Freight is read from the catalogue on every call; e.g. 120 won plus freight 10 gives
            // 130.
            return price + lot.num("freight");
        }
    }

    /**
     * type is as listed at reward(). pupil is set only on referral rewards. can means the reward
     * is collectable; taken means it has already been collected.
     */
    static class Reward {
        String id, uid, pupil;
        int type;
        double amount;
        boolean can, taken;
        long time = now();
    }

    static class Pay {
        /**
         * kind is "free", "order" or "recharge", and orderId is set only for "order". done lets a
         * repeated query confirm without applying the payment again.
         */
        final String uid, kind, orderId;
        final double amount;
        boolean done;

        Pay(String uid, String kind, double amount, String orderId) {
            this.uid = uid;
            this.kind = kind;
            this.amount = amount;
            this.orderId = orderId;
        }
    }

    /** A JSON row (answered as it is) that belongs to one user. */
    record Owned(String uid, JsonObject o) {
    }

    static class Fail extends RuntimeException {
        final String code, status;

        Fail(String code, String msg, String status) {
            // No stack trace is filled in: the exception only carries the reply that api() sends
            // back.
            super(msg, null, false, false);
            this.code = code;
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        // Fixed ports; tests pass their own to start().
        start(18080, 18081);
        System.out.println("stub server: http://127.0.0.1:18080/ ws://127.0.0.1:18081/");
    }

    /** Starts a fresh server on 127.0.0.1; the catalogue is read from stubs/server/catalogue.json. */
    public static StubServer start(int httpPort, int wsPort) throws IOException {
        StubServer s = new StubServer();
        s.boot(httpPort, wsPort);
        return s;
    }

    public void stop() {
        // The sweep timer stops first, so no settle runs while the servers shut down. The
        // websocket server gets up to a second to close.
        timer.shutdownNow();
        http.stop(0);
        pool.shutdownNow();
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The last SMS code sent to phone for type ("1" register, "2" reset password), or null. */
    public synchronized String smsCode(String phone, String type) {
        // Synchronized, so it sees codes written under the server lock by api().
        return smsCodes.get(phone + "/" + type);
    }

    /** Calls of api method m wait for release(m) before they are answered: a reply still in flight. */
    public void hold(String m) {
        // A second hold for the same method replaces the latch. Callers already waiting on the old
        // latch are then freed only by handle's 30-second timeout.
        held.put(m, new CountDownLatch(1));
    }

    public void release(String m) {
        // Later calls of m are answered at once; releasing a method that is not held does nothing.
        CountDownLatch l = held.remove(m);
        if (l != null) l.countDown();
    }

    /** Calls of api method m fail with HTTP 500 and no body (broken = true), as when the server is down. */
    public void fail(String m, boolean broken) {
        if (broken) this.broken.add(m);
        else this.broken.remove(m);
    }

    private void boot(int httpPort, int wsPort) throws IOException {
        // The path is relative to the working directory, so the server must be started from the
        // project root.
        catalogue = parse(Files.readString(Path.of("stubs/server/catalogue.json")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        img = "http://127.0.0.1:" + http.getAddress().getPort() + "/img/";
        for (JsonElement e : catalogue.getAsJsonArray("lots")) {
            Lot l = new Lot();
            l.c = e.getAsJsonObject();
            l.id = s(l.c, "id");
            l.mall = "mall".equals(s(l.c, "kind"));
            // A lot with day and at starts at that local time, day days from today; e.g. day 1 and
            // at "10:00" means 10:00 tomorrow. Otherwise start is minutes from now, so start -5
            // began five minutes ago.
            l.start = l.c.has("day") ? LocalDate.now().plusDays(l.c.get("day").getAsInt()).atTime(LocalTime.parse(s(l.c, "at")))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() : now() + (long) (l.num("start") * 60000);
            // length is in minutes; e.g. 30 puts end 1,800,000 ms after start.
            l.end = l.start + (long) (l.num("length") * 60000);
            // A random secret per lot; open() requires it alongside the user's room token.
            l.roomToken = hex();
            lots.put(l.id, l);
        }
        // Builds parents, which findShopList climbs to match sub-categories.
        walk(catalogue.getAsJsonArray("categories"), "");
        catalogue.getAsJsonArray("messages").forEach(m -> news.add(m.getAsString()));
        // A cached pool gives each request its own thread, so a call parked on a hold latch does
        // not delay the others.
        http.setExecutor(pool = Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
        // Either onStart or onError counts this down, so boot waits until the socket is bound or
        // has failed. The array carries the failure out of the anonymous class.
        CountDownLatch up = new CountDownLatch(1);
        Exception[] failed = {null};
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", wsPort)) {
            @Override
            public void onOpen(WebSocket c, ClientHandshake h) {
                open(c, h.getResourceDescriptor());
            }

            @Override
            public void onClose(WebSocket c, int code, String reason, boolean remote) {
                // Locked because frame() adds to the same conns sets under this lock.
                synchronized (StubServer.this) {
                    lots.values().forEach(l -> l.conns.remove(c));
                }
            }

            @Override
            public void onMessage(WebSocket c, String message) {
                frame(c, message);
            }

            @Override
            public void onError(WebSocket c, Exception ex) {
                // An error with no connection is server-level, such as a port already in use; it
                // is kept for boot to rethrow.
                if (c != null) ex.printStackTrace();
                else failed[0] = ex;
                up.countDown();
            }

            @Override
            public void onStart() {
                up.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        try {
            // Waits at most 10 seconds; if neither callback fires by then, boot goes on as if the
            // socket had started.
            up.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Created before the failure check because stop() shuts the timer down.
        timer = Executors.newSingleThreadScheduledExecutor();
        if (failed[0] != null) {
            stop();
            throw new IOException("websocket port " + wsPort, failed[0]);
        }
        // Settles lots that reach their end every 500 ms, even when no request arrives.
        timer.scheduleAtFixedRate(this::sweep, 500, 500, TimeUnit.MILLISECONDS);
    }

    private void walk(JsonArray nodes, String parent) {
        // Recursive: each child gets its node's id as parent, and top-level nodes get "". That ""
        // is where findShopList's climb stops.
        for (JsonElement e : nodes) {
            parents.put(s(e.getAsJsonObject(), "id"), parent);
            if (e.getAsJsonObject().has("child")) walk(e.getAsJsonObject().getAsJsonArray("child"), s(e.getAsJsonObject(), "id"));
        }
    }


    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        // Any name matching the pattern is drawn on the fly as a 96x96 square in one colour. The
        // hue is the low 16 bits of the path hash scaled to 0..1, so a given path always gets the
        // same colour.
        if (path.matches("/img/[\\w-]+\\.png")) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[96 * 96];
            Arrays.fill(px, Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.55f, 0.9f));
            image.setRGB(0, 0, 96, 96, px, 0, 96);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(image, "png", b);
            out = b.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else if (path.startsWith("/api/") && broken.contains(path.substring(5))) {
            out = new byte[0];
        } else if (path.startsWith("/api/")) {
            // The wait happens before api(), which holds the server lock, so a parked call does
            // not block other methods.
            CountDownLatch wait = held.get(path.substring(5));
            try {
                if (wait != null) wait.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            JsonObject q;
            try {
                // A missing, malformed or non-object body becomes an empty object. Every field
                // then reads as "", and the handler's own checks answer.
                q = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                q = new JsonObject();
            }
            out = api(path.substring(5), q, ex.getRequestHeaders().getFirst("token")).toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            out = new byte[0];
        }
        // 200 with a body. An empty /api reply, which only the broken case produces, gets 500;
        // anything else is 404. Length -1 tells HttpServer that no body follows.
        ex.sendResponseHeaders(out.length > 0 ? 200 : path.startsWith("/api/") ? 500 : 404, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    synchronized JsonObject api(String m, JsonObject q, String token) {
        try {
            // Settling first means a handler never reads a lot that is past its end but still
            // open.
            sweep();
            // A null or unknown token resolves to no user rather than failing here; only the OPEN
            // check decides.
            User u = users.get(tokens.get(token == null ? "" : token));
            if (u == null && !OPEN.contains(m)) throw new Fail("401", "请先登录", "");
            return call(m, q, u);
        } catch (Fail f) {
            // Expected refusals become the reply with their own code. Any other runtime error is
            // still answered as JSON with code 500, over HTTP 200.
            return o("code", f.code, "msg", f.getMessage(), "status", f.status);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return o("code", "500", "msg", "服务器错误：" + e, "status", "");
        }
    }

    private JsonObject call(String m, JsonObject q, User u) {
        // Handlers outside OPEN can use u without a null check, because api() has already rejected
        // those calls.
        return switch (m) {
            case "sms" -> sms(q);
            case "register" -> register(q);
            case "login" -> login(q);
            case "forgetPwd" -> forgetPwd(q);
            case "modifyPwd" -> modifyPwd(q, u);
            case "certificat" -> certificat(q, u);
            case "mine" -> ok("成功", o("username", u.name, "bounty", m(u.bounty), "remainder", m(u.remainder),
                    "avatar", avatar(u), "certification", u.cert ? "1" : "0"));
            case "home" -> home(q, u);
            case "list" -> list(q);
            case "findMenu" -> ok("成功", catalogue.get("categories").deepCopy());
            case "findShopList" -> findShopList(q);
            case "detailShop" -> detailShop(q, u);
            case "follow" -> {
                u.follows.add(lot(s(q, "id")).id);
                yield ok("关注成功", null);
            }
            // into and take are the same call; both only accept live-room lots.
            case "into", "take" -> room(lot(s(q, "aid")), u, false);
            case "permit" -> room(lot(s(q, "id")), u, true);
            case "quit" -> {
                lot(s(q, "aid")).present.remove(u.id);
                yield ok("已退出拍场", null);
            }
            case "bidrecord", "auctionRecorde" -> history(lot(s(q, "aid")));
            case "assets" -> assets(q, u);
            case "free" -> free(u);
            case "freeQuery" -> freeQuery(q, u);
            case "unFreeze" -> unFreeze(u);
            // apply is the bank-card-only form of applyV2.
            case "applyV2" -> withdraw(q, u, s(q, "type"));
            case "apply" -> withdraw(q, u, "0");
            case "wxAuth" -> {
                if (s(q, "code").isEmpty()) throw fail("微信授权失败");
                u.wx = true;
                yield ok("微信授权成功", null);
            }
            case "cashResult" -> ok("成功", owned(cashes, u, s(q, "id"), "提现记录不存在").o);
            case "bank" -> ok("成功", rows(banks, u));
            case "bankAdd", "bankModify" -> saveBank(q, u, m.equals("bankAdd"));
            case "pay" -> pay(q, u);
            case "wxPay" -> wxPay(q, u);
            // which "1" quotes the total of the user's order; anything else quotes the amount
            // exactly as sent.
            case "price" -> ok("成功", o("orderPrice", m(s(q, "which").equals("1") ? order(u, s(q, "orderId")).total()
                    : num(s(q, "amount"))), "remainder", m(u.remainder)));
            case "payQuery" -> payQuery(q, u);
            case "orderList" -> orderList(q, u);
            case "orderDetail" -> orderDetail(order(u, s(q, "id")));
            case "remind" -> remind(order(u, s(q, "id")));
            case "receive" -> receive(order(u, s(q, "id")));
            case "logistic" -> logistic(order(u, s(q, "id")));
            case "addChange" -> addChange(q, u);
            case "addressList" -> ok("成功", rows(addrs, u));
            case "addAddress", "updateAddress" -> saveAddress(q, u, m.equals("addAddress"));
            case "addisUse" -> {
                Owned a = owned(addrs, u, s(q, "id"), "地址不存在");
                // The chosen address gets isUse "1" and every other address of the user "0".
                mine(addrs, u).forEach(x -> x.o.addProperty("isUse", x == a ? "1" : "0"));
                yield ok("设置成功", null);
            }
            case "tree" -> rewardPage(q, u, false);
            case "record" -> rewardPage(q, u, true);
            case "extract" -> {
                Reward r = rewards.stream().filter(x -> x.uid.equals(u.id) && x.id.equals(s(q, "id"))).findFirst()
                        .orElseThrow(() -> fail("收益不存在"));
                if (!r.can || r.taken) throw fail("该收益当前不可收取");
                yield collect(u, List.of(r));
            }
            // Collects every reward of the user that is collectable and not yet taken; an empty
            // list is refused in collect.
            case "extractAll" -> collect(u, rewards.stream().filter(r -> r.uid.equals(u.id) && r.can && !r.taken).toList());
            case "pupil" -> pupil(q, u);
            case "recommend" -> recommend(q, u);
            // Unknown method names reach here only with a valid token, since OPEN is checked
            // first.
            default -> throw new Fail("404", "接口不存在", "");
        };
    }


    private JsonObject sms(JsonObject q) {
        String phone = phone(q), type = s(q, "type");
        // Types: "1" register, "2" password reset.
        if (!type.equals("1") && !type.equals("2")) throw fail("验证码类型错误");
        // Register needs an unregistered phone and reset a registered one. Equal sides mean the
        // wrong case; e.g. type "1" for a known phone gives true == true and fails.
        if (type.equals("1") == (byPhone(phone) != null)) throw fail(type.equals("1") ? "该手机号已注册" : "该手机号尚未注册");
        // Six digits, zero-padded, e.g. 42 becomes "000042". It replaces any earlier code for the
        // same phone and type.
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "/" + type, code);
        System.out.println("[stub sms] phone " + phone + " type " + type + " code " + code);
        return ok("验证码发送成功！", null);
    }

    private void useSms(String phone, String type, String code) {
        // An empty code never matches, and a matching code is removed, so each code works once.
        if (code.isEmpty() || !code.equals(smsCodes.get(phone + "/" + type))) throw fail("验证码错误");
        smsCodes.remove(phone + "/" + type);
    }

    private JsonObject register(JsonObject q) {
        String phone = phone(q), pwd = s(q, "password"), ref = s(q, "referralCode");
        if (byPhone(phone) != null) throw fail("该手机号已注册");
        if (pwd.isEmpty()) throw fail("请输入密码！");
        // Matched ignoring case, e.g. "r1001" finds R1001. It is checked before useSms, so a bad
        // referral code does not use up the SMS code.
        User parent = ref.isEmpty() ? null : users.values().stream().filter(x -> x.refCode.equalsIgnoreCase(ref))
                .findFirst().orElseThrow(() -> fail("推荐码不存在"));
        useSms(phone, "1", s(q, "smsCode"));
        User n = new User(id(), phone, pwd);
        if (parent != null) {
            n.parentId = parent.id;
            // The referrer's reward is not collectable (can false) until certificat verifies the
            // new user. The record added next is a must-win chance for the referrer.
            reward(parent.id, REFERRAL_REWARD, 2, false).pupil = n.id;
            recs.add(0, new Owned(parent.id, o("id", id(), "status", "1",
                    "message", "好友" + n.name + "通过您的推荐码注册，获得一次一拍必得资格")));
        }
        users.put(n.id, n);
        // Registration also logs the new user in with a fresh token.
        return ok("注册成功", session(n));
    }

    private JsonObject login(JsonObject q) {
        User u = byPhone(s(q, "phone"));
        if (u == null) throw fail("该手机号尚未注册");
        if (!u.pwd.equals(s(q, "password"))) throw fail("密码错误");
        return ok("登录成功", session(u));
    }

    private JsonObject session(User u) {
        // Each login adds a new token; earlier tokens of the user stay valid until the password
        // changes.
        String t = hex();
        tokens.put(t, u.id);
        return o("id", u.id, "token", t, "referralCode", u.refCode);
    }

    private JsonObject forgetPwd(JsonObject q) {
        User u = byPhone(phone(q));
        if (u == null) throw fail("该手机号尚未注册");
        if (s(q, "password").isEmpty()) throw fail("请输入密码！");
        useSms(u.phone, "2", s(q, "smsCode"));
        return newPassword(u, s(q, "password"));
    }

    private JsonObject modifyPwd(JsonObject q, User u) {
        if (!u.pwd.equals(s(q, "oldPwd"))) throw fail("旧密码错误");
        if (s(q, "pwd").isEmpty()) throw fail("请输入密码！");
        if (!s(q, "pwd").equals(s(q, "pwd1"))) throw fail("两次密码输入不一致，请重新输入！");
        return newPassword(u, s(q, "pwd"));
    }

    /** Sets the password and ends every session of the user. */
    private JsonObject newPassword(User u, String pwd) {
        u.pwd = pwd;
        // Drops every token that maps to this user, so all devices must log in again.
        tokens.values().removeIf(u.id::equals);
        return ok("密码修改成功，请重新登录", null);
    }

    /** Verifies the user, which also graduates them as an apprentice: the referrer's reward becomes collectable. */
    private JsonObject certificat(JsonObject q, User u) {
        if (u.cert) throw fail("您已完成实名认证");
        if (s(q, "realname").isEmpty()) throw fail("请输入姓名！");
        // 17 digits followed by a digit or X, in either case.
        if (!s(q, "idcard").matches("\\d{17}[\\dXx]")) throw fail("请输入正确的身份证号码！");
        u.cert = true;
        // Makes the referrer's reward for this user collectable.
        rewards.stream().filter(r -> u.id.equals(r.pupil)).forEach(r -> r.can = true);
        return ok("实名认证成功", null);
    }


    private JsonObject home(JsonObject q, User u) {
        // Midnight at the start of tomorrow. The filter keeps live lots that start before it, so
        // earlier days' lots are included but future ones are not.
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject d = o("hasCoupon", hasCoupon(u) ? "1" : "0", "sysMessageRes", String.join("\n", news),
                "auctionInfoRes", lotRows(lots.values().stream().filter(l -> !l.mall && l.start < tomorrow), q));
        // Banner and document rows come straight from the catalogue, each with a generated image
        // URL.
        for (String k : List.of("bannerRes", "sysDocRes")) {
            JsonArray a = new JsonArray();
            for (JsonElement e : catalogue.getAsJsonArray(k)) {
                a.add(o("title", s(e.getAsJsonObject(), "title"), "externalLinks", s(e.getAsJsonObject(), "externalLinks"),
                        "imagePath", img + s(e.getAsJsonObject(), "image") + ".png"));
            }
            d.add(k, a);
        }
        return ok("成功", d);
    }

    /** dataTime is the day as LotsFragment sends it, "yyyy-M-d". */
    private JsonObject list(JsonObject q) {
        LocalDate day;
        try {
            // Single letters accept both one- and two-digit months and days. u is the proleptic
            // year, which works with the default resolver style.
            day = LocalDate.parse(s(q, "dataTime"), DateTimeFormatter.ofPattern("u-M-d"));
        } catch (RuntimeException e) {
            throw fail("日期格式错误");
        }
        JsonArray a = lotRows(lots.values().stream().filter(l -> !l.mall
                && Instant.ofEpochMilli(l.start).atZone(ZoneId.systemDefault()).toLocalDate().equals(day)), q);
        return ok(a.size() == 0 ? "当天暂无拍场" : "成功", a);
    }

    /** Mall goods of category id (any level) or matching keyWord. */
    private JsonObject findShopList(JsonObject q) {
        String cat = s(q, "id"), key = s(q, "keyWord").toLowerCase(Locale.ROOT);
        JsonArray a = lotRows(lots.values().stream().filter(l -> {
            String c = s(l.c, "category");
            while (!cat.isEmpty() && c != null && !c.isEmpty() && !c.equals(cat)) c = parents.get(c);
            return l.mall && (cat.isEmpty() || cat.equals(c))
                    && (s(l.c, "goodsName") + s(l.c, "brandName")).toLowerCase(Locale.ROOT).contains(key);
        }), q);
        return ok(a.size() == 0 ? "暂无商品" : "成功", a);
    }

    private JsonArray lotRows(Stream<Lot> found, JsonObject q) {
        JsonArray a = new JsonArray();
        // Only the first pageSize lots are returned, 100 when absent, sorted by start time. There
        // is no page offset.
        found.sorted(Comparator.comparingLong(l -> l.start)).limit(n(q, "pageSize", 100))
                .forEach(l -> a.add(lotJson(l, "id", "goodsName", "goodsStartingPrice", "goodsMarketPrice", "goodDetailType")));
        return a;
    }

    private JsonObject lotJson(Lot l, String... keys) {
        JsonObject r = new JsonObject();
        // Catalogue values are copied as strings; keys the catalogue lacks come out as "".
        for (String k : keys) r.addProperty(k, s(l.c, k));
        r.addProperty("coverImgPath", img + s(l.c, "image") + ".png");
        r.addProperty("startTime", l.start);
        r.addProperty("endTime", l.end);
        return r;
    }

    private JsonObject detailShop(JsonObject q, User u) {
        // Serves live-room and mall lots alike.
        Lot l = lot(s(q, "id"));
        JsonObject d = lotJson(l, "id", "goodsName", "goodsStartingPrice", "goodsMarketPrice", "goodsPriceIncreaseRange",
                "goodsCappedPrice", "brandName", "supplierName", "description", "websiteUrl");
        d.addProperty("hasCoupon", hasCoupon(u) ? "1" : "0");
        d.addProperty("isFollow", u != null && u.follows.contains(l.id) ? "1" : "0");
        return ok("成功", d);
    }

    private Lot lot(String id) {
        Lot l = lots.get(id);
        // status "5" marks an unknown lot; room() uses it too for a lot of the other kind.
        if (l == null) throw new Fail("404", "拍品不存在", "5");
        return l;
    }


    /** 1 running, 2 not started, 3 sold, 4 ended without a bid (as PriceActivity reads it). */
    private String status(Lot l) {
        // settled is checked first because settle may move end before the scheduled time.
        return l.settled ? (l.winner != null ? "3" : "4") : now() < l.start ? "2" : "1";
    }

    /** into / take (live room: status is the lot's) and permit (mall session: status "1" if qualified, else "0"). */
    private JsonObject room(Lot l, User u, boolean mall) {
        if (l.mall != mall) throw new Fail("404", "拍品不存在", "5");
        // Being present is what makes frozen() hold the deposit while the lot runs.
        l.present.add(u.id);
        // Reuses the user's room token for this lot, so their bids keep the same userId across
        // visits.
        String rt = roomTokens.entrySet().stream().filter(e -> e.getValue()[0].equals(u.id) && e.getValue()[1].equals(l.id))
                .map(Map.Entry::getKey).findFirst().orElse(null);
        if (rt == null) roomTokens.put(rt = hex(), new String[]{u.id, l.id});
        // After settlement the client gets no room token. open() compares against the lot's real
        // token, so it cannot join any more.
        JsonObject d = o("token", rt, "roomToken", l.settled ? "" : l.roomToken, "startTime", l.start, "endTime", l.end);
        if (!mall && l.winner != null) {
            // A won lot shows its final bid, with isGet "1".
            Bid b = last(l);
            for (Map.Entry<String, JsonElement> e : o("avatar", avatar(b.u), "userName", b.u.name, "curPrice", m(b.price),
                    "actionTimeStr", hms(b.time), "bounty", m(b.bounty), "isGet", "1", "userId", b.rt).entrySet()) {
                d.add(e.getKey(), e.getValue());
            }
        } else if (!mall && l.settled) {
            // Ended without a bid: the price stayed at the start, and there is no bidder.
            d.addProperty("curPrice", s(l.c, "goodsStartingPrice"));
            d.addProperty("actionTimeStr", hms(l.end));
            d.addProperty("isGet", "0");
        }
        JsonObject r = ok("成功", d);
        // Room status sits beside code and msg, not inside data.
        r.addProperty("status", mall ? (qualifies(u, l) ? "1" : "0") : status(l));
        return r;
    }

    private JsonObject history(Lot l) {
        JsonArray a = new JsonArray();
        for (Bid b : l.bids) {
            a.add(o("actionTimeStr", hms(b.time), "userId", b.rt, "avatar", avatar(b.u), "userName", b.u.name,
                    "curPrice", m(b.price), "bounty", m(b.bounty), "isGet", l.winner != null && b == last(l) ? "1" : "0"));
        }
        return ok(a.size() == 0 ? "暂无出价记录" : "成功", a);
    }

    /** Must-win lots need a must-win chance; others the pre-authorisation or a free deposit of 300. */
    private boolean qualifies(User u, Lot l) {
        // E.g. a balance of 500 with an unpaid total of 250 leaves 250, short of the deposit of
        // 300, so this user needs pre-authorisation.
        return l.mustWin() ? hasCoupon(u) : u.auth || u.remainder - unpaid(u) >= DEPOSIT;
    }

    private synchronized void open(WebSocket c, String resource) {
        // The query string is split by hand with no URL decoding. A key without "=" maps to "".
        String[] parts = resource.split("\\?", 2);
        Map<String, String> p = new HashMap<>();
        for (String kv : parts.length > 1 ? parts[1].split("&") : new String[0]) {
            p.put(kv.split("=", 2)[0], kv.contains("=") ? kv.split("=", 2)[1] : "");
        }
        String[] owner = roomTokens.get(p.getOrDefault("token", ""));
        Lot l = owner == null ? null : lots.get(owner[1]);
        // Closed with 1008 if the room token is unknown, if the lot token differs, or if the path
        // does not match the lot kind (/shopws for mall, /ws for live).
        if (l == null || !l.roomToken.equals(p.get("roomToken")) || !parts[0].equals(l.mall ? "/shopws" : "/ws")) {
            c.close(1008, "invalid room");
        } else {
            // The attachment {room token, lot id} is what frame() trusts from then on.
            c.setAttachment(new String[]{p.get("token"), l.id});
        }
    }

    /**
     * /ws: join msgType "2", bid "1"; refusals are msgType "1" (no qualification) and "2" (bidding
     * closed). /shopws: join "1", bid "0"; refusals are msgType "2" with msg. Each bid raises the
     * price by the increment and goes to the room as msgType "0"; the final bid carries isGet "1".
     */
    private synchronized void frame(WebSocket c, String text) {
        String[] a = c.getAttachment();
        JsonObject f;
        try {
            f = parse(text);
        } catch (RuntimeException e) {
            return;
        }
        // Every frame must repeat the room token from the URL; anything else, or a socket open()
        // refused, is ignored silently.
        if (a == null || !a[0].equals(s(f, "token"))) return;
        // Sweeping first means a bid after the end time is refused, not accepted.
        sweep();
        Lot l = lots.get(a[1]);
        User u = users.get(roomTokens.get(a[0])[0]);
        // The first valid frame, join included, registers the socket for broadcasts.
        l.conns.add(c);
        // Join and other non-bid frames stop here once registered.
        if (!s(f, "msgType").equals(l.mall ? "0" : "1")) return;
        if (!status(l).equals("1")) {
            c.send(o("msgType", "2", "msg", "当前拍场不在竞拍时间内").toString());
        } else if (!qualifies(u, l)) {
            c.send(o("msgType", l.mall ? "2" : "1", "msg", l.mustWin() ? "您暂无一拍必得资格" : QUALIFY).toString());
        } else {
            double cap = l.num("goodsCappedPrice");
            // The first bid takes the starting price, and each later one adds the increment, up to
            // the cap. E.g. start 10, increment 5, cap 20 gives bids of 10, 15 and 20, and the
            // third settles the lot at once.
            l.price = l.bids.isEmpty() ? l.num("goodsStartingPrice") : Math.min(cap, l.price + l.num("goodsPriceIncreaseRange"));
            Bid b = new Bid(u, a[0], l.price, l.num("bounty"), now());
            l.bids.add(b);
            // The 0.001 tolerance absorbs rounding in double sums.
            if (l.price >= cap - 0.001) settle(l);
            else broadcast(l, b, false);
        }
    }

    private void broadcast(Lot l, Bid b, boolean won) {
        String msg = o("actionTime", String.valueOf(b.time), "actionTimeStr", hms(b.time), "avatar", avatar(b.u),
                "bounty", m(b.bounty), "isGet", won ? "1" : "0", "msg", "", "msgType", "0", "price", m(b.price),
                "roomNo", l.id, "roomToken", l.roomToken, "userId", b.rt, "userName", b.u.name).toString();
        // Sockets that closed without being removed yet are skipped.
        l.conns.stream().filter(WebSocket::isOpen).forEach(c -> c.send(msg));
    }

    private synchronized void sweep() {
        // Synchronized and reentrant, so it runs the same from the timer thread and from api() or
        // frame().
        lots.values().stream().filter(l -> !l.settled && now() >= l.end).forEach(this::settle);
    }

    /**
     * Ends a lot (at its end time, or at once when a bid reaches the capped price): the last bidder
     * wins and gets an unpaid order (a must-win lot uses up a chance); the others earn their bids' bounties.
     */
    private void settle(Lot l) {
        l.settled = true;
        // A lot settled early at the cap gets the settle time as its end.
        l.end = Math.min(l.end, now());
        // With no bids there is no winner, order or reward, and status() reports "4".
        if (l.bids.isEmpty()) return;
        Bid w = last(l);
        l.winner = w.u;
        Order o = new Order();
        o.id = id();
        // Order number: "NO", a timestamp to the second, then the order id.
        o.no = "NO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.uid = w.u.id;
        o.lot = l;
        o.price = w.price;
        orders.add(0, o);
        Map<User, Double> earned = new LinkedHashMap<>();
        // Each other bidder earns the sum of the bounties of all their bids; e.g. two bids with
        // bounty 2 by a losing user give one reward of 4. The winner earns none.
        l.bids.stream().filter(b -> b.u != w.u).forEach(b -> earned.merge(b.u, b.bounty, Double::sum));
        // These rewards are collectable at once, unlike referral rewards.
        earned.forEach((u, amount) -> reward(u.id, amount, l.mall ? (l.mustWin() ? 4 : 5) : 1, true));
        if (l.mustWin()) {
            // The winner's first unused must-win chance is used up.
            mine(recs, w.u).filter(r -> s(r.o, "status").equals("1")).findFirst().ifPresent(r -> r.o.addProperty("status", "0"));
        }
        news.add(0, "恭喜" + w.u.name + "以￥" + m(w.price) + "拍中" + s(l.c, "goodsName"));
        broadcast(l, w, true);
    }


    private double unpaid(User u) {
        // Total of the user's unpaid orders, freight included.
        return orders.stream().filter(o -> o.uid.equals(u.id) && o.status.equals("1")).mapToDouble(Order::total).sum();
    }

    /** Unpaid wins, plus the deposit while the user sits in a running room without pre-authorisation. */
    private double frozen(User u) {
        boolean inRoom = lots.values().stream().anyMatch(l -> l.present.contains(u.id) && status(l).equals("1"));
        // Capped at the balance; e.g. a balance of 200 while in a room freezes 200, not 300.
        return Math.min(u.remainder, unpaid(u) + (!u.auth && inRoom ? DEPOSIT : 0));
    }

    private JsonObject assets(JsonObject q, User u) {
        JsonObject d = o("authFreeze", u.auth ? "1" : "0", "remainder", m(u.remainder), "earnestMoney", m(frozen(u)));
        JsonObject r = ok("成功", d);
        // page() also writes total, curPage and pageSize into the reply r.
        d.add("tradeRecordRes", page(u.trades, q, r));
        return r;
    }

    private void trade(User u, String title, double amount, String type, String relationId) {
        // Positive amounts get "+", e.g. 50 becomes "+50.00"; negatives already carry "-", and
        // zero shows "0.00".
        u.trades.add(0, o("tradeTitle", title, "createTime", now(), "totalFee", (amount > 0 ? "+" : "") + m(amount),
                "tradeType", type, "relationId", relationId));
    }

    /** Alipay pre-authorisation: body is the order string for PayTask, confirmed by freeQuery. */
    private JsonObject free(User u) {
        if (u.auth) throw fail("您已开通支付宝预授权");
        // The pre-authorisation is a Pay of kind "free" for the deposit amount.
        String no = newPay(u, "free", DEPOSIT, "");
        return ok("成功", o("body", alipay(no, DEPOSIT, "参拍资格预授权"), "outOrderNo", no));
    }

    private JsonObject freeQuery(JsonObject q, User u) {
        // Checks only that the number is this user's "free" payment, then marks it done and grants
        // pre-authorisation. Repeating the call changes nothing further.
        pay(u, s(q, "outOrderNo"), "free").done = u.auth = true;
        return ok("预授权成功，已获得参拍资格", null);
    }

    private JsonObject unFreeze(User u) {
        if (!u.auth) throw fail("您尚未开通支付宝预授权");
        // Unpaid wins keep the pre-authorisation in place.
        if (unpaid(u) > 0) throw fail("您有拍中未付款的订单，暂不能解除预授权");
        u.auth = false;
        return ok("已解除预授权", null);
    }

    private String newPay(User u, String kind, double amount, String orderId) {
        // E.g. "PAY1007" plus six hex characters.
        String no = "PAY" + id() + hex().substring(0, 6);
        pays.put(no, new Pay(u.id, kind, amount, orderId));
        return no;
    }

    private Pay pay(User u, String no, String... kinds) {
        Pay p = pays.get(no);
        // Accepts only the given kinds, so a recharge number cannot confirm a pre-authorisation
        // and a "free" number cannot confirm a trade.
        if (p == null || !p.uid.equals(u.id) || !List.of(kinds).contains(p.kind)) throw fail("支付单不存在");
        return p;
    }

    private static String alipay(String no, double amount, String subject) {
        // out_trade_no is the field PayTask reads back; the subject is URL-encoded.
        return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + m(amount)
                + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8);
    }

    /** PayActivity: which "1" pays order orderId, "2" recharges amount; payQuery(outTradeNo) confirms. */
    private JsonObject pay(JsonObject q, User u) {
        String no = newTrade(q, u);
        // The amount comes from the stored Pay, which newTrade has already validated.
        return ok("成功", o("orderString", alipay(no, pays.get(no).amount, s(q, "which").equals("1") ? "订单支付" : "账户充值"),
                "outTradeNo", no));
    }

    /** The same trade paid by WeChat: the fields of its PayReq. */
    private JsonObject wxPay(JsonObject q, User u) {
        // The sign is the hex of Objects.hash over the trade number, nonce and time.
        String no = newTrade(q, u), nonce = hex().substring(0, 16), time = String.valueOf(now() / 1000);
        return ok("成功", o("appid", "stub", "partnerid", "stub", "prepayid", "wx" + no, "packageValue", "Sign=WXPay",
                "noncestr", nonce, "timestamp", time, "sign", Integer.toHexString(Objects.hash(no, nonce, time)),
                "outTradeNo", no));
    }

    /** The pending trade number for which "1" (order orderId) or "2" (recharge amount). */
    private String newTrade(JsonObject q, User u) {
        String which = s(q, "which");
        if (which.equals("1")) {
            Order o = order(u, s(q, "orderId"));
            // Only an unpaid order can be paid, and only once it has an address from addChange.
            if (!o.status.equals("1")) throw fail("该订单无需支付");
            if (o.address.isEmpty()) throw fail("当前还未设置收货地址，请添加收货地址！");
            return newPay(u, "order", o.total(), o.id);
        } else if (which.equals("2") && num(s(q, "amount")) > 0) {
            return newPay(u, "recharge", num(s(q, "amount")), "");
        }
        // which "2" lands here only with a missing or non-positive amount.
        throw fail(which.equals("2") ? "请输入您要充值的金额！" : "支付类型错误");
    }

    private JsonObject payQuery(JsonObject q, User u) {
        Pay p = pay(u, s(q, "outTradeNo"), "order", "recharge");
        // The first query applies the payment; later ones just answer success again.
        if (!p.done) {
            p.done = true;
            if (p.kind.equals("recharge")) {
                u.remainder += p.amount;
                trade(u, "账户充值", p.amount, "recharge", "");
            } else if (order(u, p.orderId).status.equals("1")) {
                order(u, p.orderId).status = "2";
            }
        }
        return ok("支付成功", null);
    }

    /** applyV2 type "0" bank card, "1" WeChat (status "3" until wxAuth), "2" Alipay; apply is "0". */
    private JsonObject withdraw(JsonObject q, User u, String type) {
        double amount = num(s(q, "amount"));
        // Written as a negation so that NaN from a missing amount is also refused.
        if (!(amount > 0)) throw fail("请输入提现金额！");
        // Frozen money cannot be withdrawn; e.g. a balance of 500 with 300 frozen allows up to
        // 200, with 0.001 of slack.
        if (amount > u.remainder - frozen(u) + 0.001) throw fail("提现金额大于当前可提现余额！");
        if (!type.matches("[012]")) throw fail("提现方式错误");
        // Only checks that the card exists among the user's own; the card is not stored on the
        // application.
        if (type.equals("0")) owned(banks, u, s(q, "bankId"), "请添加银行卡");
        if (type.equals("2") && (s(q, "aliAccount").isEmpty() || s(q, "aliRealName").isEmpty())) {
            throw fail("请输入提现的支付宝账号和姓名！");
        }
        boolean needAuth = type.equals("1") && !u.wx;
        JsonObject r = ok(needAuth ? "请先进行微信授权" : "提现申请已提交，请等待审核", null);
        r.addProperty("status", needAuth ? "3" : "1");
        // A WeChat withdrawal before wxAuth answers status "3" and records nothing, and the
        // balance is untouched.
        if (needAuth) return r;
        String id = id();
        cashes.add(new Owned(u.id, o("id", id, "payType", type, "amount", m(amount), "status", "1",
                "applyTime", now(), "auditTime", 0L, "reason", "")));
        // The money leaves the balance when the application is made; the application itself stays
        // at status "1".
        u.remainder -= amount;
        trade(u, "提现", -amount, "userbankrefund", id);
        return r;
    }

    private JsonObject saveBank(JsonObject q, User u, boolean add) {
        if (s(q, "name").isEmpty()) throw fail("请输入姓名！");
        if (!s(q, "phone").matches("1\\d{10}")) throw fail("请输入正确的手机号！");
        if (s(q, "bankNumber").length() < 10) throw fail("请输入正确的银行卡！");
        if (s(q, "bankName").isEmpty() || s(q, "cardTypeName").isEmpty()) throw fail("请输入银行卡的开户行和类型！");
        Owned b = add ? new Owned(u.id, o("id", id())) : owned(banks, u, s(q, "id"), "银行卡不存在");
        for (String k : List.of("name", "phone", "bankNumber", "bankName", "cardTypeName")) b.o.addProperty(k, s(q, k));
        // The user's first card becomes the default even without isDefault. A new card is not in
        // banks yet, so this is judged before it is added.
        boolean isDefault = s(q, "isDefault").equals("1") || mine(banks, u).findAny().isEmpty();
        // Clearing every card first and setting this one after keeps exactly one default, also
        // when the edited card was already in the list.
        if (isDefault) mine(banks, u).forEach(x -> x.o.addProperty("isDefault", "0"));
        b.o.addProperty("isDefault", isDefault ? "1" : "0");
        if (add) banks.add(b);
        return ok(add ? "添加成功" : "修改成功", null);
    }


    private Order order(User u, String id) {
        // Another user's order counts as missing.
        return orders.stream().filter(o -> o.id.equals(id) && o.uid.equals(u.id)).findFirst().orElseThrow(() -> fail("订单不存在"));
    }

    /** status "" all, "1" unpaid, "2" to ship, "3" to receive, "4" done, "9" delivery failed. */
    private JsonObject orderList(JsonObject q, User u) {
        List<JsonElement> all = orders.stream().filter(o -> o.uid.equals(u.id) && (s(q, "status").isEmpty() || s(q, "status").equals(o.status)))
                .map(o -> (JsonElement) o("id", o.id, "no", o.no, "status", o.status, "goodsName", s(o.lot.c, "goodsName"),
                        "goodsImg", img + s(o.lot.c, "image") + ".png", "price", m(o.price))).collect(Collectors.toList());
        // page() fills in total and paging fields on this reply.
        JsonObject r = ok(all.isEmpty() ? "暂无订单" : "成功", null);
        r.add("data", page(all, q, r));
        return r;
    }

    private JsonObject orderDetail(Order o) {
        // goodsFrom is "1" for a mall lot and "0" for a live-room one.
        return ok("成功", o("status", o.status, "no", o.no, "orderType", s(o.lot.c, "goodDetailType"),
                "goodDetailType", s(o.lot.c, "goodDetailType"), "goodsFrom", o.lot.mall ? "1" : "0", "auctionInfoId", o.lot.id,
                "supplierName", s(o.lot.c, "supplierName"), "goodsName", s(o.lot.c, "goodsName"),
                "goodsImg", img + s(o.lot.c, "image") + ".png", "price", m(o.price), "freight", m(o.lot.num("freight")),
                "logisticCode", o.logisticCode, "name", o.name, "phone", o.phone, "address", o.address, "createTime", o.created));
    }

    /** There is no seller side: a reminder ships the order at once. */
    private JsonObject remind(Order o) {
        if (!o.status.equals("2")) throw fail("当前订单不能提醒发货");
        o.status = "3";
        // The tracking number comes from the order id, e.g. order 1005 gives SF1000001005.
        o.logisticCode = "SF" + (1_000_000_000L + Long.parseLong(o.id));
        track(o, "卖家已发货，顺丰速运，运单号：" + o.logisticCode);
        // trace is newest first, so this line shows above the shipping line.
        track(o, "快件已揽收，正在发往" + o.address);
        return ok("已提醒卖家发货", null);
    }

    private JsonObject receive(Order o) {
        if (!o.status.equals("3")) throw fail("当前订单不能确认收货");
        o.status = "4";
        track(o, "快件已签收，签收人：" + o.name);
        return ok("确认收货成功", null);
    }

    private void track(Order o, String content) {
        o.trace.add(0, o("content", content, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    private JsonObject logistic(Order o) {
        // There is tracking only once remind has shipped the order.
        if (o.logisticCode.isEmpty()) throw fail("暂无物流信息");
        JsonArray a = new JsonArray();
        o.trace.forEach(a::add);
        return ok("成功", o("list", a));
    }

    private JsonObject addChange(JsonObject q, User u) {
        Order o = order(u, s(q, "orderId"));
        // Only an unpaid order can change its address.
        if (!o.status.equals("1")) throw fail("当前订单不能修改地址");
        JsonObject a = owned(addrs, u, s(q, "addrId"), "地址不存在").o;
        o.name = s(a, "name");
        o.phone = s(a, "phone");
        // Copies the address at this moment; later edits to the saved address do not change the
        // order.
        o.address = s(a, "province") + s(a, "city") + s(a, "area") + s(a, "address");
        return ok("收货地址已修改", null);
    }

    /** addAddress, or updateAddress: an edit, or a deletion with isDel "1". */
    private JsonObject saveAddress(JsonObject q, User u, boolean add) {
        // A deletion skips the field checks; only ownership of the row is checked.
        if (!add && s(q, "isDel").equals("1")) {
            addrs.remove(owned(addrs, u, s(q, "id"), "地址不存在"));
            return ok("删除成功", null);
        }
        if (s(q, "name").isEmpty()) throw fail("请输入收货人姓名");
        if (!s(q, "phone").matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        if (s(q, "province").isEmpty() || s(q, "city").isEmpty() || s(q, "area").isEmpty()) throw fail("请选择当前的省市县");
        if (s(q, "address").isEmpty()) throw fail("请输入详细的收货地址");
        Owned a = add ? new Owned(u.id, o("id", id())) : owned(addrs, u, s(q, "id"), "地址不存在");
        for (String k : List.of("name", "phone", "province", "city", "area", "address")) a.o.addProperty(k, s(q, k));
        // Making this address the one in use clears that flag on the user's others.
        if (s(q, "isUse").equals("1")) mine(addrs, u).forEach(x -> x.o.addProperty("isUse", "0"));
        a.o.addProperty("isUse", s(q, "isUse").equals("1") ? "1" : "0");
        if (add) addrs.add(a);
        return ok(add ? "添加成功" : "修改成功", null);
    }

    private static Stream<Owned> mine(List<Owned> rows, User u) {
        return rows.stream().filter(x -> x.uid.equals(u.id));
    }

    private static Owned owned(List<Owned> rows, User u, String id, String missing) {
        // A row belonging to another user counts as missing and fails with the given message.
        return mine(rows, u).filter(x -> s(x.o, "id").equals(id)).findFirst().orElseThrow(() -> fail(missing));
    }

    private static JsonArray rows(List<Owned> rows, User u) {
        JsonArray a = new JsonArray();
        mine(rows, u).forEach(x -> a.add(x.o));
        return a;
    }


    /** rewardType: 1 live room, 2 referral, 4 must-win, 5 mall session. */
    private Reward reward(String uid, double amount, int type, boolean can) {
        // Rewards are either collectable at creation or unlocked later, as referral rewards are by
        // certificat. The caller gets the reward back to set pupil.
        Reward r = new Reward();
        r.id = id();
        r.uid = uid;
        r.amount = amount;
        r.type = type;
        r.can = can;
        rewards.add(0, r);
        return r;
    }

    /** tree: the collectable rewards; record: the collected ones. Both report the collected total as bounty. */
    private JsonObject rewardPage(JsonObject q, User u, boolean collected) {
        // The tree lists collectable rewards with their id for extract; the record lists collected
        // ones with type and time.
        List<JsonElement> all = rewards.stream().filter(r -> r.uid.equals(u.id) && (collected ? r.taken : r.can && !r.taken))
                .map(r -> (JsonElement) (collected ? o("rewardType", String.valueOf(r.type), "createTime", r.time,
                        "acquirableMoney", m(r.amount)) : o("id", r.id, "acquirableMoney", m(r.amount))))
                .collect(Collectors.toList());
        JsonObject d = o("bounty", m(u.bounty)), res = ok("成功", d);
        d.add("rewardRes", page(all, q, res));
        return res;
    }

    /** Collected rewards go to the balance and to the bounty total. */
    private JsonObject collect(User u, List<Reward> found) {
        // Each reward adds to both the balance and the bounty total and gets its own trade line.
        if (found.isEmpty()) throw fail("当前无可收收益！");
        for (Reward r : found) {
            r.taken = true;
            u.bounty += r.amount;
            u.remainder += r.amount;
            trade(u, "收取收益", r.amount, "reward", r.id);
        }
        return ok("收取成功", null);
    }

    /** Apprentices with their referral reward; canExtracted "0" lists the ungraduated, "1" the graduated. */
    private JsonObject pupil(JsonObject q, User u) {
        String filter = s(q, "canExtracted");
        // Only referral rewards carry a pupil, so these are exactly this user's apprentices.
        List<Reward> pupils = rewards.stream().filter(r -> r.uid.equals(u.id) && r.pupil != null).toList();
        // Graduated means the apprentice has verified their name, which set can.
        long graduated = pupils.stream().filter(r -> r.can).count();
        List<JsonElement> all = pupils.stream().filter(r -> filter.isEmpty() || filter.equals(r.can ? "1" : "0"))
                .map(r -> (JsonElement) o("userName", users.get(r.pupil).name, "createTime", users.get(r.pupil).created,
                        "acquirableMoney", m(r.amount), "extracted", r.taken ? "1" : "0")).collect(Collectors.toList());
        User parent = users.get(u.parentId);
        JsonObject d = o("avatar", avatar(u), "userName", u.name, "parentUsername", parent == null ? "" : parent.name,
                "pupilCount", String.valueOf(pupils.size()), "unGraduateCount", String.valueOf(pupils.size() - graduated),
                "graduateCount", String.valueOf(graduated)), res = ok("成功", d);
        d.add("pupilResList", page(all, q, res));
        return res;
    }

    /** A must-win chance is a recommendation record with status "1"; winning a must-win lot sets it to "0". */
    private boolean hasCoupon(User u) {
        // A null user, as on open methods, has no chance.
        return u != null && mine(recs, u).anyMatch(r -> s(r.o, "status").equals("1"));
    }

    private JsonObject recommend(JsonObject q, User u) {
        // An empty status lists all records.
        List<JsonElement> all = mine(recs, u).filter(r -> s(q, "status").isEmpty() || s(q, "status").equals(s(r.o, "status")))
                .map(r -> (JsonElement) r.o).collect(Collectors.toList());
        JsonObject d = new JsonObject(), res = ok(all.isEmpty() ? "暂无记录" : "成功", d);
        d.add("recommendRecordRes", page(all, q, res));
        return res;
    }


    private static JsonArray page(List<JsonElement> all, JsonObject q, JsonObject res) {
        // Pages are 1-based and both values are at least 1; e.g. pageSize 10 and curPage 3 skip 20
        // rows and return up to 10. total still counts every row.
        int size = Math.max(1, n(q, "pageSize", 10)), cur = Math.max(1, n(q, "curPage", 1));
        res.addProperty("total", all.size());
        res.addProperty("curPage", cur);
        res.addProperty("pageSize", size);
        JsonArray a = new JsonArray();
        all.stream().skip((long) (cur - 1) * size).limit(size).forEach(a::add);
        return a;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        // Data is left out when null, as many action replies need.
        JsonObject r = o("code", "200", "msg", msg);
        if (data != null) r.add("data", data);
        return r;
    }

    /** A JSON object from key/value pairs: strings, numbers and JSON elements. */
    private static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            // Values that are neither JSON elements nor numbers are cast to String, so pairs must
            // hold only these three kinds.
            if (kv[i + 1] instanceof JsonElement e) r.add((String) kv[i], e);
            else if (kv[i + 1] instanceof Number n) r.addProperty((String) kv[i], n);
            else r.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return r;
    }

    @SuppressWarnings("deprecation")
    private static JsonObject parse(String json) {
        // Throws for any input that is not a JSON object; handle and frame catch this.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    static String s(JsonObject q, String key) {
        JsonElement e = q.get(key);
        // Missing, null and non-primitive fields read as "". Numbers come back as their text, and
        // every value is trimmed.
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }

    private static int n(JsonObject q, String key, int def) {
        double v = num(s(q, key));
        // A missing or non-numeric value gives def; fractions are cut, e.g. "2.9" gives 2.
        return Double.isNaN(v) ? def : (int) v;
    }

    static double num(String s) {
        try {
            // Also parses forms such as "1e3"; empty or bad input gives NaN, which callers test
            // for.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String m(double d) {
        // Two decimals with a dot whatever the default locale, e.g. 5 becomes "5.00".
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String hms(long t) {
        // Uses the server's default time zone.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(t));
    }

    private static Fail fail(String msg) {
        // Code 400 with no status; lot() and the login check build their own codes instead.
        return new Fail("400", msg, "");
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static Bid last(Lot l) {
        // Callers ensure bids is not empty.
        return l.bids.get(l.bids.size() - 1);
    }

    private String phone(JsonObject q) {
        // Eleven digits starting with 1.
        if (!s(q, "phone").matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        return s(q, "phone");
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
    }

    private String avatar(User u) {
        // A per-user image that handle() draws on request.
        return img + "avatar-" + u.id + ".png";
    }

    private String id() {
        // Not atomic by itself; every caller runs under the server lock.
        return String.valueOf(++seq);
    }

    private String hex() {
        // 128 random bits in hex with leading zeros dropped, so the length is at most 32.
        return new java.math.BigInteger(128, random).toString(16);
    }
}
