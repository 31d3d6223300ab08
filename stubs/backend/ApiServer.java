// Stand-in for the app's REST backend (/api/app/customer/): answers every ApiInterface call from seed.json, state in memory.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    public static final String PATH = "/api/app/customer/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int[] COLOURS = {0xE53935, 0x1E88E5, 0x43A047, 0xFDD835, 0x8E24AA, 0xFB8C00, 0x00ACC1, 0x6D4C41};
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("POST signup", "POST login", "POST forgot-password",
            "POST reset-password", "POST social-login", "GET products", "GET categories", "GET packages", "GET related-products",
            "GET slides", "POST recently-viewed-products", "GET settings", "GET partners", "GET ads", "GET get-brahmin",
            "GET communities", "GET community-list", "GET events", "GET notice", "GET pages", "GET autocomplete", "GET brahmins",
            "GET brahmins/{}/reviews", "GET pujas", "GET chat", "GET product-review"));

    /** One call as received: verb, path under PATH, query + form/multipart fields, files, JSON body, and the answer. */
    public static class Req {
        public String method, path, auth;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Part> files = new LinkedHashMap<>();
        public JsonElement json;
        public int status;
        public JsonObject response;
        public String toString() { return method + " " + path + " " + params + (json != null ? " " + json : ""); }
    }

    public static class Part {
        public final String filename, type;
        public final byte[] data;
        Part(String f, String t, byte[] d) { filename = f; type = t; data = d; }
    }

    /** A customer: p holds the stored profile (incl. password, wallet_balance); the lists its own state. */
    public static class User {
        public final JsonObject p;
        public final List<JsonObject> addresses = new ArrayList<>(), cart = new ArrayList<>(), notifications = new ArrayList<>(), wallet = new ArrayList<>();
        public final List<Integer> wishlist = new ArrayList<>(), recent = new ArrayList<>();
        User(JsonObject p) { this.p = p; }
        public int id() { return p.get("id").getAsInt(); }
        public double balance() { return p.get("wallet_balance").getAsDouble(); }
    }

    public final HttpServer http;
    public final String origin, baseUrl;
    public final JsonObject seed, settings;
    public final List<Req> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<User> users = new ArrayList<>();
    public final Map<String, User> tokens = new HashMap<>();
    /** Last OTP sent to a mobile (password reset or mobile change). */
    public final Map<String, String> otps = new HashMap<>();
    public final Map<Integer, String> pendingMobile = new HashMap<>();
    public final List<JsonObject> products, categories, reviews, brahmins, brahminReviews, coupons, orders = new ArrayList<>(), tickets = new ArrayList<>();
    /** Form posts kept as sent: contact-us, room-decor-request, brahmin-requirements, request-special-events, orders/email-invoice. */
    public final Map<String, List<JsonObject>> submissions = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public int pageSize;
    final long started = System.currentTimeMillis();
    final Random random = new Random();
    int seq = 1000;

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl);
    }

    /** Starts a server on a free port of 127.0.0.1, for tests. */
    public static ApiServer start() throws IOException { return new ApiServer(0); }

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        baseUrl = origin + PATH;
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("/backend/seed.json"), UTF_8)) {
            seed = absolute(JsonParser.parseReader(r)).getAsJsonObject();
        }
        settings = seed.getAsJsonObject("settings");
        pageSize = settings.get("page_size").getAsInt();
        products = list("products"); categories = list("categories"); reviews = list("reviews"); brahmins = list("brahmins");
        brahminReviews = list("brahmin_reviews"); coupons = list("coupons");
        for (JsonObject r : reviews) r.addProperty("id", ++seq);
        for (JsonObject r : brahminReviews) r.addProperty("id", ++seq);
        for (JsonObject j : list("users")) {
            User u = newUser(j);
            for (JsonElement a : j.remove("addresses").getAsJsonArray()) addAddress(u, a.getAsJsonObject(), u.addresses.isEmpty());
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() { http.stop(0); }

    public synchronized String otp(String mobile) { return otps.get(mobile); }

    public synchronized User user(String mobile) { return users.stream().filter(u -> mobile.equals(s(u.p, "mobile"))).findFirst().orElse(null); }

    /** The last request received on a path (relative to PATH, e.g. "orders"), or null. */
    public Req last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) if (requests.get(i).path.equals(path)) return requests.get(i);
        }
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        try {
            // Any path under /images/ is answered with a generated 32x32 PNG of one solid colour,
            // picked from the path's hash. Each seed image URL therefore shows a plain coloured
            // square instead of a stored picture, and the path need not name any file.
            if (p.startsWith("/images/")) { send(ex, 200, "image/png", png(COLOURS[Math.abs(p.hashCode()) % COLOURS.length])); return; }
            if (uploads.containsKey(p)) { send(ex, 200, "application/octet-stream", uploads.get(p)); return; }
            Req r = parse(ex);
            try {
                synchronized (this) { r.response = p.startsWith(PATH) ? route(r) : null; }
                r.status = r.response == null ? 404 : 200;
                if (r.response == null) r.response = fail("Not found: " + r.method + " " + p);
            } catch (RuntimeException e) {
                e.printStackTrace();
                r.status = 500;
                r.response = fail(String.valueOf(e));
            }
            requests.add(r);
            send(ex, r.status, "application/json; charset=utf-8", GSON.toJson(r.response).getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String p = ex.getRequestURI().getPath();
        r.path = p.startsWith(PATH) ? p.substring(PATH.length()).replaceAll("/+$", "") : p;
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) multipart(body, attr(type + ";", "boundary"), r);
        else if (type.contains("urlencoded")) form(new String(body, UTF_8), r.params);
        else if (body.length > 0 && type.contains("json")) r.json = JsonParser.parseString(new String(body, UTF_8));
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: fields go to params, parts with a filename to files. */
    static void multipart(byte[] b, String boundary, Req r) {
        byte[] d = ("--" + boundary).getBytes(ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(ISO_8859_1);
        int i = indexOf(b, d, 0);
        while (i >= 0 && i + d.length + 2 <= b.length && b[i + d.length] != '-') {
            int h = i + d.length + 2, he = indexOf(b, crlf2, h);
            if (he < 0) return;
            int n = indexOf(b, d, he + 4);
            if (n < 0) return;
            String head = new String(b, h, he - h, UTF_8), name = attr(head, "name"), fn = attr(head, "filename");
            byte[] c = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, n - 2));
            if (fn != null) {
                Matcher m = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                r.files.put(name, new Part(fn, m.find() ? m.group(1) : "application/octet-stream", c));
            } else if (name != null) r.params.put(name, new String(c, UTF_8));
            i = n;
        }
    }

    static String attr(String h, String k) {
        Matcher m = Pattern.compile("(?i)[; ]" + k + "=(\"([^\"]*)\"|([^;\\s]*))").matcher(" " + h);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(3)) : null;
    }

    static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid-colour 32x32 PNG. */
    static byte[] png(int rgb) throws IOException {
        int n = 32;
        byte[] raw = new byte[n * (1 + n * 3)];
        for (int y = 0, i = 0; y < n; y++) {
            raw[i++] = 0;
            for (int x = 0; x < n; x++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
        try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) { dz.write(raw); }
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 2).array());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String t, byte[] b) throws IOException {
        CRC32 c = new CRC32();
        c.update(t.getBytes(ISO_8859_1));
        c.update(b);
        d.writeInt(b.length);
        d.write(t.getBytes(ISO_8859_1));
        d.write(b);
        d.writeInt((int) c.getValue());
    }

    /** Seed image paths ("/images/x.png") become absolute URLs on this server. */
    JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(absolute(x.getValue()));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i))); }
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("/images/")) return new JsonPrimitive(origin + e.getAsString());
        return e;
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(v.toString());
    }

    /** Success answer; status repeats success for the models that read isStatus/status. */
    static JsonObject ok(String msg, Object data) { return o("success", true, "status", true, "message", msg, "data", data); }

    static JsonObject fail(String msg) { return o("success", false, "status", false, "message", msg, "data", null); }

    static String s(JsonObject j, String k) { JsonElement e = j.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    static int i(JsonObject j, String k) { JsonElement e = j.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }
    static double d(JsonObject j, String k) { JsonElement e = j.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); }
    static boolean b(JsonObject j, String k) { JsonElement e = j.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }

    static String q(Req r, String k) {
        String v = r.params.get(k);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    static Integer qi(Req r, String k) {
        try { String v = q(r, k); return v == null ? null : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return null; }
    }

    static Double qd(Req r, String k) {
        try { String v = q(r, k); return v == null ? null : Double.parseDouble(v); } catch (NumberFormatException e) { return null; }
    }

    static String nz(String v) { return v == null ? "" : v; }
    static String m(double v) { return String.format(Locale.US, "%.2f", v); }
    static double round(double v) { return Math.round(v * 100) / 100.0; }
    static String now(String f) { return new SimpleDateFormat(f, Locale.US).format(new Date()); }
    static String slug(String s) { return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }
    static String norm(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "").replaceAll("s$", ""); }
    static boolean has(String s, String part) { return s != null && s.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)); }

    List<JsonObject> list(String k) {
        List<JsonObject> l = new ArrayList<>();
        if (seed.has(k)) for (JsonElement e : seed.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static <T> List<T> page(List<T> l, Integer page, int size) {
        int p = page == null || page < 1 ? 1 : page, from = Math.min(l.size(), (p - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    static int pages(int n, int size) { return Math.max(1, (n + size - 1) / size); }

    static JsonObject byId(List<JsonObject> l, Object id) {
        if (id == null) return null;
        for (JsonObject j : l) if (String.valueOf(i(j, "id")).equals(String.valueOf(id))) return j;
        return null;
    }

    JsonObject prod(int id) { return byId(products, id); }
    String cur() { return s(settings, "currency"); }

    // ---------------------------------------------------------------- routing

    JsonObject route(Req r) {
        List<Integer> ids = new ArrayList<>();
        StringBuilder k = new StringBuilder(r.method).append(' ');
        for (String seg : r.path.split("/")) {
            if (seg.matches("\\d+")) { ids.add(Integer.valueOf(seg)); seg = "{}"; }
            k.append(seg).append('/');
        }
        String key = k.substring(0, k.length() - 1);
        int id = ids.isEmpty() ? 0 : ids.get(0);
        User u = auth(r);
        if (u == null && !PUBLIC.contains(key)) return fail("Unauthenticated. Please login again.");
        switch (key) {
            case "POST signup": return signup(r);
            case "POST login": return login(r);
            case "POST forgot-password": return forgotPassword(r);
            case "POST reset-password": return resetPassword(r);
            case "POST social-login": return socialLogin(r);
            case "POST social-login-referral": return socialReferral(r, u);
            case "POST logout": tokens.remove(token(r)); return ok("Logged out successfully", null);
            case "GET user": return ok("Profile", profile(u));
            case "POST user/edit-profile": return editProfile(r, u);
            case "GET set-language":
                if (q(r, "lang") == null) return fail("Language is required");
                u.p.addProperty("lang", q(r, "lang"));
                return ok("Language updated", null);
            case "GET user/addresses": return ok("Addresses", u.addresses);
            case "POST user/addresses": return saveAddress(r, u, null);
            case "PUT user/addresses/{}": return saveAddress(r, u, byId(u.addresses, id));
            case "DELETE user/addresses/{}": return deleteAddress(u, byId(u.addresses, id));
            case "GET dashboard": return ok("Dashboard", dashboard(u));
            case "GET settings": return ok("Settings", o("sections", sections(q(r, "section_page")), "settings",
                    o("facebook_url", s(settings, "facebook_url"), "instagram_url", s(settings, "instagram_url"), "twitter_url", s(settings, "twitter_url")),
                    "maintainance_mode", s(settings, "maintainance_mode"), "maintainance_text", s(settings, "maintainance_text")));
            case "GET categories": return ok("Categories", categories.stream().map(c -> category(c)).collect(Collectors.toList()));
            case "GET products": return products(r, u);
            case "GET packages": return ok("Packages", views(u, inSection("packages")));
            case "GET related-products": return related(r, u);
            case "GET autocomplete": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject p : products) l.add(o("label", s(p, "name"), "type", "product"));
                for (JsonObject c : categories) l.add(o("label", s(c, "name"), "type", "category"));
                return ok("Search list", l);
            }
            case "GET recently-viewed-products":
                return ok("Recently viewed", o("items", u.recent.stream().map(p -> view(u, prod(p), true)).collect(Collectors.toList()), "total_pages", 1));
            case "POST recently-viewed-products": {
                Integer pid = qi(r, "product_id");
                if (pid == null || prod(pid) == null) return fail("Product not found");
                if (u != null) { u.recent.remove(pid); u.recent.add(0, pid); if (u.recent.size() > 20) u.recent.remove(20); }
                return ok("Saved", view(u, prod(pid), true));
            }
            case "GET wishlists": return wishlist(u, qi(r, "page"), "Wishlist");
            case "POST wishlists": {
                Integer pid = qi(r, "product_id");
                if (pid == null || prod(pid) == null) return fail("Product not found");
                if (u.wishlist.contains(pid)) return wishlist(u, 1, "Already in your wishlist");
                u.wishlist.add(0, pid);
                return wishlist(u, 1, "Added to wishlist");
            }
            case "DELETE wishlists/{}":
                if (!u.wishlist.remove((Integer) id)) return fail("Product is not in your wishlist");
                return wishlist(u, 1, "Removed from wishlist");
            case "GET carts": return cart(u, "Cart");
            case "POST carts": return addToCart(r, u);
            case "PUT carts/{}": return setCartQuantity(r, u, id);
            case "DELETE carts/{}": {
                JsonObject l = cartLine(u, id);
                if (l == null) return fail("Cart item not found");
                u.cart.remove(l);
                return ok("Removed from cart", cartView(u, l));
            }
            case "POST apply-coupon": return applyCoupon(r, u);
            case "POST orders": return "repayment".equals(q(r, "mode")) ? repay(r, u) : placeOrder(r, u);
            case "GET orders": {
                List<JsonObject> l = orders.stream().filter(x -> i(x, "user_id") == u.id()).collect(Collectors.toList());
                Collections.reverse(l);
                return ok("Orders", o("items", page(l, qi(r, "page"), pageSize).stream().map(this::orderView).collect(Collectors.toList()), "total_pages", pages(l.size(), pageSize)));
            }
            case "POST payment-status": return paymentStatus(r, u);
            case "POST orders/email-invoice": {
                JsonObject x = order(u, qi(r, "order_id"));
                String email = q(r, "email") != null ? q(r, "email") : s(u.p, "email");
                if (x == null) return fail("Order not found");
                if (email == null || !email.contains("@")) return fail("A valid email is required");
                if (!"success".equals(s(x, "status")) && !"cash".equals(s(x, "payment_mode"))) return fail("The invoice is available once the order is paid");
                // Nothing is e-mailed here. The request's fields are only added to submissions
                // under orders/email-invoice, although the answer below reads as if the invoice
                // had been sent.
                submit(r, u);
                return ok("Invoice sent to " + email, null);
            }
            case "GET product-review": return productReviews(r, u);
            case "POST product-review": return saveReview(r, u, null);
            case "PUT product-review/{}": return saveReview(r, u, byId(reviews, id));
            case "GET brahmins": {
                List<JsonObject> l = brahmins.stream().filter(x -> !"inactive".equalsIgnoreCase(s(x, "status"))).collect(Collectors.toList());
                return ok("Brahmins", o("items", page(l, qi(r, "page"), pageSize).stream().map(x -> brahmin(u, x)).collect(Collectors.toList()), "total_pages", pages(l.size(), pageSize)));
            }
            case "GET get-brahmin": {
                JsonObject x = q(r, "id") != null ? byId(brahmins, q(r, "id")) : u == null ? null : ownBrahmin(u);
                if (x == null) return fail(u == null && q(r, "id") == null ? "Unauthenticated. Please login again." : "Brahmin profile not found");
                return ok("Brahmin", brahmin(u, x));
            }
            case "POST brahmins": return saveBrahmin(r, u);
            case "GET pujas": return ok("Pujas", seed.get("pujas"));
            case "GET brahmins/{}/reviews": return brahminReviews(r, u, id);
            case "POST brahmins/{}/reviews": return addBrahminReview(r, u, id);
            case "POST brahmin-requirements": return submit(r, u, "Your requirement has been sent", "name", "mobile", "address", "event_type", "event_date", "event_time");
            case "POST request-special-events": return submit(r, u, "Your event request has been sent", "name", "phone", "subject", "description");
            case "POST contact-us": return submit(r, u, "Thank you for contacting us", "name", "mobile", "message");
            case "POST room-decor-request":
                if (qi(r, "product_id") == null || prod(qi(r, "product_id")) == null) return fail("Product not found");
                return submit(r, u, "Your call-back request has been sent", "name", "mobile", "call_time");
            case "GET refer-earn":
                return ok("Refer and earn", o("referral_code", s(u.p, "referral_code"), "message", "Share your code " + s(u.p, "referral_code")
                        + ": you get " + cur() + m(d(settings, "referral_bonus")) + " in your wallet when a friend signs up with it."));
            case "GET wallet-transactions": return walletTransactions(r, u);
            case "GET notifications":
                return ok("Notifications", o("items", page(u.notifications, qi(r, "page"), pageSize), "total_pages", pages(u.notifications.size(), pageSize)));
            case "GET counter": return ok("Counter", o("notification_count", unread(u)));
            case "GET mark-read": {
                Integer nid = qi(r, "notification_id");
                JsonObject n = byId(u.notifications, nid);
                if (nid != null && n == null) return fail("Notification not found");
                for (JsonObject x : u.notifications) if ((n == null || x == n) && x.get("read_date").isJsonNull()) x.addProperty("read_date", now("yyyy-MM-dd HH:mm:ss"));
                return ok(n == null ? "All notifications marked as read" : "Notification marked as read", o("notification_count", unread(u)));
            }
            case "POST tickets": return createTicket(r, u);
            case "GET tickets": {
                Integer oid = qi(r, "order_id");
                List<JsonObject> l = tickets.stream().filter(t -> i(t, "user_id") == u.id() && (oid == null || oid == i(t, "order_id"))).map(this::ticketView).collect(Collectors.toList());
                return ok("Tickets", o("items", page(l, qi(r, "page"), pageSize), "total_pages", pages(l.size(), pageSize)));
            }
            case "GET tickets/{}": case "POST tickets/{}": {
                JsonObject t = byId(tickets, id);
                if (t == null || i(t, "user_id") != u.id()) return fail("Ticket not found");
                if (r.method.equals("POST")) {
                    if (q(r, "message") == null && r.files.isEmpty()) return fail("Message is required");
                    t.getAsJsonArray("ticket_message").add(message(u, q(r, "message"), r));
                }
                return ok(r.method.equals("POST") ? "Reply sent" : "Ticket", o("messages", t.get("ticket_message"), "total_pages", 1));
            }
            case "GET chat": return ok("Chat", o("chat_script", s(settings, "chat_script")));
            case "GET pages": {
                JsonObject pg = seed.getAsJsonObject("pages").getAsJsonObject(String.valueOf(q(r, "page")));
                return pg == null ? fail("Page not found") : ok("Page", pg);
            }
            case "GET slides": return ok("Slides", bySection("slides", q(r, "section_name")));
            case "GET ads": return ok("Ads", bySection("ads", q(r, "section_name")));
            case "GET partners": return ok("Partners", o("items", seed.get("partners"), "total_pages", 1));
            case "GET partners/{}/ads": {
                JsonObject p = byId(list("partners"), id);
                return p == null ? fail("Partner not found") : ok("Partner ads", p.get("ads"));
            }
            case "GET communities": case "GET community-list": return ok("Communities", o("items", seed.get("communities")));
            case "GET events": {
                Integer cid = qi(r, "community_id");
                String search = q(r, "search");
                List<JsonObject> ev = list("events").stream().filter(e -> (cid == null || cid == i(e, "community_id")) && (search == null || has(s(e, "name"), search))).collect(Collectors.toList());
                return ok("Events", o("events", ev.stream().filter(e -> !b(e, "special")).collect(Collectors.toList()), "special_events", ev.stream().filter(e -> b(e, "special")).collect(Collectors.toList())));
            }
            case "GET notice": {
                JsonObject n = list("notices").stream().filter(x -> "active".equals(s(x, "status"))).findFirst().orElse(null);
                return n == null ? fail("No notice") : ok("Notice", n);
            }
        }
        return null;
    }

    String token(Req r) { return r.auth != null && r.auth.startsWith("Bearer ") ? r.auth.substring(7).trim() : null; }

    User auth(Req r) { String t = token(r); return t == null ? null : tokens.get(t); }

    // ---------------------------------------------------------------- accounts

    User newUser(JsonObject p) {
        int id = ++seq;
        p.addProperty("id", id);
        if (!p.has("referral_code")) p.addProperty("referral_code", "REF" + id);
        if (!p.has("wallet_balance")) p.addProperty("wallet_balance", 0);
        p.addProperty("is_brahmin", false);
        p.addProperty("created_at", now("yyyy-MM-dd HH:mm:ss"));
        User u = new User(p);
        users.add(u);
        return u;
    }

    User byCode(String code) { return users.stream().filter(x -> code.equalsIgnoreCase(s(x.p, "referral_code"))).findFirst().orElse(null); }

    void refer(User u, User referrer) {
        u.p.addProperty("referred_by", s(referrer.p, "referral_code"));
        wallet(referrer, d(settings, "referral_bonus"), "Referral bonus: " + s(u.p, "first_name") + " joined with your code", null);
    }

    JsonObject loginAnswer(User u, String msg, boolean newLogin) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        JsonObject a = defaultAddress(u);
        return ok(msg, o("access_token", t, "id", u.id(), "role_id", 2, "first_name", s(u.p, "first_name"), "last_name", s(u.p, "last_name"),
                "email", s(u.p, "email"), "mobile", s(u.p, "mobile"), "photo", s(u.p, "photo"), "image", s(u.p, "photo"),
                "referral_code", s(u.p, "referral_code"), "referred_by", s(u.p, "referred_by"), "new_login", newLogin,
                "google_id", s(u.p, "google_id"), "facebook_id", s(u.p, "facebook_id"), "twitter_id", s(u.p, "twitter_id"),
                "default_address", a, "default_address_id", a == null ? null : String.valueOf(i(a, "id")),
                "wishlist_count", String.valueOf(u.wishlist.size()), "cart_count", String.valueOf(u.cart.size()),
                "send_offers", true, "created_at", s(u.p, "created_at"), "updated_at", s(u.p, "created_at")));
    }

    JsonObject signup(Req r) {
        String mobile = q(r, "mobile"), ref = q(r, "referral_code");
        if (q(r, "first_name") == null || mobile == null || q(r, "password") == null) return fail("First name, mobile and password are required");
        if (user(mobile) != null) return fail("Mobile number already exists");
        User referrer = ref == null ? null : byCode(ref);
        if (ref != null && referrer == null) return fail("Invalid referral code");
        User u = newUser(o("first_name", q(r, "first_name"), "last_name", q(r, "last_name"), "email", q(r, "email"), "mobile", mobile,
                "password", q(r, "password"), "lang", q(r, "lang"), "device_token_android", q(r, "device_token_android")));
        if (referrer != null) refer(u, referrer);
        return loginAnswer(u, "Signed up successfully", false);
    }

    JsonObject login(Req r) {
        User u = q(r, "mobile") == null ? null : user(q(r, "mobile"));
        if (u == null || !String.valueOf(q(r, "password")).equals(s(u.p, "password"))) return fail("Invalid mobile number or password");
        if (q(r, "lang") != null) u.p.addProperty("lang", q(r, "lang"));
        u.p.addProperty("device_token_android", q(r, "device_token_android"));
        return loginAnswer(u, "Logged in successfully", false);
    }

    void sendOtp(String mobile) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile, otp);
        // The code never goes to the phone. It is only printed to standard output and kept in
        // otps, where tests read it through otp(mobile), even though the answers say it was sent
        // to the mobile number.
        System.out.println("[backend] OTP for " + mobile + ": " + otp);
    }

    JsonObject forgotPassword(Req r) {
        String mobile = q(r, "mobile");
        if (mobile == null || user(mobile) == null) return fail("Mobile number is not registered with us");
        sendOtp(mobile);
        return ok("OTP sent to your mobile number", null);
    }

    JsonObject resetPassword(Req r) {
        String mobile = q(r, "mobile"), otp = q(r, "otp");
        if (mobile == null || otp == null || !otp.equals(otps.get(mobile)) || user(mobile) == null) return fail("Invalid OTP");
        if (q(r, "password") == null) return fail("Password is required");
        otps.remove(mobile);
        user(mobile).p.addProperty("password", q(r, "password"));
        return ok("Password reset successfully", null);
    }

    JsonObject socialLogin(Req r) {
        String type = q(r, "login_type"), lid = q(r, "login_id");
        if (type == null || lid == null) return fail("Login type and id are required");
        User u = users.stream().filter(x -> lid.equals(s(x.p, type + "_id"))).findFirst().orElse(null);
        if (u != null) return loginAnswer(u, "Logged in successfully", false);
        String[] name = String.valueOf(q(r, "name")).split(" ", 2);
        u = newUser(o("first_name", name[0], "last_name", name.length > 1 ? name[1] : "", "email", q(r, "email"), "mobile", q(r, "mobile"),
                type + "_id", lid, "lang", q(r, "lang"), "device_token_android", q(r, "device_token_android")));
        return loginAnswer(u, "Logged in successfully", true);
    }

    JsonObject socialReferral(Req r, User u) {
        User referrer = q(r, "referral_code") == null ? null : byCode(q(r, "referral_code"));
        if (s(u.p, "referred_by") != null) return fail("A referral code was already applied");
        if (referrer == null || referrer == u) return fail("Invalid referral code");
        refer(u, referrer);
        return ok("Referral code applied", null);
    }

    JsonObject profile(User u) {
        return o("id", u.id(), "name", (s(u.p, "first_name") + " " + String.valueOf(s(u.p, "last_name"))).replace(" null", "").trim(),
                "email", s(u.p, "email"), "mobile", s(u.p, "mobile"), "referral_code", s(u.p, "referral_code"), "photo", s(u.p, "photo"),
                "is_brahmin", b(u.p, "is_brahmin"));
    }

    /** step=1 saves email/photo, and with a new mobile sends it an OTP; step=2 checks that OTP and sets the mobile. */
    JsonObject editProfile(Req r, User u) {
        String mobile = q(r, "mobile"), step = q(r, "step");
        if ("2".equals(step)) {
            String pending = pendingMobile.get(u.id());
            if (pending == null || q(r, "otp") == null || !q(r, "otp").equals(otps.get(pending))) return fail("Invalid OTP");
            if (user(pending) != null) return fail("Mobile number already exists");
            otps.remove(pending);
            pendingMobile.remove(u.id());
            u.p.addProperty("mobile", pending);
        }
        if (q(r, "email") != null) u.p.addProperty("email", q(r, "email"));
        Part photo = r.files.get("photo");
        if (photo != null) u.p.addProperty("photo", origin + upload(photo));
        if (!"2".equals(step) && mobile != null && !mobile.equals(s(u.p, "mobile"))) {
            if (user(mobile) != null) return fail("Mobile number already exists");
            pendingMobile.put(u.id(), mobile);
            sendOtp(mobile);
            return ok("OTP sent to " + mobile, profile(u));
        }
        return ok("2".equals(step) ? "Mobile number updated" : "Profile updated successfully", profile(u));
    }

    String upload(Part p) {
        String path = "/uploads/" + (++seq) + "-" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, p.data);
        return path;
    }

    // ---------------------------------------------------------------- addresses

    static final String[] ADDRESS = {"name", "street", "street2", "city", "state", "country", "zip", "landmark", "address_type", "mobile", "latitude", "longitude"};

    void addAddress(User u, JsonObject a, boolean dflt) {
        a.addProperty("id", ++seq);
        for (String k : ADDRESS) if (!a.has(k)) a.add(k, JsonNull.INSTANCE);
        a.addProperty("default", false);
        u.addresses.add(a);
        if (dflt) makeDefault(u, a);
    }

    void makeDefault(User u, JsonObject a) {
        for (JsonObject x : u.addresses) x.addProperty("default", x == a);
        u.p.addProperty("default_address_id", i(a, "id"));
    }

    JsonObject saveAddress(Req r, User u, JsonObject a) {
        boolean dflt = "1".equals(q(r, "default")) || "true".equalsIgnoreCase(q(r, "default"));
        if (a == null && r.method.equals("PUT")) return fail("Address not found");
        JsonObject x = a == null ? new JsonObject() : a;
        for (String k : ADDRESS) if (q(r, k) != null) x.addProperty(k, q(r, k));
        if (s(x, "name") == null || s(x, "street") == null || s(x, "city") == null || s(x, "zip") == null || s(x, "mobile") == null)
            return fail("Name, street, city, zip and mobile are required");
        if (a == null) addAddress(u, x, dflt || u.addresses.isEmpty());
        else if (dflt) makeDefault(u, x);
        return ok(a == null ? "Address added" : "Address updated", x);
    }

    JsonObject deleteAddress(User u, JsonObject a) {
        if (a == null) return fail("Address not found");
        u.addresses.remove(a);
        if (b(a, "default")) {
            u.p.remove("default_address_id");
            if (!u.addresses.isEmpty()) makeDefault(u, u.addresses.get(0));
        }
        return ok("Address deleted", a);
    }

    /** The default address in the shape of the app's DefaultAddress. */
    JsonObject defaultAddress(User u) {
        JsonObject a = u.addresses.stream().filter(x -> b(x, "default")).findFirst().orElse(null);
        if (a == null) return null;
        JsonObject x = a.deepCopy();
        String[] name = String.valueOf(s(a, "name")).split(" ", 2);
        x.addProperty("first_name", name[0]);
        x.addProperty("last_name", name.length > 1 ? name[1] : "");
        x.addProperty("user_id", u.id());
        x.addProperty("table_id", u.id());
        x.addProperty("table_type", "users");
        x.addProperty("created_at", s(u.p, "created_at"));
        x.addProperty("updated_at", s(u.p, "created_at"));
        x.add("deleted_at", JsonNull.INSTANCE);
        for (String k : new String[]{"address_type", "city", "country", "state", "street", "zip"}) if (s(x, k) == null) x.addProperty(k, "");
        return x;
    }

    // ---------------------------------------------------------------- home

    List<JsonObject> sections(String page) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : settings.getAsJsonArray("sections")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            if (page != null && !page.equals(x.has("page") ? s(x, "page") : "home")) continue;
            for (String[] c : new String[][]{{"background_color", "#FFF8E1"}, {"button_text_color", "#FFFFFF"}, {"button_background_color", "#E65100"}, {"border_color", "#FFB74D"}})
                if (!x.has(c[0])) x.addProperty(c[0], c[1]);
            if ("deals".equals(s(x, "section_type")))
                x.addProperty("endtime", String.valueOf(Math.max(0, started + (long) (d(settings, "deal_hours") * 3600000) - System.currentTimeMillis())));
            l.add(x);
        }
        return l;
    }

    JsonObject dashboard(User u) {
        JsonObject a = defaultAddress(u);
        return o("id", u.id(), "role_id", 2, "referral_code", s(u.p, "referral_code"), "referred_by", s(u.p, "referred_by"),
                "first_name", s(u.p, "first_name"), "last_name", s(u.p, "last_name"), "email", s(u.p, "email"), "mobile", s(u.p, "mobile"),
                "wallet_balance", m(u.balance()), "status", "active", "send_offers", true, "created_at", s(u.p, "created_at"),
                "updated_at", s(u.p, "created_at"), "device_token_android", nz(s(u.p, "device_token_android")), "device_token_ios", "",
                "wishlist_count", u.wishlist.size(), "cart_count", u.cart.size(), "notification_count", unread(u), "currency", cur(),
                "default_address", a, "default_address_id", a == null ? null : i(a, "id"), "photo", s(u.p, "photo"),
                "section_refresh_time", s(settings, "section_refresh_time"), "sections", sections("home"), "cod_dialogue", b(settings, "cod_dialogue"));
    }

    JsonObject category(JsonObject c) {
        List<JsonObject> subs = new ArrayList<>();
        if (c.has("subCategory")) for (JsonElement e : c.getAsJsonArray("subCategory")) subs.add(category(e.getAsJsonObject()));
        return o("id", i(c, "id"), "name", s(c, "name"), "slug", slug(s(c, "name")), "media", s(c, "media"), "medias", Collections.singletonList(s(c, "media")), "subCategory", subs);
    }

    /** Seed items of a list whose "section" is the one asked (all of them when none matches). */
    List<JsonObject> bySection(String k, String section) {
        List<JsonObject> l = list(k).stream().filter(x -> section != null && section.equals(s(x, "section"))).collect(Collectors.toList());
        return l.isEmpty() ? list(k) : l;
    }

    // ---------------------------------------------------------------- products

    /** A section_name as sent (a home section's name, title or type, e.g. "Room Decors") to a product section key. */
    String sectionKey(String name) {
        String n = norm(name);
        for (JsonElement e : settings.getAsJsonArray("sections")) {
            JsonObject x = e.getAsJsonObject();
            if (n.equals(norm(s(x, "section_name"))) || n.equals(norm(s(x, "section_title"))) || n.equals(norm(s(x, "section_type")))) return s(x, "section_name");
        }
        return name;
    }

    List<JsonObject> inSection(String key) {
        return products.stream().filter(p -> p.getAsJsonArray("sections").contains(new JsonPrimitive(key))).collect(Collectors.toList());
    }

    int parentOf(int cat) {
        for (JsonObject c : categories) for (JsonElement e : c.getAsJsonArray("subCategory")) if (i(e.getAsJsonObject(), "id") == cat) return i(c, "id");
        return cat;
    }

    JsonObject catOf(int id) {
        for (JsonObject c : categories) {
            if (i(c, "id") == id) return c;
            for (JsonElement e : c.getAsJsonArray("subCategory")) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    static double discount(JsonObject p) { return d(p, "price") <= 0 ? 0 : (d(p, "price") - d(p, "sale_price")) * 100 / d(p, "price"); }

    double rating(List<JsonObject> rs) { return rs.isEmpty() ? 0 : Math.round(rs.stream().mapToInt(x -> i(x, "rating")).average().orElse(0) * 10) / 10.0; }

    List<JsonObject> reviewsOf(int pid) { return reviews.stream().filter(x -> i(x, "product_id") == pid).collect(Collectors.toList()); }

    boolean canReview(User u, int pid) { return u != null && reviewsOf(pid).stream().noneMatch(x -> i(x, "user_id") == u.id()); }

    /** A product in the shape of the app's ProductItem (with its package contents when nested). */
    JsonObject view(User u, JsonObject p, boolean nested) {
        int id = i(p, "id");
        List<JsonObject> rs = reviewsOf(id);
        List<JsonObject> inner = new ArrayList<>();
        if (nested && p.has("products")) for (JsonElement e : p.getAsJsonArray("products")) inner.add(view(u, prod(e.getAsInt()), false));
        JsonArray secs = p.getAsJsonArray("sections");
        String type = secs.contains(new JsonPrimitive("room_decor")) ? "room_decor" : secs.contains(new JsonPrimitive("packages")) ? "package" : "product";
        return o("id", id, "name", s(p, "name"), "slug", slug(s(p, "name")), "description", s(p, "description"), "type", type,
                "category_id", i(p, "category_id"), "sections", secs, "currency", cur(), "price", m(d(p, "price")), "sale_price", m(d(p, "sale_price")),
                "display_price", m(d(p, "price")), "display_sale_price", m(d(p, "sale_price")), "discount", Math.round(discount(p)),
                "cgst", m(d(p, "cgst")), "sgst", m(d(p, "sgst")), "igst", m(d(p, "igst")), "quantity", i(p, "stock"), "itemQuantity", 1,
                "media", s(p, "media"), "medias", p.has("medias") ? p.get("medias") : el(Collections.singletonList(s(p, "media"))),
                "wishlist_id", u != null && u.wishlist.contains(id) ? String.valueOf(id) : null, "ratings", rating(rs),
                "rating_count", rs.size(), "review_count", rs.size(), "can_review", canReview(u, id), "reviews", new JsonArray(), "products", inner);
    }

    List<JsonObject> views(User u, List<JsonObject> l) { return l.stream().map(p -> view(u, p, true)).collect(Collectors.toList()); }

    /** GET products: by section_name, category_id or type+search; filters; sort; pages; and the filter facets of the unfiltered list. */
    JsonObject products(Req r, User u) {
        String section = q(r, "section_name"), search = q(r, "search"), type = q(r, "type"), sort = String.valueOf(q(r, "sort_by"));
        Integer cat = qi(r, "category_id");
        List<JsonObject> base = section != null ? inSection(sectionKey(section)) : new ArrayList<>(products);
        if (r.auth == null && section != null && r.params.size() == 1) return ok("Products", views(u, base)); // the old home's plain list
        if (cat != null) base.removeIf(p -> i(p, "category_id") != cat && parentOf(i(p, "category_id")) != cat);
        if (search != null) base.removeIf(p -> "category".equals(type) ? !has(s(catOf(i(p, "category_id")), "name"), search)
                : !has(s(p, "name"), search) && !has(s(p, "description"), search));
        Integer minRating = qi(r, "min_rating");
        Double min = qd(r, "min_price"), max = qd(r, "max_price"), minDisc = qd(r, "min_discount");
        boolean all = q(r, "availability") == null || "include".equals(q(r, "availability"));
        List<JsonObject> l = base.stream().filter(p -> (all || i(p, "stock") > 0) && (minRating == null || rating(reviewsOf(i(p, "id"))) >= minRating)
                && (min == null || d(p, "sale_price") >= min) && (max == null || d(p, "sale_price") <= max)
                && (minDisc == null || discount(p) >= minDisc)).collect(Collectors.toList());
        int lo = sort.indexOf("low"), hi = sort.indexOf("high"); // "price_high_to_low" names both: the first one counts
        Comparator<JsonObject> c = lo >= 0 && (hi < 0 || lo < hi) || has(sort, "asc") ? Comparator.comparingDouble(p -> d(p, "sale_price"))
                : hi >= 0 || has(sort, "desc") ? Comparator.comparingDouble(p -> -d(p, "sale_price"))
                : has(sort, "disc") ? Comparator.comparingDouble(p -> -discount(p))
                : has(sort, "new") || has(sort, "latest") ? Comparator.comparingInt(p -> -i(p, "id"))
                : has(sort, "rat") ? Comparator.comparingDouble(p -> -rating(reviewsOf(i(p, "id"))))
                : Comparator.comparingInt(p -> -reviewsOf(i(p, "id")).size());
        l.sort(c);
        JsonObject data = facets(base);
        data.add("items", el(views(u, page(l, qi(r, "page"), pageSize))));
        data.addProperty("total_pages", pages(l.size(), pageSize));
        return ok("Products", data);
    }

    JsonObject facets(List<JsonObject> base) {
        DoubleSummaryStatistics st = base.stream().mapToDouble(p -> d(p, "sale_price")).summaryStatistics();
        double lo = base.isEmpty() ? 0 : Math.floor(st.getMin()), hi = base.isEmpty() ? 0 : Math.ceil(st.getMax());
        double step = Math.max(50, Math.ceil((hi - lo) / 4 / 50) * 50);
        List<JsonObject> bands = new ArrayList<>();
        for (double a = Math.floor(lo / step) * step; a <= hi && !base.isEmpty(); a += step) {
            double from = a, to = a + step;
            if (base.stream().anyMatch(p -> d(p, "sale_price") >= from && d(p, "sale_price") <= to))
                bands.add(o("price", cur() + (int) from + " - " + cur() + (int) to, "min", from, "max", to));
        }
        List<Integer> disc = new ArrayList<>();
        for (int x = 0, top = (int) base.stream().mapToDouble(ApiServer::discount).max().orElse(0); x <= top; x += 10) disc.add(x);
        List<JsonObject> cats = base.stream().map(p -> i(p, "category_id")).distinct().map(this::catOf).filter(Objects::nonNull)
                .map(x -> o("id", i(x, "id"), "name", s(x, "name"))).collect(Collectors.toList());
        return o("price_range", bands, "min_price", String.valueOf((int) lo), "max_price", String.valueOf((int) hi), "discount_range", disc,
                "offers", coupons.stream().filter(x -> couponError(x, Double.MAX_VALUE) == null).map(x -> s(x, "description")).collect(Collectors.toList()), "category", cats);
    }

    JsonObject related(Req r, User u) {
        JsonObject p = qi(r, "product_id") == null ? null : prod(qi(r, "product_id"));
        if (p == null) return fail("Product not found");
        List<JsonObject> l = products.stream().filter(x -> x != p && (i(x, "category_id") == i(p, "category_id")
                || parentOf(i(x, "category_id")) == parentOf(i(p, "category_id")))).collect(Collectors.toList());
        return ok("Related products", o("items", views(u, page(l, qi(r, "page"), pageSize)), "total_pages", pages(l.size(), pageSize)));
    }

    JsonObject wishlist(User u, Integer page, String msg) {
        List<JsonObject> items = page(u.wishlist, page, pageSize).stream().map(pid -> o("id", pid, "product_id", pid, "product", view(u, prod(pid), true))).collect(Collectors.toList());
        return ok(msg, o("wishlist_count", u.wishlist.size(), "items", items, "total_pages", pages(u.wishlist.size(), pageSize)));
    }

    // ---------------------------------------------------------------- reviews

    static String ratingOf(Req r) {
        Double v = qd(r, "rating");
        return v == null || v < 1 || v > 5 ? null : String.valueOf(Math.round(v));
    }

    JsonObject reviewView(User u, JsonObject x) {
        return o("id", i(x, "id"), "user_name", s(x, "user_name"), "title", s(x, "title"), "review", s(x, "review"), "rating", s(x, "rating"),
                "review_date", s(x, "date"), "can_edit", u != null && i(x, "user_id") == u.id());
    }

    List<JsonObject> sorted(List<JsonObject> l, String sort) {
        l.sort(Comparator.comparingInt(x -> -i(x, "id")));
        if (has(sort, "high")) l.sort(Comparator.comparingInt(x -> -i(x, "rating")));
        if (has(sort, "low")) l.sort(Comparator.comparingInt(x -> i(x, "rating")));
        return l;
    }

    JsonObject productReviews(Req r, User u) {
        Integer pid = qi(r, "product_id");
        if (pid == null || prod(pid) == null) return fail("Product not found");
        List<JsonObject> rs = sorted(reviewsOf(pid), q(r, "sorting"));
        Integer limit = qi(r, "limit"), pg = qi(r, "page");
        JsonObject stars = new JsonObject();
        for (int k = 5; k >= 1; k--) { int kk = k; stars.addProperty(k + "star", rs.stream().filter(x -> i(x, "rating") == kk).count()); }
        return ok("Reviews", o("items", (pg == null ? rs : page(rs, pg, pageSize)).stream().limit(limit == null ? Long.MAX_VALUE : limit).map(x -> reviewView(u, x)).collect(Collectors.toList()),
                "review_count", rs.size(), "ratings", rating(rs), "total_pages", pg == null ? 1 : pages(rs.size(), pageSize), "rating_details", Collections.singletonList(stars), "can_review", canReview(u, pid)));
    }

    JsonObject saveReview(Req r, User u, JsonObject x) {
        String rating = ratingOf(r);
        if (x == null && r.method.equals("PUT") || x != null && i(x, "user_id") != u.id()) return fail("Review not found");
        if (rating == null) return fail("Rating must be between 1 and 5");
        if (x == null) {
            Integer pid = qi(r, "product_id");
            if (pid == null || prod(pid) == null) return fail("Product not found");
            if (!canReview(u, pid)) return fail("You have already reviewed this product");
            reviews.add(x = o("id", ++seq, "product_id", pid, "user_id", u.id(), "user_name", s(u.p, "first_name"), "date", now("yyyy-MM-dd")));
        }
        x.addProperty("rating", rating);
        x.addProperty("title", q(r, "title"));
        x.addProperty("review", String.valueOf(q(r, "review")));
        return ok(r.method.equals("PUT") ? "Review updated" : "Review submitted", reviewView(u, x));
    }

    // ---------------------------------------------------------------- cart, coupons, orders

    JsonObject cartLine(User u, int id) {
        JsonObject l = byId(u.cart, id);
        return l != null ? l : u.cart.stream().filter(x -> i(x, "product_id") == id).findFirst().orElse(null);
    }

    JsonObject cartView(User u, JsonObject l) {
        JsonObject p = prod(i(l, "product_id"));
        return o("id", i(l, "id"), "product_id", i(p, "id"), "quantity", i(l, "quantity"), "cart_count", u.cart.size(), "product_quantity", i(p, "stock"),
                "cgst", m(d(p, "cgst")), "sgst", m(d(p, "sgst")), "igst", m(d(p, "igst")), "product_name", s(p, "name"), "product_slug", slug(s(p, "name")),
                "product_description", String.valueOf(s(p, "description")), "product_media", s(p, "media"), "product_price", m(d(p, "price")),
                "product_sale_price", m(d(p, "sale_price")), "product_display_price", cur() + m(d(p, "price")), "product_display_sale_price", cur() + m(d(p, "sale_price")));
    }

    /** [subtotal, cgst, sgst, igst] of lines {product_id, quantity}. */
    double[] totals(List<JsonObject> lines) {
        double[] t = new double[4];
        for (JsonObject l : lines) {
            JsonObject p = prod(i(l, "product_id"));
            int n = i(l, "quantity");
            t[0] += d(p, "sale_price") * n; t[1] += d(p, "cgst") * n; t[2] += d(p, "sgst") * n; t[3] += d(p, "igst") * n;
        }
        return t;
    }

    JsonObject cart(User u, String msg) {
        JsonObject res = ok(msg, u.cart.stream().map(l -> cartView(u, l)).collect(Collectors.toList()));
        double[] t = totals(u.cart);
        res.add("totals", o("count", u.cart.size(), "sub_total", m(t[0]), "cgst", m(t[1]), "sgst", m(t[2]), "igst", m(t[3]), "total", m(t[0] + t[1] + t[2] + t[3])));
        return res;
    }

    static String stockError(JsonObject p, int n) {
        return i(p, "stock") <= 0 ? s(p, "name") + " is out of stock" : n > i(p, "stock") ? "Only " + i(p, "stock") + " of " + s(p, "name") + " left in stock" : null;
    }

    JsonObject addToCart(Req r, User u) {
        Integer pid = qi(r, "product_id"), n = qi(r, "quantity");
        JsonObject p = pid == null ? null : prod(pid);
        if (p == null) return fail("Product not found");
        if (n == null || n < 1) n = 1;
        JsonObject l = null;
        for (JsonObject x : u.cart) if (i(x, "product_id") == pid) l = x;
        int total = n + (l == null ? 0 : i(l, "quantity"));
        if (stockError(p, total) != null) return fail(stockError(p, total));
        if (l == null) u.cart.add(l = o("id", ++seq, "product_id", pid, "quantity", 0));
        l.addProperty("quantity", total);
        return ok("Added to cart", cartView(u, l));
    }

    JsonObject setCartQuantity(Req r, User u, int id) {
        JsonObject l = cartLine(u, id);
        if (l == null) return fail("Cart item not found");
        Integer n = r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("quantity")
                ? (int) r.json.getAsJsonObject().get("quantity").getAsDouble() : qi(r, "quantity");
        if (n == null || n < 1) return fail("Quantity must be at least 1");
        String err = stockError(prod(i(l, "product_id")), n);
        if (err != null) return fail(err);
        l.addProperty("quantity", n);
        return ok("Cart updated", cartView(u, l));
    }

    JsonObject coupon(String code) {
        return code == null ? null : coupons.stream().filter(c -> code.equalsIgnoreCase(s(c, "coupon_code"))).findFirst().orElse(null);
    }

    String couponError(JsonObject c, double subtotal) {
        String today = now("yyyy-MM-dd");
        if (c == null) return "Invalid coupon code";
        if (today.compareTo(s(c, "start_date")) < 0 || today.compareTo(s(c, "end_date")) > 0) return "This coupon has expired";
        if (subtotal < d(c, "min_amount")) return "This coupon needs a minimum order of " + cur() + m(d(c, "min_amount"));
        return null;
    }

    static double couponDiscount(JsonObject c, double subtotal) {
        return round(Math.min(subtotal, "percent".equals(s(c, "discount_type")) ? subtotal * d(c, "discount") / 100 : d(c, "discount")));
    }

    JsonObject couponData(JsonObject c, double discount, double subtotal, int items) {
        return o("id", String.valueOf(i(c, "id")), "coupon_id", String.valueOf(i(c, "id")), "coupon_code", s(c, "coupon_code"), "description", s(c, "description"),
                "discount_type", s(c, "discount_type"), "discount_price", m(discount), "discounted_price", round(subtotal - discount), "items", String.valueOf(items),
                "start_date", s(c, "start_date"), "end_date", s(c, "end_date"), "created_at", s(c, "start_date"), "updated_at", s(c, "start_date"), "deleted_at", null);
    }

    List<JsonObject> lines(Req r, User u) {
        if (!"buynow".equals(q(r, "mode"))) return u.cart;
        Integer pid = qi(r, "product_id"), n = qi(r, "quantity");
        return pid == null || prod(pid) == null ? Collections.emptyList() : Collections.singletonList(o("product_id", pid, "quantity", n == null || n < 1 ? 1 : n));
    }

    JsonObject applyCoupon(Req r, User u) {
        List<JsonObject> lines = lines(r, u);
        if (lines.isEmpty()) return fail("buynow".equals(q(r, "mode")) ? "Product not found" : "Your cart is empty");
        double sub = totals(lines)[0];
        JsonObject c = coupon(q(r, "coupon_code"));
        String err = couponError(c, sub);
        if (err != null) return fail(err);
        double disc = couponDiscount(c, sub);
        return ok("Coupon applied: you save " + cur() + m(disc), couponData(c, disc, sub, lines.size()));
    }

    static final List<String> MODES = Arrays.asList("cash", "appwallet", "card", "netbanking", "upi", "wallet", "online");

    JsonObject placeOrder(Req r, User u) {
        String pay = q(r, "payment_mode") == null ? null : q(r, "payment_mode").toLowerCase(Locale.ROOT);
        boolean useWallet = "1".equals(q(r, "use_wallet")) || "appwallet".equals(pay);
        if (!MODES.contains(pay)) return fail("Select a payment mode");
        JsonObject addr = byId(u.addresses, q(r, "default_address_id"));
        if (addr == null) return fail("Please select a delivery address");
        List<JsonObject> lines = new ArrayList<>(lines(r, u));
        if (lines.isEmpty()) return fail("buynow".equals(q(r, "mode")) ? "Product not found" : "Your cart is empty");
        List<String> errs = new ArrayList<>();
        for (JsonObject l : lines) if (stockError(prod(i(l, "product_id")), i(l, "quantity")) != null) errs.add(stockError(prod(i(l, "product_id")), i(l, "quantity")));
        if (!errs.isEmpty()) return fail(GSON.toJson(o("products", errs)));
        double[] t = totals(lines);
        JsonObject c = coupon(q(r, "coupon_code")), cd = null;
        double disc = 0;
        if (q(r, "coupon_code") != null) {
            String err = couponError(c, t[0]);
            if (err != null) return fail(err);
            cd = couponData(c, disc = couponDiscount(c, t[0]), t[0], lines.size());
        }
        double total = round(t[0] + t[1] + t[2] + t[3] - disc);
        if ("appwallet".equals(pay) && u.balance() < total) return fail("Insufficient wallet balance");
        int id = ++seq;
        List<JsonObject> tx = new ArrayList<>();
        for (JsonObject l : lines) {
            JsonObject p = prod(i(l, "product_id"));
            int n = i(l, "quantity");
            p.addProperty("stock", i(p, "stock") - n);
            tx.add(o("product_id", i(p, "id"), "quantity", n, "product_name", s(p, "name"), "product_slug", slug(s(p, "name")), "product_description", s(p, "description"),
                    "price", m(d(p, "price")), "sale_price", m(d(p, "sale_price")), "sale_price_display", cur() + m(d(p, "sale_price")), "currency", cur(),
                    "service_tax", "0.00", "packing_charge", "0.00", "delivery_charge", "0.00", "cgst", m(d(p, "cgst") * n), "sgst", m(d(p, "sgst") * n),
                    "igst", m(d(p, "igst") * n), "rating", 0, "status", "placed", "media", s(p, "media")));
        }
        String[] name = String.valueOf(s(addr, "name")).split(" ", 2);
        JsonObject x = o("id", id, "order_no", "ORD" + id, "invoice_no", "INV" + id, "user_id", u.id(), "tracking_id", null, "payment_mode", pay,
                "payment_transaction_id", null, "first_name", name[0], "last_name", name.length > 1 ? name[1] : "", "phone", s(addr, "mobile"),
                "email", s(u.p, "email"), "address", String.join(", ", Arrays.asList(s(addr, "street"), s(addr, "city"), s(addr, "state"), s(addr, "zip"))).replace("null, ", ""),
                "city", s(addr, "city"), "state", s(addr, "state"), "country", s(addr, "country"), "pincode", s(addr, "zip"), "latitude", nz(s(addr, "latitude")),
                "longitude", nz(s(addr, "longitude")), "sub_total", m(t[0]), "cgst", m(t[1]), "sgst", m(t[2]), "igst", m(t[3]), "total_price", m(total),
                "currency", cur(), "service_tax", "0.00", "packing_charge", "0.00", "delivery_charge", "0.00", "coupon", cd, "discount_amount", m(disc),
                "wallet_amount", 0.0, "status", "pending", "can_pay", true, "date", now("yyyy-MM-dd"), "time", now("hh:mm a"), "order_transactions", tx);
        orders.add(x);
        if ("cart".equals(q(r, "mode"))) u.cart.clear();
        pay(u, x, pay, useWallet);
        notify(u, "orders", "Your order " + s(x, "order_no") + " of " + cur() + m(total) + " has been placed", null);
        return ok("Order placed successfully", orderView(x));
    }

    /** Takes what the wallet covers, then settles: paid in full → success; cash → pending (COD); online → pending until payment-status. */
    void pay(User u, JsonObject x, String mode, boolean useWallet) {
        double due = round(d(x, "total_price") - d(x, "wallet_amount")), w = useWallet ? Math.min(u.balance(), due) : 0;
        if (w > 0) {
            wallet(u, -w, "Paid for order " + s(x, "order_no"), i(x, "id"));
            x.addProperty("wallet_amount", round(d(x, "wallet_amount") + w));
        }
        x.addProperty("payment_mode", mode);
        boolean paid = due - w <= 0.001;
        x.addProperty("status", paid ? "success" : "pending");
        x.addProperty("can_pay", !paid && !"cash".equals(mode));
    }

    JsonObject order(User u, Integer id) {
        JsonObject x = byId(orders, id);
        return x != null && i(x, "user_id") == u.id() ? x : null;
    }

    JsonObject repay(Req r, User u) {
        JsonObject x = order(u, qi(r, "order_id"));
        String pay = q(r, "payment_mode") == null ? null : q(r, "payment_mode").toLowerCase(Locale.ROOT);
        if (x == null) return fail("Order not found");
        if (!b(x, "can_pay")) return fail("This order needs no payment");
        if (!MODES.contains(pay)) return fail("Select a payment mode");
        boolean useWallet = "1".equals(q(r, "use_wallet")) || "appwallet".equals(pay);
        if ("appwallet".equals(pay) && u.balance() < d(x, "total_price") - d(x, "wallet_amount")) return fail("Insufficient wallet balance");
        pay(u, x, pay, useWallet);
        return ok("Order updated", orderView(x));
    }

    JsonObject paymentStatus(Req r, User u) {
        JsonObject x = order(u, qi(r, "order_id"));
        if (x == null) return fail("Order not found");
        if (!b(x, "can_pay")) return fail("This order is not awaiting payment");
        boolean paid = "success".equals(q(r, "payment_status"));
        x.addProperty("status", paid ? "success" : "failed");
        x.addProperty("can_pay", !paid);
        x.addProperty("payment_transaction_id", q(r, "payment_transaction_id"));
        if (paid) notify(u, "orders", "Payment received for order " + s(x, "order_no"), null);
        return ok(paid ? "Payment successful" : "Payment failed", null);
    }

    JsonObject orderView(JsonObject x) {
        JsonObject v = x.deepCopy();
        v.add("tickets", el(tickets.stream().filter(t -> i(t, "order_id") == i(x, "id")).map(this::ticketView).collect(Collectors.toList())));
        return v;
    }

    // ---------------------------------------------------------------- wallet, notifications

    /** Credits (amount > 0) or debits the wallet, with a transaction and a notification. */
    void wallet(User u, double amount, String text, Integer orderId) {
        u.p.addProperty("wallet_balance", round(u.balance() + amount));
        u.wallet.add(0, o("id", ++seq, "amount", m(amount), "type", amount > 0 ? "credit" : "debit", "description", text, "order_id", orderId,
                "status", "success", "created_at", now("yyyy-MM-dd"), "time", now("hh:mm a")));
        notify(u, "wallet", (amount > 0 ? cur() + m(amount) + " added to" : cur() + m(-amount) + " paid from") + " your wallet: " + text, null);
    }

    void notify(User u, String type, String text, String url) {
        u.notifications.add(0, o("id", ++seq, "message", text, "notification_type", type, "notification_date", now("yyyy-MM-dd HH:mm:ss"), "read_date", null, "redirect_url", url));
    }

    static int unread(User u) { return (int) u.notifications.stream().filter(n -> n.get("read_date").isJsonNull()).count(); }

    static String day(String s) {
        if (s == null) return null;
        String[] p = s.split("-");
        return p.length == 3 ? String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])) : s;
    }

    JsonObject walletTransactions(Req r, User u) {
        String from = day(q(r, "from_date")), to = day(q(r, "to_date"));
        List<JsonObject> l = u.wallet.stream().filter(t -> (from == null || s(t, "created_at").compareTo(from) >= 0) && (to == null || s(t, "created_at").compareTo(to) <= 0)).collect(Collectors.toList());
        boolean lastFive = !"passbook".equals(q(r, "tab"));
        List<JsonObject> items = lastFive ? page(l, 1, 5) : page(l, qi(r, "page"), pageSize);
        return ok("Wallet", o("items", items, "total_pages", lastFive ? 1 : pages(l.size(), pageSize), "wallet_balnce", m(u.balance())));
    }

    // ---------------------------------------------------------------- brahmins

    JsonObject ownBrahmin(User u) { return brahmins.stream().filter(x -> i(x, "user_id") == u.id()).findFirst().orElse(null); }

    JsonObject puja(int id) { return byId(list("pujas"), id); }

    /** A brahmin in the shape of BrahminDataItem, BrahminDetailsResponseData and BrahminCreateResponseData together. */
    JsonObject brahmin(User u, JsonObject x) {
        int id = i(x, "id");
        List<JsonObject> rs = sorted(brahminReviews.stream().filter(v -> i(v, "brahmin_id") == id).collect(Collectors.toList()), null);
        List<JsonObject> pujas = new ArrayList<>();
        int k = 0;
        for (JsonElement e : x.getAsJsonArray("pujas")) {
            JsonObject p = e.getAsJsonObject();
            pujas.add(o("id", id * 100 + ++k, "brahmin_id", id, "puja_id", i(p, "puja_id"), "puja_name", puja(i(p, "puja_id")), "puja_time", s(p, "time"), "puja_fees", s(p, "fees")));
        }
        User owner = users.stream().filter(v -> v.id() == i(x, "user_id")).findFirst().orElse(null);
        boolean own = u != null && u == owner;
        return o("id", id, "name", s(x, "name"), "email", s(x, "email"), "mobile", s(x, "mobile"), "photo", s(x, "photo"), "experience", s(x, "experience"),
                "qualification", s(x, "qualification"), "description", s(x, "description"), "status", s(x, "status"), "address", s(x, "address"),
                "brahmin_address", s(x, "address"), "landmark", s(x, "landmark"), "service_area", s(x, "service_area"), "city", s(x, "city"), "state", s(x, "state"),
                "country", s(x, "country"), "latitude", s(x, "latitude"), "longitude", s(x, "longitude"), "rating", rating(rs), "brahmin_pujas", pujas,
                "can_review", u != null && !own && rs.stream().noneMatch(v -> i(v, "user_id") == u.id()),
                "reviews", rs.stream().limit(3).map(v -> reviewView(u, v)).collect(Collectors.toList()), "is_brahmin", true, "currency", cur(),
                "referral_code", owner == null ? "" : s(owner.p, "referral_code"), "wallet_balance", owner == null ? "0.00" : m(owner.balance()));
    }

    static String str(JsonObject j, String k) {
        return j.has(k) && !j.get(k).isJsonNull() && !j.get(k).getAsString().trim().isEmpty() ? j.get(k).getAsString().trim() : null;
    }

    /** POST brahmins: the JSON body (BrahminCreateRequest) creates or replaces the caller's brahmin profile. */
    JsonObject saveBrahmin(Req r, User u) {
        if (r.json == null || !r.json.isJsonObject()) return fail("Brahmin details are required");
        JsonObject j = r.json.getAsJsonObject();
        JsonArray pujas = new JsonArray();
        for (JsonElement e : j.has("puja_types") && j.get("puja_types").isJsonArray() ? j.getAsJsonArray("puja_types") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String pid = str(p, "puja_id"), time = str(p, "puja_time"), fees = str(p, "puja_fees");
            if (pid == null || puja((int) Double.parseDouble(pid)) == null || time == null || fees == null) return fail("Each puja needs a known puja type, a time and fees");
            pujas.add(o("puja_id", (int) Double.parseDouble(pid), "time", time, "fees", fees));
        }
        if (pujas.size() == 0) return fail("Add at least one puja");
        String desc = str(j, "description"), qual = str(j, "qualification"), exp = str(j, "experience"), address = str(j, "address");
        if (desc == null || qual == null || exp == null || address == null) return fail("Description, qualification, experience and address are required");
        JsonObject x = ownBrahmin(u);
        if (x == null) brahmins.add(x = o("id", ++seq, "user_id", u.id()));
        x.addProperty("name", profile(u).get("name").getAsString());
        x.addProperty("email", s(u.p, "email"));
        x.addProperty("mobile", s(u.p, "mobile"));
        x.addProperty("photo", s(u.p, "photo"));
        for (String k : new String[]{"description", "qualification", "experience", "address", "landmark", "city", "state", "country", "status", "service_area", "latitude", "longitude"})
            x.addProperty(k, str(j, k));
        if (s(x, "status") == null) x.addProperty("status", "Active");
        x.add("pujas", pujas);
        u.p.addProperty("is_brahmin", true);
        return ok("Brahmin profile saved", brahmin(u, x));
    }

    JsonObject brahminReviews(Req r, User u, int id) {
        if (byId(brahmins, id) == null) return fail("Brahmin not found");
        List<JsonObject> l = sorted(brahminReviews.stream().filter(v -> i(v, "brahmin_id") == id).collect(Collectors.toList()), q(r, "sort_by"));
        int size = Integer.valueOf(1).equals(qi(r, "brahmin_page")) ? 3 : pageSize;
        return ok("Reviews", o("items", page(l, qi(r, "page"), size).stream().map(v -> reviewView(u, v)).collect(Collectors.toList()), "total_pages", pages(l.size(), size)));
    }

    JsonObject addBrahminReview(Req r, User u, int id) {
        JsonObject x = byId(brahmins, id);
        if (x == null) return fail("Brahmin not found");
        if (!b(brahmin(u, x), "can_review")) return fail("You cannot review this brahmin again");
        if (ratingOf(r) == null) return fail("Rating must be between 1 and 5");
        brahminReviews.add(o("id", ++seq, "brahmin_id", id, "user_id", u.id(), "user_name", s(u.p, "first_name"), "title", String.valueOf(q(r, "title")),
                "review", String.valueOf(q(r, "review")), "rating", ratingOf(r), "date", now("yyyy-MM-dd")));
        return ok("Review submitted", null);
    }

    // ---------------------------------------------------------------- forms, tickets

    void submit(Req r, User u) {
        JsonObject j = GSON.toJsonTree(r.params).getAsJsonObject();
        j.addProperty("user_id", u == null ? null : u.id());
        j.addProperty("date", now("yyyy-MM-dd HH:mm:ss"));
        submissions.computeIfAbsent(r.path, k -> new ArrayList<>()).add(j);
    }

    JsonObject submit(Req r, User u, String msg, String... required) {
        for (String k : required) if (q(r, k) == null) return fail("Please fill " + k.replace('_', ' '));
        submit(r, u);
        return ok(msg, null);
    }

    JsonObject message(User u, String text, Req r) {
        List<String> media = r.files.values().stream().map(p -> origin + upload(p)).collect(Collectors.toList());
        return o("date", now("yyyy-MM-dd hh:mm a"), "medias", media, "message", text, "type", "user", "name", s(u.p, "first_name"));
    }

    JsonObject createTicket(Req r, User u) {
        Integer oid = qi(r, "order_id");
        if (q(r, "subject") == null || q(r, "message") == null) return fail("Subject and message are required");
        if (oid != null && order(u, oid) == null) return fail("Order not found");
        int id = ++seq;
        JsonArray msgs = new JsonArray();
        msgs.add(message(u, q(r, "message"), r));
        JsonObject t = o("id", id, "ticket_no", "TKT" + id, "subject", q(r, "subject"), "ticket_date", now("yyyy-MM-dd"), "order_id", oid, "user_id", u.id(), "ticket_message", msgs);
        tickets.add(t);
        return ok("Ticket created", ticketView(t));
    }

    JsonObject ticketView(JsonObject t) {
        JsonObject first = t.getAsJsonArray("ticket_message").get(0).getAsJsonObject();
        JsonObject v = t.deepCopy();
        v.add("medias", first.get("medias"));
        v.add("message", first.get("message"));
        v.add("name", first.get("name"));
        v.addProperty("type", "user");
        return v;
    }
}
