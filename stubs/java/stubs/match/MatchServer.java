/*
 * Stand-in for the matchmaking REST server that url_match_rest_api names (src/main/res/values/urls.xml:
 * http://localhost:8090/{$environmentKind}); no registry serves it. It answers the calls of
 * de.elmenex.messeapp.core.match.MatchCommunicator:
 *   POST /{env}/rest/match/topic/{topic}/profile                  {email,lang} -> {profileId}, mails a token
 *   POST /{env}/rest/match/topic/{topic}/profile/{id}/connection  {userToken}  -> {secret, profile}; 403 wrong token
 *   PUT  /{env}/rest/match/topic/{topic}/profile/{id}             profile      -> stores it
 *   GET  /{env}/rest/match/topic/{topic}/profile/{id}/matches                  -> {matchPersons:[...]}
 *   PUT  /{env}/rest/match/topic/{topic}/profile/{id}/message     {msg,id}     -> mails msg to profile {id}
 * The first two must carry accessKey = sha256(app version name + timestamp) (else 403, "registration not
 * allowed"), the others personAccessKey = sha256(secret of the personId header + timestamp) (else 403).
 * Matches are the other connected, active profiles of the same topic that share an interest category
 * with the asking one, each with the shared categories. Mails (tokens, messages) go to an outbox that
 * mailsTo reads instead of being sent. Built on the JDK's com.sun.net.httpserver; main serves port 8090.
 */
package stubs.match;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubServer;

public class MatchServer extends StubServer {

  private static final Pattern PATH = Pattern.compile(
      "/([^/]+)/rest/match/topic/([^/]+)/profile(?:/([^/]+)(?:/(connection|matches|message))?)?");
  private static final String[] FIELDS = {"displayName", "email", "phone", "company", "department", "position"};

  /** One stored profile; the fields hold the values of FIELDS. */
  private static final class Profile {
    String id;
    String token;
    String secret;
    boolean matchActive = true;
    final Map<String, String> fields = new LinkedHashMap<>();
    final List<String> interests = new ArrayList<>();
  }

  private final String appVersionName;
  private final SecureRandom random = new SecureRandom();
  /** Profiles by "env/topic/id". */
  private final Map<String, Profile> profiles = new LinkedHashMap<>();
  /** Sent mails as {to, text}. */
  private final List<String[]> outbox = new ArrayList<>();
  private int lastId;

  /** appVersionName: the version name the app signs registrations with (AppSettings.versionName). */
  public MatchServer(int port, String appVersionName) throws IOException {
    this.appVersionName = appVersionName;
    listen(port, "/", null);
  }

  public static void main(String[] args) throws IOException {
    new MatchServer(8090, args.length > 0 ? args[0] : "").start();
  }

  /** The texts of the mails sent to address, oldest first. */
  public synchronized List<String> mailsTo(String address) {
    List<String> texts = new ArrayList<>();
    for (String[] mail : outbox) {
      if (mail[0].equalsIgnoreCase(address)) {
        texts.add(mail[1]);
      }
    }
    return texts;
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    int status;
    JsonObject reply = new JsonObject();
    Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
    try {
      if (!m.matches()) {
        status = 404;
      } else {
        String scope = m.group(1) + "/" + m.group(2) + "/";
        String id = m.group(3);
        String action = m.group(4) == null ? "" : m.group(4);
        String method = exchange.getRequestMethod();
        Headers headers = exchange.getRequestHeaders();
        JsonObject body = method.equals("GET") ? new JsonObject()
            : new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject();
        synchronized (this) {
          if (id == null && method.equals("POST")) {
            status = register(scope, headers, body, reply);
          } else if (id != null && action.equals("connection") && method.equals("POST")) {
            status = connect(scope, id, headers, body, reply);
          } else if (id != null && action.isEmpty() && method.equals("PUT")) {
            status = update(scope, id, headers, body);
          } else if (id != null && action.equals("matches") && method.equals("GET")) {
            status = matches(scope, id, headers, reply);
          } else if (id != null && action.equals("message") && method.equals("PUT")) {
            status = message(scope, id, headers, body);
          } else {
            status = 405;
          }
        }
      }
    } catch (RuntimeException e) {
      status = 400;
    }
    send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
  }

