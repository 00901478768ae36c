/*
 * Stand-in for the app's web API server (com.abc.kamacho), which is not part of the project.
 * Every endpoint the app's API clients call, in memory, on the JDK's HttpServer with Gson: users and
 * access tokens, signup, profiles and images, greetings, direct messages, favourites, blocks, reports,
 * NG words, notices, communities with their posts, threads and likes, push and DM settings.
 * Written in Java 8 syntax because it is compiled together with the app.
 *
 * Wire format: JSON bodies (form or multipart where the app sends them); the access token comes as
 * "Authorization: Bearer <token>"; errors are HTTP errors with the body {"code":<status>,"message":..}
 * (400 bad parameter, 401 unknown or missing token). Images are served back from GET image/<id>.
 *
 * Run: java -cp <classes>:<gson.jar> apistub.ApiServer [port]      (default 8080)
 * Tests: ApiServer server = ApiServer.start(0); ... server.port() ... server.stop();
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.util.stream.Collectors.toList;

/**
 * All state below is read and changed only under this object's monitor: handle routes each request
 * inside synchronized (this), and the public helpers are synchronized methods, so requests
 * arriving on the pool's threads take effect one at a time.
 */
public final class ApiServer {

    /** The AES key of the app's util/EncryptionUtils (AES/ECB/PKCS5Padding, URL-safe Base64). */
    static final String SIGNUP_KEY = "uTEOSy-ISZDMXkbufS0Nrg==";

    /**
     * Category numbers are indexes into this array: seed makes three communities for each of its
     * 27 entries (numbers 1 to 81), and createCommunity accepts only 0 to length - 1.
     */
    static final String[] CATEGORIES = {"Music", "Movies", "TV & Celebrities", "Games", "Books & Comics", "Art",
            "Sports", "Cars & Bikes", "Travel", "Home & DIY", "Pets", "PC & Internet", "Fashion", "Food & Drink",
            "Fortune-telling", "Hobbies", "Love & Marriage", "Mind & Body", "Daily life", "Beauty & Health",
            "Housework & Parenting", "Regions", "School", "Companies & Groups", "Jobs & Qualifications",
            "Research & Learning", "Business & Economy"};

    // ---------------------------------------------------------------------------------- state

    static final class User {
        /**
         * age is a code, not years: profile/edit/age accepts only 0 to 6, and seed sets 1 to 3.
         */
        int no; String name; String comment = ""; int age; int icon; int header;   // icon/header: image id, 0 = none
        long entryTime, loginTime, greetingTime; int greetingCount;
        /**
         * directMessage 1 lets other users open a new room with this user (directRoom refuses any
         * other value); sleep is only stored and echoed back in settings.
         */
        int directMessage = 1, sleep = 0;
        /**
         * All push flags start at 1; setting/push/flag changes the last three, and pushComment is
         * only ever reported.
         */
        int pushComment = 1, pushMessage = 1, pushCommunityMessage = 1, pushCommunityLike = 1;
        String pushToken = ""; boolean banned;
        /**
         * Insertion-ordered sets, so reversed() can list the newest favourite first; adding a
         * number again keeps its first position.
         */
        final Set<Integer> favorites = new LinkedHashSet<>();
        final Set<Integer> blocks = new LinkedHashSet<>();
        /**
         * In the order added; addNgWord skips a word equal to an existing one ignoring case.
         */
        final List<NgWord> ngWords = new ArrayList<>();
        /**
         * notify inserts at index 0, which is what keeps this order.
         */
        final List<Notice> notices = new ArrayList<>();        // newest first
    }
    static final class NgWord { int no; String word; }
    static final class Notice { int no, type, target, target2; String message; long time; }
    /**
     * a is the user who opened the room in directRoom, b the partner; id is the decimal text of a
     * room counter.
     */
    static final class Room { String id; int a, b; final List<Dm> messages = new ArrayList<>(); }
    /**
     * Message numbers come from one counter shared by all rooms, so the numbers within a room rise
     * but have gaps.
     */
    static final class Dm { int no, sender, type; String text; long time; }
    static final class Community {
        int no, icon, category; String name; long time, updateTime;
        /**
         * Membership and join time; putIfAbsent in community/join keeps the first join time and
         * position, and members.size() is the count shown and used for "hot".
         */
        final Map<Integer, Long> members = new LinkedHashMap<>();   // userno -> join time, in join order
    }
    /**
     * parent is the thread root's no (a root's own no), target the post replied to or 0; addPost
     * appends, so no equals index + 1 in posts.
     */
    static final class Post { int no, community, parent, target, author; String text; long time; final List<Like> likes = new ArrayList<>(); }
    /**
     * Like numbers come from one counter across all posts, so likeList can page by them.
     */
    static final class Like { int no, user; long time; }
    static final class Image { byte[] bytes; String type; }
    /** A report kept by the server (reason is what the app sent; it always sends 0). */
    public static final class Report {
        public final int reporter, partner, reason; public final long time;
        Report(int reporter, int partner, int reason, long time) {
            this.reporter = reporter; this.partner = partner; this.reason = reason; this.time = time;
        }
    }

