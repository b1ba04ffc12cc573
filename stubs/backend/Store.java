/* Stand-in for the site's REST back end: its data. The whole store is the JSON seed file (site, units,
 * user types, users with passwords and second factors, languages, categories, content...) read into a
 * Jackson tree, plus what happens at run time: issued tokens (token -> user + expiry) and the logins
 * waiting for their second factor. load() puts everything back to the seeded state. The API classes
 * read and change the records directly; every request runs while holding the store's lock. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    /** An issued token: whose it is and until when (epoch milliseconds) it is valid. */
    public static final class Session {
        public final String token;
        public final int userId;
        public final long expiresAt;

        Session(String token, int userId, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }

        /** The expiry as the API sends it ("expires"): epoch seconds. */
        public long expiresSeconds() {
            return expiresAt / 1000L;
        }
    }

    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-])(\\d+)([dhm]))?");

    private final String seedPath;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    /** e-mail (lower case) -> deadline (epoch ms) and the code sent of a login whose second factor is due */
    private final Map<String, Object[]> pendingSecondFactor = new HashMap<>();
    private ObjectNode data;

    Store(String seedPath) {
        this.seedPath = seedPath;
        load();
    }

    /** (Re)reads the seed file: every record, token and pending login goes back to the seeded state. */
    public synchronized void load() {
        try {
            JsonNode seed = Backend.JSON.readTree(new File(seedPath));
            if (!seed.isObject()) {
                throw new IllegalStateException("seed " + seedPath + " is not a JSON object");
            }
            data = (ObjectNode) seed;
            datesFromNow(data, System.currentTimeMillis() / 1000L);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read seed " + new File(seedPath).getAbsolutePath() + ": " + e, e);
        }
        sessions.clear();
        pendingSecondFactor.clear();
        long now = System.currentTimeMillis();
        for (ObjectNode seeded : Backend.list(data.get("tokens"))) {
            String token = seeded.path("token").asText();
            int userId = seeded.path("user").asInt();
            long expiresIn = seeded.path("expires_in").asLong(tokenTtlSeconds());
            sessions.put(token, new Session(token, userId, now + expiresIn * 1000L));
        }
    }

    /**
     * The seed gives the times of its records from the moment it is loaded, so that they stay around today:
     * a text "now", "now+3d", "now-2h" or "now+30m" becomes those epoch seconds.
     */
    private static void datesFromNow(JsonNode node, long now) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.isObject() ? node.fields() : null;
        for (int i = 0; i < node.size(); i++) {
            JsonNode child = node.isArray() ? node.get(i) : null;
            Map.Entry<String, JsonNode> field = fields != null ? fields.next() : null;
            JsonNode value = child != null ? child : field.getValue();
            Matcher m = RELATIVE.matcher(value.isTextual() ? value.asText() : "");
            if (m.matches()) {
                long amount = m.group(1) == null ? 0 : Long.parseLong(m.group(2))
                        * ("d".equals(m.group(3)) ? 86400 : "h".equals(m.group(3)) ? 3600 : 60);
                long at = now + ("-".equals(m.group(1)) ? -amount : amount);
                if (child != null) {
                    ((ArrayNode) node).set(i, Backend.NODES.numberNode(at));
                } else {
                    field.setValue(Backend.NODES.numberNode(at));
                }
            } else if (value.isContainerNode()) {
                datesFromNow(value, now);
            }
        }
    }

    // region records

    /** The seed's top-level object of that name (created empty when absent). */
    public ObjectNode object(String name) {
        JsonNode node = data.get(name);
        return node instanceof ObjectNode ? (ObjectNode) node : data.putObject(name);
    }

    /** The seed's top-level list of that name (created empty when absent). */
    public ArrayNode list(String name) {
        JsonNode node = data.get(name);
        return node instanceof ArrayNode ? (ArrayNode) node : data.putArray(name);
    }

    /** The record with that "id" in a list, or null. */
    public ObjectNode find(String list, int id) {
        for (JsonNode item : list(list)) {
            if (item.isObject() && item.path("id").asInt(Integer.MIN_VALUE) == id) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    /** The next free "id" of a list. */
    public int nextId(String list) {
        int max = 0;
        for (JsonNode item : list(list)) {
            max = Math.max(max, item.path("id").asInt());
        }
        return max + 1;
    }

    public ObjectNode site() {
        return object("site");
    }

    /**
     * The site a host name is: one of the seed's further "sites" (the fields it sets over the main site's)
     * when it names that host, else the main site.
     */
    public ObjectNode site(String host) {
        for (ObjectNode other : Backend.list(list("sites"))) {
            for (JsonNode name : other.path("hostnames")) {
                if (name.asText().equalsIgnoreCase(host)) {
                    ObjectNode site = site().deepCopy();
                    site.setAll(other);
                    return site;
                }
            }
        }
        return site();
    }

    /** Sends a mail or an SMS: it goes into that list of the store and is shown on the console. */
    public ObjectNode send(String list, String to, String text) {
        ObjectNode message = list(list).addObject();
        message.put("to", to);
        message.put("text", text);
        System.err.println("backend: " + ("mails".equals(list) ? "mail" : "SMS") + " to " + to + ": " + text);
        return message;
    }

    public ObjectNode user(int id) {
        return find("users", id);
    }

    public ObjectNode userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (ObjectNode user : Backend.list(list("users"))) {
            if (user.path("email").asText().equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    public ObjectNode unit(int id) {
        return find("units", id);
    }

    public ObjectNode userType(int id) {
        return find("user_types", id);
    }

    // endregion

    // region tokens

    private long authSetting(String name, long fallback) {
        return object("auth").path(name).asLong(fallback);
    }

    /** Lifetime of a new token (seed auth.token_ttl_seconds, default 30 days). */
    public long tokenTtlSeconds() {
        return authSetting("token_ttl_seconds", 30L * 24 * 3600);
    }

    /** How long after its expiry a token can still be renewed (seed auth.renew_window_seconds). */
    public long renewWindowSeconds() {
        return authSetting("renew_window_seconds", 14L * 24 * 3600);
    }

    /** Issues a new random token for the user, valid for tokenTtlSeconds from now. */
    public Session issueToken(int userId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        Session session = new Session(token.toString(), userId, System.currentTimeMillis() + tokenTtlSeconds() * 1000L);
        sessions.put(session.token, session);
        return session;
    }

    /** The session of a token (expired ones included), or null for an unknown token. */
    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void revoke(String token) {
        sessions.remove(token);
    }

    /**
     * Notes that the user passed the password step and now owes the second-factor code: the one sent to
     * them (an SMS), or null when their authenticator app makes it.
     */
    public void awaitSecondFactor(String email, String sentCode) {
        long window = authSetting("two_factor_window_seconds", 600);
        pendingSecondFactor.put(email.toLowerCase(), new Object[] {System.currentTimeMillis() + window * 1000L, sentCode});
    }

    /** Whether a login of that e-mail is waiting for its code (and still in time). */
    public boolean awaitsSecondFactor(String email) {
        Object[] pending = email == null ? null : pendingSecondFactor.get(email.toLowerCase());
        return pending != null && (Long) pending[0] > System.currentTimeMillis();
    }

    /** The code sent for the waiting login of that e-mail, or null. */
    public String sentCode(String email) {
        Object[] pending = pendingSecondFactor.get(email.toLowerCase());
        return pending == null ? null : (String) pending[1];
    }

    public void secondFactorDone(String email) {
        pendingSecondFactor.remove(email.toLowerCase());
    }

    // endregion
}