  private int register(String scope, Headers headers, JsonObject body, JsonObject reply) {
    String email = text(body, "email");
    if (!signedByApp(headers)) {
      return 403;
    }
    if (email == null || !email.contains("@")) {
      return 400;
    }
    // a known address gets its profile back with a new token, as when registering again by mail
    Profile profile = null;
    for (Map.Entry<String, Profile> e : profiles.entrySet()) {
      if (e.getKey().startsWith(scope) && email.equalsIgnoreCase(e.getValue().fields.get("email"))) {
        profile = e.getValue();
      }
    }
    if (profile == null) {
      profile = new Profile();
      profile.id = String.valueOf(++lastId);
      profile.fields.put("email", email);
      profiles.put(scope + profile.id, profile);
    }
    profile.token = String.format("%06d", random.nextInt(1000000));
    outbox.add(new String[] {email, profile.token});
    reply.addProperty("profileId", profile.id);
    return 200;
  }

  private int connect(String scope, String id, Headers headers, JsonObject body, JsonObject reply) {
    Profile profile = profiles.get(scope + id);
    if (profile == null) {
      return 404;
    }
    if (!signedByApp(headers) || profile.token == null || !profile.token.equals(text(body, "userToken"))) {
      return 403;
    }
    profile.token = null;
    profile.secret = UUID.randomUUID().toString();
    reply.addProperty("secret", profile.secret);
    reply.add("profile", toJson(profile, profile.interests));
    return 200;
  }

  private int update(String scope, String id, Headers headers, JsonObject body) {
    Profile profile = signedByPerson(scope, headers);
    if (profile == null || !profile.id.equals(id)) {
      return 403;
    }
    for (String field : FIELDS) {
      profile.fields.put(field, text(body, field));
    }
    profile.matchActive = body.has("matchActive") && body.get("matchActive").getAsBoolean();
    profile.interests.clear();
    if (body.has("interests")) {
      for (JsonElement interest : body.getAsJsonArray("interests")) {
        profile.interests.add(interest.getAsString());
      }
    }
    return 200;
  }

  private int matches(String scope, String id, Headers headers, JsonObject reply) {
    Profile profile = signedByPerson(scope, headers);
    if (profile == null || !profile.id.equals(id)) {
      return 403;
    }
    JsonArray persons = new JsonArray();
    for (Map.Entry<String, Profile> e : profiles.entrySet()) {
      Profile other = e.getValue();
      if (!e.getKey().startsWith(scope) || other == profile || other.secret == null || !other.matchActive || !profile.matchActive) {
        continue;
      }
      List<String> shared = new ArrayList<>(other.interests);
      shared.retainAll(profile.interests);
      if (!shared.isEmpty()) {
        persons.add(toJson(other, shared));
      }
    }
    reply.add("matchPersons", persons);
    return 200;
  }

  private int message(String scope, String id, Headers headers, JsonObject body) {
    Profile sender = signedByPerson(scope, headers);
    Profile target = profiles.get(scope + id);
    if (sender == null || !sender.id.equals(text(body, "id"))) {
      return 403;
    }
    if (target == null || target.secret == null || text(body, "msg") == null) {
      return 404;
    }
    outbox.add(new String[] {target.fields.get("email"), text(body, "msg")});
    return 200;
  }

  private boolean signedByApp(Headers headers) {
    String timestamp = headers.getFirst("timestamp");
    return timestamp != null && hexDigest("SHA-256", appVersionName + timestamp).equals(headers.getFirst("accessKey"));
  }

  /** The profile named by the personId header, if personAccessKey was made with its secret. */
  private Profile signedByPerson(String scope, Headers headers) {
    Profile profile = profiles.get(scope + headers.getFirst("personId"));
    String timestamp = headers.getFirst("timestamp");
    if (profile == null || profile.secret == null || timestamp == null
        || !hexDigest("SHA-256", profile.secret + timestamp).equals(headers.getFirst("personAccessKey"))) {
      return null;
    }
    return profile;
  }

  private static JsonObject toJson(Profile profile, List<String> interests) {
    JsonObject json = new JsonObject();
    json.addProperty("id", profile.id);
    // unset fields are left out: the app's org.json would read a JSON null as the text "null"
    for (String field : FIELDS) {
      if (profile.fields.get(field) != null) {
        json.addProperty(field, profile.fields.get(field));
      }
    }
    JsonArray array = new JsonArray();
    for (String interest : interests) {
      array.add(new JsonPrimitive(interest));
    }
    json.add("interests", array);
    return json;
  }

  private static String text(JsonObject json, String key) {
    JsonElement value = json.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }
}