    /**
     * Unchecked so it can be thrown from inside stream lambdas; handle turns it into the HTTP
     * status and the {"code","message"} body.
     */
    static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    /**
     * serializeNulls keeps keys whose value is null (roomid, partner, url) in the JSON instead of
     * dropping them; with HTML escaping off, text such as "Home & DIY" is written as is.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    /**
     * Access token to user number. Each signup or addUser adds one; nothing removes them, so a
     * user can hold several valid tokens.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Tokens issued by signup/check and not yet used; signup removes the one it accepts.
     */
    private final Set<String> signupTokens = new HashSet<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<Integer, Community> communities = new LinkedHashMap<>();
    /**
     * Nothing is ever removed, and numbers are handed out in append order, which is what lets
     * findPost index this list directly.
     */
    private final List<Post> posts = new ArrayList<>();                // ascending by no
    private final Map<Integer, Image> images = new HashMap<>();
    private final List<User> greetingOrder = new ArrayList<>();        // most recent greeting first
    private final List<Report> reports = new ArrayList<>();
    /**
     * Every counter starts at 1 so that 0 can mean none, as url() does for image 0 and addPost
     * does for parent and target.
     */
    private int nextUser = 1, nextRoom = 1, nextMessage = 1, nextCommunity = 1, nextPost = 1,
            nextLike = 1, nextNotice = 1, nextWord = 1, nextImage = 1;
    /**
     * Set only through setOutage; handle checks it before routing every call except image
     * downloads.
     */
    private int outageStatus; private String outageMessage;

    private HttpServer http;
    private ExecutorService executor;

    // ----------------------------------------------------------------------- start / stop / tests

    public static void main(String[] args) throws IOException {
        // The optional first argument is the port; a non-number fails here with
        // NumberFormatException before anything starts.
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web API stand-in listening on port " + server.port());
    }

    /** Starts a seeded server; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        // Seeding happens before the listener exists, so no request can see a half-filled state.
        server.seed();
        server.http = HttpServer.create(new InetSocketAddress(port), 0);
        // Daemon threads named "apistub"; a cached pool grows with concurrent requests, but
        // handle's lock still serialises their work on the state.
        server.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "apistub"); t.setDaemon(true); return t; });
        server.http.setExecutor(server.executor);
        // One context for every path; routing is done by handle and route on the path text.
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /**
     * Reads the bound address, so after start(0) it gives the port the system actually chose.
     */
    public int port() { return http.getAddress().getPort(); }

    /**
     * stop(0) closes the listener without waiting for exchanges in progress, and shutdownNow
     * interrupts any worker still running.
     */
    public void stop() { http.stop(0); executor.shutdownNow(); }

    /** Creates a user directly (as if signed up) and returns its access token. */
    public synchronized String addUser(String name) { return newToken(newUser(name, 0).no); }

    /** The user number an access token belongs to, or 0. */
    public synchronized int userNo(String token) { return tokens.getOrDefault(token, 0); }

    /**
     * A copy, so callers can read it while requests keep adding reports.
     */
    public synchronized List<Report> reports() { return new ArrayList<>(reports); }

    /**
     * A copy of the user's block set, in the order the blocks were made.
     */
    public synchronized Set<Integer> blocks(int userNo) { return new LinkedHashSet<>(users.get(userNo).blocks); }

    /** The push token the user last sent (setting/push/token), "" if none. */
    public synchronized String pushToken(int userNo) { return users.get(userNo).pushToken; }

    /** While status is not 0, every API call fails with it (503 maintenance, 426 version, 403 ban ...). */
    public synchronized void setOutage(int status, String message) { outageStatus = status; outageMessage = message; }

    // --------------------------------------------------------------------------------- seed data

    private void seed() {
        // Created first, these get user numbers 1 to 3; each is greeted in turn, so the greeting
        // list starts with Yui, then Ken, then Hana.
        String[][] people = {{"Hana", "2", "Looking for people to chat with!"}, {"Ken", "3", "Coffee and films."},
                {"Yui", "1", "Ask me about games."}};
        List<User> seeded = new ArrayList<>();
        for (String[] p : people) {
            User u = newUser(p[0], 0);
            u.age = Integer.parseInt(p[1]);
            u.comment = p[2];
            greet(u);
            seeded.add(u);
        }
        long now = now();
        for (int category = 0; category < CATEGORIES.length; category++) {
            // Hue category / 27 gives each category its own colour; the three communities of a
            // category share that colour but each stores its own PNG, so seeded images are
            // numbered 1 to 81.
            Color color = Color.getHSBColor(category / (float) CATEGORIES.length, 0.6f, 0.9f);
            for (String suffix : new String[]{" Lounge", " Talk", " Beginners"}) {
                Community c = new Community();
                c.no = nextCommunity++;
                c.name = CATEGORIES[category] + suffix;
                c.category = category;
                c.icon = storeImage(png(color), "image/png");
                c.time = c.updateTime = now;
                communities.put(c.no, c);
            }
        }
        // Community 1 is "Music Lounge" (category 0, first suffix); all three seeded users join
        // it, Hana's post 1 becomes its own thread root, and Ken's post 2 replies in that thread
        // to it.
        Community first = communities.get(1);
        for (User u : seeded) first.members.put(u.no, now);
        Post hello = addPost(first, seeded.get(0), 0, 0, "Welcome! Introduce yourself here.");
        addPost(first, seeded.get(1), hello.no, hello.no, "Hi, I'm Ken.");
    }

    private static byte[] png(Color color) {
        // A 64 by 64 image filled with one colour, encoded as PNG in memory; the encoding error is
        // rethrown unchecked because it cannot come from a byte stream.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(image, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------ HTTP plumbing

    /** One parsed request: text parameters from JSON, form or multipart bodies; uploaded files; the caller. */
    final class Req {
        /**
         * base is the absolute prefix url() puts before image paths, taken from the request's Host
         * header so links point back at the address the client used.
         */
        String method, path, base, token;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        User me;

        /**
         * Parsed as a double and truncated, so "3", "3.0" and "3.9" all give 3; a missing key or
         * non-numeric text becomes a 400.
         */
        int num(String key) {
            String v = params.get(key);
            if (v == null) throw new ApiError(400, "Missing parameter: " + key);
            try { return (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw new ApiError(400, "Bad parameter: " + key); }
        }
        /**
         * The default applies only when the key is absent; a key that is present but not a number
         * still fails with 400.
         */
        int num(String key, int def) { return params.containsKey(key) ? num(key) : def; }
        /**
         * Missing text parameters read as "", so validation further on checks for empty strings
         * rather than null.
         */
        String str(String key) { return params.getOrDefault(key, ""); }
    }

    /**
     * Parsing runs outside the lock; image lookup and routing run inside it; the result is turned
     * into bytes afterwards. ApiError gives its own status, any other unchecked exception a 500
     * with a fixed message and a printed stack trace.
     */
    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out; String type = "application/json; charset=utf-8";
        try {
            Req r = parse(ex);
            Object result;
            synchronized (this) {
                // Image downloads are answered before the outage check and need no token, so
                // images still load during an outage.
                if (r.method.equals("GET") && r.path.startsWith("image/")) {
                    Image image = images.get(parseId(r.path.substring(6)));
                    if (image == null) throw new ApiError(404, "No such image");
                    result = image;
                } else {
                    if (outageStatus != 0) throw new ApiError(outageStatus, outageMessage);
                    result = route(r);
                }
            }
            // Images go out as their stored bytes with their stored content type; everything else
            // is serialised by Gson as JSON.
            if (result instanceof Image) { out = ((Image) result).bytes; type = ((Image) result).type; }
            else out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        } catch (ApiError e) {
            status = e.status;
            out = gson.toJson(obj("code", e.status, "message", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(obj("code", 500, "message", "Server error")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        // Leading and trailing slashes are removed, so "/login/" and "login" route alike; the
        // query string is not read at all.
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("/+$", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        // String.valueOf turns a missing header into "null", which fails the "Bearer " test and
        // leaves the token "", so route answers 401; the same trick sends a request without
        // Content-Type to the JSON branch.
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        r.token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        r.base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
        byte[] body = readAll(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType.startsWith("multipart/")) {
            // The boundary may be quoted or not; the match stops at a quote or semicolon.
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) throw new ApiError(400, "Bad multipart body");
            parseMultipart(body, m.group(1), r);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            // URLDecoder also turns '+' into a space; a pair without '=' stores its key with "".
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                r.params.put(URLDecoder.decode(key, "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } else if (!text.isEmpty()) {
            JsonObject json;
            // Any text that is not a JSON object (for example "[1]") becomes a 400.
            try { json = gson.fromJson(text, JsonObject.class); } catch (RuntimeException e) { throw new ApiError(400, "Bad JSON body"); }
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                // Only primitive values become parameters, read as strings (the number 3 becomes
                // "3"); nested objects, arrays and JSON null are dropped, so such a key counts as
                // missing.
                if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return r;
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        // Each part's content ends with the CRLF that precedes the next delimiter, so putting CRLF
        // into the delimiter keeps it out of the content.
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\""), filename = Pattern.compile("filename=\"([^\"]*)\"");
        // The body starts with "--boundary" (no CRLF before it), so search from a virtual CRLF.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r'; data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // A delimiter followed by "--" is the closing one; running off the end of the data
            // also stops the scan.
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) break;
            int headerEnd = indexOf(data, blank, start);
            if (headerEnd < 0) break;
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            // The search starts after the blank line, so a boundary-like sequence inside the
            // headers is never taken as the end of the content.
            int next = indexOf(data, delimiter, headerEnd + 4);
            if (next < 0) break;
            byte[] content = Arrays.copyOfRange(data, headerEnd + 4, next);
            Matcher n = name.matcher(headers);
            if (n.find()) {
                // A part with a filename attribute is an upload kept as raw bytes; any other named
                // part becomes a text parameter decoded as UTF-8; a part without a name is
                // skipped.
                if (filename.matcher(headers).find()) r.files.put(n.group(1), content);
                else r.params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream; with a non-empty buffer it never returns 0, so
        // the loop ends only there.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * Plain scan that tries every start position; it gives -1 when the pattern is longer than what
     * remains after from.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static int parseId(String s) {
        // Path numbers such as profile/abc fail with 400 rather than 500.
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new ApiError(400, "Bad number: " + s); }
    }

    // ------------------------------------------------------------------------------------ routes

    private Object route(Req r) {
        String p = r.path;
        boolean get = r.method.equals("GET");
        // The two signup calls are the only ones answered without a valid token.
        if (!get && p.equals("signup/check")) return signupCheck();
        if (!get && p.equals("signup")) return signup(r);
        Integer userNo = tokens.get(r.token);
        // An unknown or empty token, including a missing Authorization header, ends here with 401.
        if (userNo == null) throw new ApiError(401, "Your session is no longer valid.\\nPlease sign up again.");
        r.me = users.get(userNo);
        // For a GET the number of segments is checked before the id is parsed, so profile/1/2 is
        // unknown (404), not a bad number.
        String[] seg = p.split("/");
        if (get) {
            if (seg.length == 2 && seg[0].equals("profile")) return user(r, findUser(parseId(seg[1])));
            if (seg.length == 2 && seg[0].equals("community")) return community(r, findCommunity(parseId(seg[1])));
            if (seg.length == 3 && p.startsWith("communitymessage/item/")) return post(r, findPost(parseId(seg[2])));
            throw new ApiError(404, "Unknown API: GET " + p);
        }
        // Handled before the switch because the switch matches whole paths and the last segment
        // varies.
        if (seg.length == 3 && p.startsWith("profile/edit/")) return editProfile(r, seg[2]);
        User me = r.me;
        switch (p) {
            case "login": return login(r);
            case "setting/push/token": me.pushToken = r.str("atoken"); return obj();
            case "setting/push/flag":
                me.pushMessage = r.num("message");
                me.pushCommunityMessage = r.num("community_message");
                me.pushCommunityLike = r.num("community_like");
                return push(me);
            case "setting/directmessage": me.directMessage = r.num("directmessage"); return setting(me);
            case "setting/sleep": me.sleep = r.num("sleep"); return setting(me);
            case "greeting": greet(me); return greetingList(r);
            case "greeting/list": return greetingList(r);
            // Without a roomid the room is looked up by partner and may be null; messagePage then
            // answers an empty list, roomid "" and conversation 0, and no room is created here.
            case "message": return messagePage(r, r.str("roomid").isEmpty() ? roomBetween(me.no, r.num("partner")) : myRoom(r),
                    r.num("offset"), r.num("limit"), r.num("direction"));
            // message/send needs a room that already includes the caller; message/direct finds or
            // opens the room with the partner.
            case "message/send": return sendMessage(r, myRoom(r));
            case "message/direct": return sendMessage(r, directRoom(r));
            case "messagebox": return messageBox(r);
            // Notices are paged by count from the newest, since each user's list is kept newest
            // first.
            case "notice": return obj("notices", slice(me.notices, r.num("offset"), r.num("limit")).stream().map(n -> obj(
                    "no", n.no, "type", n.type, "message", n.message, "target", n.target, "target2", n.target2, "time", n.time)).collect(toList()));
            case "ngword": return obj("ngwords", slice(me.ngWords, r.num("offset"), r.num("limit")).stream()
                    .map(w -> obj("no", w.no, "word", w.word)).collect(toList()));
            case "ngword/add": return addNgWord(r);
            // Removing a number the user does not have leaves the list unchanged and still answers
            // {}.
            case "ngword/remove": int no = r.num("no"); me.ngWords.removeIf(w -> w.no == no); return obj();
            // Everyone except the caller and users the caller blocked, most recent login first,
            // ties by higher user number first.
            case "profile/list": return userList(r, users.values().stream()
                    .filter(u -> u != me && !me.blocks.contains(u.no))
                    .sorted(Comparator.comparingLong((User u) -> -u.loginTime).thenComparingInt(u -> -u.no)).collect(toList()));
            case "profile/community/join": return communityList(r, slice(communitiesOf(findUser(r.num("userno"))),
                    r.num("offset"), r.num("limit")));
            // Newest favourite first; favorite/add rejects unknown users, favorite/remove does not
            // check and just removes the number if present.
            case "favorite": return userList(r, reversed(me.favorites).stream().map(users::get).collect(toList()));
            case "favorite/add": me.favorites.add(findUser(r.num("userno")).no); return obj();
            case "favorite/remove": me.favorites.remove(r.num("userno")); return obj();
            // Blocking hides the partner from profile/list and the greeting list, hides their
            // messages and posts through visible(), and stops their notices to the blocker in
            // notify().
            case "block": me.blocks.add(otherUser(r, r.num("partner")).no); return obj();
            // A missing reason is stored as 0; the partner must exist and not be the caller.
            case "report": reports.add(new Report(me.no, otherUser(r, r.num("partner")).no, r.num("reason", 0), now())); return obj();
            // "fav" lists the caller's communities by activity; "new" the ten most recently
            // created, ties by higher number; "hot" the ten with most members, ties by activity.
            case "community/list": return obj(
                    "fav", communityList(r, communitiesOf(me)).get("communities"),
                    "new", communities.values().stream().sorted(Comparator.comparingLong((Community c) -> -c.time)
                            .thenComparingInt(c -> -c.no)).limit(10).map(c -> community(r, c)).collect(toList()),
                    "hot", communities.values().stream().sorted(Comparator.comparingInt((Community c) -> -c.members.size())
                            .thenComparing(BY_ACTIVITY)).limit(10).map(c -> community(r, c)).collect(toList()));
            case "community/listcategory":
                // Not range-checked: an unknown category just yields an empty page.
                int category = r.num("category");
                return communityList(r, slice(communities.values().stream().filter(c -> c.category == category)
                        .sorted(BY_ACTIVITY).collect(toList()), r.num("offset"), r.num("limit")));
            case "community/search":
                // Case-insensitive substring match on the name, all results unpaged; a blank word
                // gives no results rather than every community.
                String word = r.str("word").trim().toLowerCase();
                return communityList(r, word.isEmpty() ? Collections.<Community>emptyList() : communities.values().stream()
                        .filter(c -> c.name.toLowerCase().contains(word)).sorted(BY_ACTIVITY).collect(toList()));
            // Members newest joined first, paged by count.
            case "community/member": return userList(r, reversed(findCommunity(r.num("communityno")).members.keySet())
                    .stream().map(users::get).collect(toList()));
            case "community/create": return createCommunity(r);
            case "community/join": findCommunity(r.num("communityno")).members.putIfAbsent(me.no, now()); return obj();
            case "community/remove": findCommunity(r.num("communityno")).members.remove(me.no); return obj();
            // communitymessage pages the whole community; communitymessage/parent keeps one
            // thread, which includes the root itself because a root's parent is its own no.
            case "communitymessage": return postPage(r, findCommunity(r.num("communityno")), q -> true);
            case "communitymessage/parent":
                int parent = r.num("parent");
                return postPage(r, findCommunity(r.num("communityno")), q -> q.parent == parent);
            case "communitymessage/send": return sendPost(r, false);
            case "communitymessage/sendparent": return sendPost(r, true);
            case "communitymessage/like": return like(r);
            case "communitymessage/likelist": return likeList(r);
            default: throw new ApiError(404, "Unknown API: POST " + p);
        }
    }

    // ----------------------------------------------------------------------- session and settings

    private Object signupCheck() {
        // 16 random bytes as 32 hex characters, kept until signup accepts them.
        String token = hex(16);
        signupTokens.add(token);
        return obj("token", token);
    }

    /** Accepts a signup only with a signup/check token encrypted with the app's key (one use each). */
    private Object signup(Req r) {
        // The token sent must decrypt to an issued, unused signup token; a wrong key, a reused
        // token or bad Base64 all leave nothing to remove and give 400. The optional icon is
        // stored with type image/webp whatever its bytes are.
        if (!signupTokens.remove(decrypt(r.str("token")))) throw new ApiError(400, "Sign-up failed. Please try again.");
        String name = r.str("name").trim();
        if (name.isEmpty()) throw new ApiError(400, "Please enter a name.");
        byte[] icon = r.files.get("icon");
        User u = newUser(name, icon == null ? 0 : storeImage(icon, "image/webp"));
        return obj("accesstoken", newToken(u.no), "userno", u.no, "icon", url(r, u.icon), "name", u.name,
                "comment", u.comment, "entrytime", u.entryTime);
    }

    /**
     * Any failure yields "", which can never match a signup token because those are always 32
     * characters; the URL-safe decoder also rejects standard Base64 '+' and '/', which lands here
     * too.
     */
    private static String decrypt(String token) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");   // what Cipher.getInstance("AES") means
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getUrlDecoder().decode(SIGNUP_KEY), "AES"));
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(token)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private Object login(Req r) {
        User me = r.me;
        // Login does not issue a token, it needs one; updating loginTime moves the user to the top
        // of profile/list.
        me.loginTime = now();
        return obj("userno", me.no, "headerimage", url(r, me.header), "icon", url(r, me.icon), "name", me.name,
                "age", me.age, "comment", me.comment, "greetingcount", me.greetingCount, "logintime", me.loginTime,
                "entrytime", me.entryTime, "setting", setting(me),
                "community", communityList(r, communitiesOf(me)).get("communities"), "banned", me.banned);
    }

    private static Map<String, Object> push(User u) {
        // The keys match the parameter names setting/push/flag reads, plus "comment".
        return obj("comment", u.pushComment, "message", u.pushMessage, "community_message", u.pushCommunityMessage,
                "community_like", u.pushCommunityLike);
    }

    private static Map<String, Object> setting(User u) {
        return obj("push", push(u), "directmessage", u.directMessage, "sleep", u.sleep);
    }

    // ------------------------------------------------------------------------- users and profiles

    private User newUser(String name, int icon) {
        // Registers the user but issues no token; signup, addUser and seed each decide that
        // themselves.
        User u = new User();
        u.no = nextUser++;
        u.name = name;
        u.icon = icon;
        u.entryTime = u.loginTime = now();
        users.put(u.no, u);
        return u;
    }

    private String newToken(int userNo) {
        String token = hex(16);
        tokens.put(token, userNo);
        return token;
    }

    private User findUser(int no) {
        User u = users.get(no);
        if (u == null) throw new ApiError(400, "This user does not exist.");
        return u;
    }

    private User otherUser(Req r, int no) {
        User u = findUser(no);
        // Comparison by identity works because users are only ever reached through the one users
        // map.
        if (u == r.me) throw new ApiError(400, "You cannot do that to yourself.");
        return u;
    }

    private Map<String, Object> user(Req r, User u) {
        // roomid is the existing room between caller and this user or null, so a client can tell
        // whether a conversation was started.
        Room room = roomBetween(r.me.no, u.no);
        return obj("userno", u.no, "headerimage", url(r, u.header), "icon", url(r, u.icon), "name", u.name, "age", u.age,
                "comment", u.comment, "logintime", u.loginTime, "roomid", room == null ? null : room.id,
                "directmessage", u.directMessage, "community", communityList(r, communitiesOf(u)).get("communities"));
    }

    private Map<String, Object> userList(Req r, List<User> all) {
        return obj("users", slice(all, r.num("offset"), r.num("limit")).stream().map(u -> user(r, u)).collect(toList()));
    }

    /**
     * icon and header both read the upload part named "icon"; every branch ends by returning the
     * profile fields as they now stand.
     */
    private Object editProfile(Req r, String api) {
        User me = r.me;
        switch (api) {
            case "name":
                String name = r.str("name").trim();
                if (name.isEmpty()) throw new ApiError(400, "Please enter a name.");
                me.name = name;
                break;
            case "comment":
                me.comment = r.str("comment");
                break;
            case "age":
                int age = r.num("age");
                if (age < 0 || age > 6) throw new ApiError(400, "Please choose an age.");
                me.age = age;
                break;
            case "icon":
            case "header":
                byte[] image = r.files.get("icon");
                if (image == null) throw new ApiError(400, "Please choose an image.");
                if (api.equals("icon")) me.icon = storeImage(image, "image/webp");
                else me.header = storeImage(image, "image/webp");
                break;
            default:
                throw new ApiError(404, "Unknown API: POST profile/edit/" + api);
        }
        return obj("icon", url(r, me.icon), "headerimage", url(r, me.header), "name", me.name, "comment", me.comment,
                "age", me.age);
    }

    /**
     * Removing then inserting at 0 keeps each user once, at the front after each greeting, while
     * greetingCount counts every greeting.
     */
    private void greet(User u) {
        u.greetingTime = now();
        u.greetingCount++;
        greetingOrder.remove(u);
        greetingOrder.add(0, u);
    }

    /** Users by latest greeting; the returned offset is where the next page starts. */
    private Object greetingList(Req r) {
        // Negative offsets count as 0. With three other users, offset 0 and limit 20 return those
        // three and offset 3; asking again with 3 gives an empty page and offset 3.
        int offset = Math.max(r.num("offset"), 0);
        List<Map<String, Object>> page = slice(greetingOrder.stream().filter(u -> u != r.me && !r.me.blocks.contains(u.no))
                .collect(toList()), offset, r.num("limit")).stream().map(u -> obj("userno", u.no, "icon", url(r, u.icon),
                "name", u.name, "age", u.age, "comment", u.comment, "greetingtime", u.greetingTime)).collect(toList());
        return obj("users", page, "offset", offset + page.size());
    }

    private Object addNgWord(Req r) {
        String word = r.str("word").trim();
        if (word.isEmpty()) throw new ApiError(400, "Please enter a word.");
        if (r.me.ngWords.stream().noneMatch(w -> w.word.equalsIgnoreCase(word))) {
            NgWord w = new NgWord();
            w.no = nextWord++;
            w.word = word;
            r.me.ngWords.add(w);
        }
        return obj();
    }

    /** What a reader gets to see: not from users they blocked, not containing their NG words. */
    private static boolean visible(User reader, int author, String text) {
        // Own text is always shown. NG words match case-insensitively as substrings, so the word
        // "cat" also hides "Concatenate".
        if (author == reader.no) return true;
        if (reader.blocks.contains(author)) return false;
        String lower = text.toLowerCase();
        return reader.ngWords.stream().noneMatch(w -> lower.contains(w.word.toLowerCase()));
    }

    private void notify(User to, User from, int type, String message, int target, int target2) {
        // No notice to oneself, and none from a user the recipient blocked; type 1 is a reply,
        // type 2 a like, target and target2 the ids the client needs to open the post.
        if (to == from || to.blocks.contains(from.no)) return;
        Notice n = new Notice();
        n.no = nextNotice++;
        n.type = type;
        n.message = message;
        n.target = target;
        n.target2 = target2;
        n.time = now();
        to.notices.add(0, n);
    }

    // --------------------------------------------------------------------------- direct messages

    private Room roomBetween(int a, int b) {
        // Linear search in either order, since a room has no fixed side for a pair of users.
        for (Room room : rooms.values()) if ((room.a == a && room.b == b) || (room.a == b && room.b == a)) return room;
        return null;
    }

    private Room myRoom(Req r) {
        Room room = rooms.get(r.str("roomid"));
        // An unknown room id and a room the caller is not part of give the same 400.
        if (room == null || (room.a != r.me.no && room.b != r.me.no)) throw new ApiError(400, "This conversation does not exist.");
        return room;
    }

    /** The room with the partner, opened now if needed (only when the partner accepts direct messages). */
    private Room directRoom(Req r) {
        User partner = otherUser(r, r.num("partner"));
        Room room = roomBetween(r.me.no, partner.no);
        // Only opening a new room checks the partner's directMessage setting; an existing room
        // stays usable after the partner turns it off.
        if (room == null) {
            if (partner.directMessage != 1) throw new ApiError(400, "This user is not accepting direct messages.");
            room = new Room();
            room.id = String.valueOf(nextRoom++);
            room.a = r.me.no;
            room.b = partner.no;
            rooms.put(room.id, room);
        }
        return room;
    }

    private Object sendMessage(Req r, Room room) {
        String text = r.str("message");
        // Whitespace-only text is refused, but the text is stored as sent, untrimmed.
        if (text.trim().isEmpty()) throw new ApiError(400, "Please enter a message.");
        Dm m = new Dm();
        m.no = nextMessage++;
        m.sender = r.me.no;
        m.text = text;
        m.time = now();
        room.messages.add(m);
        // Always answers with direction 1 from the client's offset, so the reply holds the
        // messages newer than what the client had, including the one just sent.
        return messagePage(r, room, r.num("offset"), r.num("limit"), 1);
    }

    /** direction 0 (history): the newest `limit` below offset (offset <= 0: no bound); 1 (new): the first `limit` above offset. */
    private Object messagePage(Req r, Room room, int offset, int limit, int direction) {
        List<Dm> page = Collections.emptyList();
        int partner = room == null ? 0 : room.a == r.me.no ? room.b : room.a;
        if (room != null) {
            List<Dm> seen = room.messages.stream().filter(m -> visible(r.me, m.sender, m.text)).collect(toList());
            if (direction == 0) {
                List<Dm> older = seen.stream().filter(m -> offset <= 0 || m.no < offset).collect(toList());
                // Takes the last limit entries of the older list; a limit of 0 or less gives none.
                page = older.subList(Math.max(0, older.size() - Math.max(limit, 0)), older.size());
            } else {
                page = seen.stream().filter(m -> m.no > offset).limit(Math.max(limit, 0)).collect(toList());
            }
        }
        return obj("messages", page.stream().map(m -> obj("no", m.no, "partner", partner, "sender", m.sender,
                        "type", m.type, "message", m.text, "url", null, "time", m.time)).collect(toList()),
                "roomid", room == null ? "" : room.id, "conversation", room == null ? 0 : conversation(room));
    }

    /** Exchanges in a room: the smaller of the two sides' message counts. */
    private static int conversation(Room room) {
        // Counts every message, visible or not. If side a sent 5 and side b 2, the result is 2.
        long a = room.messages.stream().filter(m -> m.sender == room.a).count();
        return (int) Math.min(a, room.messages.size() - a);
    }

    private Object messageBox(Req r) {
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.a != r.me.no && room.b != r.me.no) continue;
            // The partner is the other side of the room from the caller.
            User partner = users.get(room.a == r.me.no ? room.b : room.a);
            Dm last = null;
            // The last visible message represents the room; rooms with none, or whose partner the
            // caller blocked, are left out.
            for (Dm m : room.messages) if (visible(r.me, m.sender, m.text)) last = m;
            if (last == null || r.me.blocks.contains(partner.no)) continue;
            boxes.add(obj("roomid", room.id, "icon", url(r, partner.icon), "name", partner.name, "age", partner.age,
                    "partner", partner.no, "sender", last.sender, "type", last.type, "message", last.text, "time", last.time));
        }
        // Negating the time sorts newest first; the value is a boxed Long because the time field
        // is a long.
        boxes.sort(Comparator.comparingLong(b -> -(Long) b.get("time")));
        return obj("messages", boxes);
    }

    // ------------------------------------------------------------------------------- communities

    private static final Comparator<Community> BY_ACTIVITY =
            Comparator.comparingLong((Community c) -> -c.updateTime).thenComparingInt(c -> c.no);

    private Community findCommunity(int no) {
        Community c = communities.get(no);
        if (c == null) throw new ApiError(400, "This community does not exist.");
        return c;
    }

    /**
     * BY_ACTIVITY orders by the newest post first, then by lower number; right after seeding
     * community 1 comes first and the rest follow by number.
     */
    private List<Community> communitiesOf(User u) {
        return communities.values().stream().filter(c -> c.members.containsKey(u.no)).sorted(BY_ACTIVITY).collect(toList());
    }

    private Map<String, Object> community(Req r, Community c) {
        return obj("no", c.no, "name", c.name, "icon", url(r, c.icon), "category", c.category,
                "membercount", c.members.size(), "time", c.time, "update_time", c.updateTime,
                "joined", c.members.containsKey(r.me.no));
    }

    private Map<String, Object> communityList(Req r, List<Community> list) {
        return obj("communities", list.stream().map(c -> community(r, c)).collect(toList()));
    }

    private Object createCommunity(Req r) {
        String name = r.str("name").trim();
        int category = r.num("category");
        byte[] icon = r.files.get("icon");
        // Checks run in this order: name, category range, icon; the creator becomes the first
        // member with the creation time.
        if (name.isEmpty()) throw new ApiError(400, "Please enter a community name.");
        if (category < 0 || category >= CATEGORIES.length) throw new ApiError(400, "Please choose a category.");
        if (icon == null) throw new ApiError(400, "Please choose an icon.");
        Community c = new Community();
        c.no = nextCommunity++;
        c.name = name;
        c.category = category;
        c.icon = storeImage(icon, "image/webp");
        c.time = c.updateTime = now();
        c.members.put(r.me.no, c.time);
        communities.put(c.no, c);
        return community(r, c);
    }

    // -------------------------------------------------------------------------- community posts

    /** A top-level post is its own thread root (parent = its no); replies carry the root's no. */
    private Post addPost(Community c, User author, int parent, int target, String text) {
        Post p = new Post();
        p.no = nextPost++;
        p.community = c.no;
        // Roots get their own no as parent; a negative target is stored as 0, and posting moves
        // the community up in BY_ACTIVITY.
        p.parent = parent > 0 ? parent : p.no;
        p.target = Math.max(target, 0);
        p.author = author.no;
        p.text = text;
        p.time = now();
        posts.add(p);
        c.updateTime = p.time;
        return p;
    }

    private Post findPost(int no) {
        // Relies on posts holding numbers 1, 2, 3... at indexes 0, 1, 2...; anything outside that
        // range is a 400.
        if (no < 1 || no > posts.size()) throw new ApiError(400, "This post does not exist.");
        return posts.get(no - 1);
    }

    private Map<String, Object> post(Req r, Post p) {
        User author = users.get(p.author);
        return obj("no", p.no, "communityno", p.community, "parent", p.parent,
                "partner", p.target > 0 ? user(r, users.get(findPost(p.target).author)) : null,
                "userno", author.no, "name", author.name, "icon", url(r, author.icon),
                "directmessage", author.directMessage, "type", 0, "message", p.text, "likecount", p.likes.size(),
                "time", p.time, "liked", p.likes.stream().anyMatch(l -> l.user == r.me.no));
    }

    /** Newest first: offset <= 0 is the newest page, otherwise posts with no < offset. */
    private Object postPage(Req r, Community c, Predicate<Post> filter) {
        int offset = r.num("offset"), limit = r.num("limit");
        List<Map<String, Object>> page = new ArrayList<>();
        // Walks from the newest post back and stops once limit posts are collected. With this
        // community's posts 3, 5, 9 and 12, offset 12 and limit 2 give 9 and 5; hidden posts do
        // not count toward the limit, and a limit of 0 or less gives nothing.
        for (int i = posts.size() - 1; i >= 0 && page.size() < limit; i--) {
            Post p = posts.get(i);
            if (p.community == c.no && (offset <= 0 || p.no < offset) && filter.test(p) && visible(r.me, p.author, p.text)) {
                page.add(post(r, p));
            }
        }
        return obj("messages", page, "communityno", c.no);
    }

    private Object sendPost(Req r, boolean thread) {
        Community c = findCommunity(r.num("communityno"));
        // Only members may post; a non-member gets 400 before the text is checked.
        if (!c.members.containsKey(r.me.no)) throw new ApiError(400, "Join this community to post.");
        String text = r.str("message");
        if (text.trim().isEmpty()) throw new ApiError(400, "Please enter a message.");
        int parent = r.num("parent", 0), target = r.num("target", 0);
        Post root = parent > 0 ? findPost(parent) : null;
        // With only a parent given, the reply is to the thread root, so the root's author gets the
        // notice.
        Post replied = target > 0 ? findPost(target) : root;
        // Both the thread root and the replied post must belong to this community.
        if ((root != null && root.community != c.no) || (replied != null && replied.community != c.no)) {
            throw new ApiError(400, "This post does not exist.");
        }
        Post p = addPost(c, r.me, parent, target, text);
        if (replied != null) {
            notify(users.get(replied.author), r.me, 1, r.me.name + " replied to your post.", c.no, p.parent);
        }
        // The reply page uses the request's own offset and limit: sendparent returns the thread,
        // send the whole community.
        return thread ? postPage(r, c, q -> q.parent == p.parent) : postPage(r, c, q -> true);
    }

    /** Toggles my like; liking someone else's post gives them a notice. */
    private Object like(Req r) {
        Post p = findPost(r.num("messageno"));
        // A second like from the same user removes it and answers false without a notice; liking
        // again sends a new notice.
        if (p.likes.removeIf(l -> l.user == r.me.no)) return obj("liked", false);
        Like l = new Like();
        l.no = nextLike++;
        l.user = r.me.no;
        l.time = now();
        p.likes.add(l);
        notify(users.get(p.author), r.me, 2, r.me.name + " liked your post.", p.no, p.parent);
        return obj("liked", true);
    }

    /** Likers newest first, paged by like no (offset <= 0: newest). */
    private Object likeList(Req r) {
        Post p = findPost(r.num("messageno"));
        int offset = r.num("offset");
        // Likes are appended with increasing global numbers, so reversing lists the newest first
        // and offset compares like numbers; a limit of 0 or less gives no users.
        return obj("users", reversed(p.likes).stream().filter(l -> offset <= 0 || l.no < offset)
                .limit(Math.max(r.num("limit"), 0)).map(l -> {
                    User u = users.get(l.user);
                    return obj("no", l.no, "userno", u.no, "icon", url(r, u.icon), "name", u.name, "comment", u.comment,
                            "logintime", u.loginTime, "liketime", l.time);
                }).collect(toList()));
    }

    // ----------------------------------------------------------------------------------- helpers

    private int storeImage(byte[] bytes, String type) {
        Image image = new Image();
        image.bytes = bytes;
        image.type = type;
        // Returns the id and then counts on, so the 81 seeded icons take 1 to 81 and the first
        // upload gets 82.
        images.put(nextImage, image);
        return nextImage++;
    }

    /**
     * Image 0 means none and gives ""; otherwise an absolute link served by the image/ branch in
     * handle.
     */
    private static String url(Req r, int image) { return image == 0 ? "" : r.base + "image/" + image; }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        // %02x on a Byte gives its unsigned value, so each byte adds exactly two lowercase
        // characters, for example 16 bytes give 32.
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /**
     * Seconds since the epoch, the unit of every time field sent.
     */
    private static long now() { return System.currentTimeMillis() / 1000; }

    /** Count paging: items [offset, offset + limit). */
    private static <T> List<T> slice(List<T> list, int offset, int limit) {
        // Offset and limit are clamped into the list: with 5 items, offset 3 and limit 10 give
        // items 3 and 4; offset 7 gives an empty list.
        int from = Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, Math.min(list.size(), from + Math.max(limit, 0)));
    }

    private static <T> List<T> reversed(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        // Inserting at the front reverses the iteration order, for example newest favourite or
        // newest member first.
        for (T t : items) list.add(0, t);
        return list;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments alternate key, value; keys must be Strings and an odd count fails with an
        // index error, which handle answers with 500. The linked map keeps keys in the order given
        // in the JSON.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
