/*
 * Talks to a REST matching service for the selected topic. The public entry points wrap each
 * operation in an AsyncTask that shows a ProgressDialog on the current activity. The
 * package-private methods do the blocking OkHttp calls and turn every outcome into a MatchResult
 * or MatchStatus. Each URL starts from a base URL taken from resources: its {$environmentKind}
 * placeholder is replaced by the environment name, then the path is formatted with the topic and
 * profile id. Creating and connecting a profile send an access key made with CoreUtils.sha256Hex
 * over the version name plus Unix seconds. Update, matches and messages hash the person secret
 * instead, and connectWithToken writes that secret onto the profile, so those calls only work
 * after a connect. dispatchResult sends each result to the MatchCallback method for its request
 * type.
 */
package de.elmenex.messeapp.core.match;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.linktable.LinkPersonMatchCategory;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.FileDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.sql.SQLException;
import java.util.AbstractMap.SimpleEntry;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Kommunikation mit dem Matchingsystem
 */
public class MatchCommunicator {
  private static final String LOG_TAG = "Match Communicator";
  /**
   * Timeouts in seconds, applied to the new OkHttpClient that each request method builds; all
   * three are 20, so the order in which they are applied makes no difference.
   */
  private static final int CONNECT_TIMEOUT_SECONDS = 20;
  private static final int READ_TIMEOUT_SECONDS = 20;
  private static final int WRITE_TIMEOUT_SECONDS = 20;
  /**
   * The %s slots are filled in order: first the selected topic, then the remote profile id (for
   * MESSAGE_PATH, the target id). PROFILE_PATH takes the topic only.
   */
  private static final String PROFILE_PATH = "/rest/match/topic/%s/profile";
  private static final String PROFILE_PERSON_PATH = "/rest/match/topic/%s/profile/%s";
  private static final String CONNECTION_PATH = "/rest/match/topic/%s/profile/%s/connection";
  private static final String MATCHES_PATH = "/rest/match/topic/%s/profile/%s/matches";
  private static final String MESSAGE_PATH = "/rest/match/topic/%s/profile/%s/message";

  /**
   * Registriert ein neues Matchingprofil.
   */
  public static void register(MatchCallback callback, String mail) {
    // Passes only the mail with CREATE; there is no profile or token yet. If building or starting
    // the task throws, the error is only logged, and the callback is then never called from here.
    try {
      AsyncTask<Void, Void, MatchResult> task = createRequestTask(callback, null, mail, null, MatchRequestType.CREATE);
      task.execute();
    } catch (Exception e) {
      Log.e(LOG_TAG, "registerMatchProfile failed", e);
    }
  }

  /**
   * Bestaetigt ein bereits im Cloud-System vorhandens Matchingprofil.
   */
  public static void confirmProfile(MatchCallback callback, MatchUserProfile matchProfile, String token) {
    try {
      // CONNECT carries the stored profile and the token the user entered; mail stays null.
      AsyncTask<Void, Void, MatchResult> task = createRequestTask(callback, matchProfile, null, token, MatchRequestType.CONNECT);
      task.execute();
    } catch (Exception e) {
      Log.e(LOG_TAG, "confirmMatchProfile failed", e);
    }
  }

  /**
   * Loads the first stored MatchUserProfile whose topic column equals the selected topic and
   * pushes it to the server. If there is none, queryForFirst returns null and updateProfile only
   * logs a warning. Only SQLException is caught here.
   */
  public static void updateStoredProfile() {
    try {
      Dao<MatchUserProfile, String> profileDao = CoreApplication.getAppComponent().activity().getDatabaseHelper().getDao(MatchUserProfile.class);
      QueryBuilder<MatchUserProfile, String> qb = profileDao.queryBuilder();
      qb.where().eq("topic", AppSettings.getInstance().selectedTopic);
      PreparedQuery<MatchUserProfile> findQuery = qb.prepare();
      MatchUserProfile dbMatchPerson = profileDao.queryForFirst(findQuery);
      updateProfile(dbMatchPerson);
    } catch (SQLException e) {
      Log.e(LOG_TAG, "updateMatchProfile failed", e);
    }
  }

  /**
   * Aktualisiert das im Parameter uebergebene Matchprofil im Cloud-System.
   */
  public static void updateProfile(MatchUserProfile matchProfile) {
    // The person secret is set only by a successful connect, and the PUT derives its access key
    // from it, so a profile without a secret is not sent.
    if (matchProfile != null && matchProfile.getPersonSecret() != null) {
      try {
        // UPDATE passes no callback; dispatchResult ignores UPDATE in any case, so the caller gets
        // no feedback.
        AsyncTask<Void, Void, MatchResult> task = createRequestTask(null, matchProfile, null, null, MatchRequestType.UPDATE);
        task.execute();
      } catch (Exception e) {
        Log.e(LOG_TAG, "updateMatchProfile failed", e);
      }
    } else {
      Log.w(LOG_TAG, "updateMatchProfile: Es wurde noch kein Matchprofil angelegt");
    }
  }

  /**
   * Fragt die vom Cloud-System berechneten, passenden Matchpersonen des uebergebenen Matchingprofils ab.
   */
  public static void fetchMatchingPersons(MatchUserProfile matchProfile, MatchCallback callback) {
    // Same guard as updateProfile, because the matches request also hashes the person secret.
    if (matchProfile != null && matchProfile.getPersonSecret() != null) {
      try {
        AsyncTask<Void, Void, MatchResult> task = createRequestTask(callback, matchProfile, null, null, MatchRequestType.GET_MATCHES);
        task.execute();
      } catch (Exception e) {
        Log.e(LOG_TAG, "fetchMatchingPersons failed",e);
      }
    } else {
      Log.w(LOG_TAG, "fetchMatchingPersons: Es wurde noch kein Matchprofil angelegt");
    }
  }

  /**
   * Schickt eine Nachricht an eine Matchperson beim serverseitigen Email-Service.
   *
   * @param matchProfile (from)
   */
  public static void sendMessage(MatchListener listener, MatchUserProfile matchProfile, String to, String message) {
    try {
      // Message sending goes through MatchMailTask with a MatchListener rather than
      // MatchRequestTask and MatchCallback; the dialog belongs to the current activity.
      ProgressDialog progressDialog = new ProgressDialog(CoreApplication.getAppComponent().activity());
      MatchMailTask processMessageSendingHelper = new MatchMailTask(progressDialog, matchProfile, to, message, listener);
      processMessageSendingHelper.execute();
    } catch (Exception e) {
      Log.e(LOG_TAG, "sendMessage failed", e);
    }
  }

  /**
   * Builds the task but does not start it; a new ProgressDialog bound to the current activity is
   * created for every request.
   */
  private static AsyncTask<Void, Void, MatchResult> createRequestTask(MatchCallback callback, MatchUserProfile matchProfile, String mail, String token, MatchRequestType matchRequestType) {
    ProgressDialog progressDialog = new ProgressDialog(CoreApplication.getAppComponent().activity());
    return new MatchRequestTask(matchRequestType, progressDialog, mail, matchProfile, token, callback);
  }

  /**
   * Maps each request type to its progress text from string resources. Every enum constant has a
   * case, so the empty default is always overwritten; only UPDATE yields null.
   */
  static String getRequestMessage(MatchRequestType matchRequestType) {
    String message = "";
    switch (matchRequestType) {
      case CREATE:
        message = CoreUtils.getResString(StringResourceIds.user_profile_match_request_token_message);
        break;
      case UPDATE:
        message = null;
        break;
      case CONNECT:
        message = CoreUtils.getResString(StringResourceIds.user_profile_match_connect_profile_message);
        break;
      case GET_MATCHES:
        message = CoreUtils.getResString(StringResourceIds.user_profile_match_update_persons_message);
        break;
      case SEND_MAIL:
        message = CoreUtils.getResString(StringResourceIds.message_sending);
        break;
    }
    return message;
  }

  /**
   * Blocking. On success result.person holds the new remote id and the given mail. A blank id
   * counts as INTERNAL_ERROR, a 403 as MATCH_REGISTRATION_NOT_ALLOWED and a socket timeout as
   * CONNECTION_TIMEOUT. The specific catches must come before catch (Exception), or they would
   * never be reached.
   */
  static MatchResult registerByMail(String mail) {
    MatchResult result = new MatchResult();
    try {
      result.person = new Person();
      result.person.setId(createRemoteProfile(mail));
      result.person.setMail(mail);
      if (CoreUtils.isBlank(result.person.getId())) {
        result.status = MatchStatus.INTERNAL_ERROR;
      } else {
        result.status = MatchStatus.OK;
      }
    } catch (MatchRegistrationException e) {
      result.status = MatchStatus.MATCH_REGISTRATION_NOT_ALLOWED;
    } catch (SocketTimeoutException e) {
      Log.w(LOG_TAG, "timeout", e);
      result.status = MatchStatus.CONNECTION_TIMEOUT;
    } catch (Exception e) {
      Log.e(LOG_TAG, "error", e);
      result.status = MatchStatus.INTERNAL_ERROR;
    }
    return result;
  }

  /**
   * A null pair means the server answered 403, which maps to WRONG_TOKEN. On OK, connectWithToken
   * has already stored the secret on matchProfile, and dispatchResult reads it from there.
   */
  static MatchResult connectWithProfile(MatchUserProfile matchProfile, String token) {
    MatchResult result = new MatchResult();
    try {
      SimpleEntry<Person, List<String>> pair = connectWithToken(matchProfile, token);
      if (pair == null) {
        result.status = MatchStatus.WRONG_TOKEN;
      } else {
        result.person = pair.getKey();
        result.interests = pair.getValue();
        result.status = MatchStatus.OK;
      }
    } catch (SocketTimeoutException e) {
      Log.w(LOG_TAG, "timeout", e);
      result.status = MatchStatus.CONNECTION_TIMEOUT;
    } catch (Exception e) {
      Log.e(LOG_TAG, "error", e);
      result.status = MatchStatus.INTERNAL_ERROR;
    }
    return result;
  }

  /**
   * Reports OK whenever putProfile returns without an exception, whatever the HTTP status; only a
   * 200 also sets the PROFILE_SYNCED preference.
   */
  static MatchResult syncProfile(MatchUserProfile matchProfile) {
    MatchResult result = new MatchResult();
    try {
      putProfile(matchProfile);
      result.status = MatchStatus.OK;
    } catch (SocketTimeoutException e) {
      Log.w(LOG_TAG, "timeout", e);
      result.status = MatchStatus.CONNECTION_TIMEOUT;
    } catch (Exception e) {
      Log.e(LOG_TAG, "error", e);
      result.status = MatchStatus.INTERNAL_ERROR;
    }
    return result;
  }

  /**
   * On any exception result.matches stays null, so callers may use it only when the status is OK.
   */
  static MatchResult fetchMatches(MatchUserProfile matchProfile) {
    MatchResult result = new MatchResult();
    try {
      result.matches = requestMatches(matchProfile);
      result.status = MatchStatus.OK;
    } catch (SocketTimeoutException e) {
      Log.w(LOG_TAG, "timeout", e);
      result.status = MatchStatus.CONNECTION_TIMEOUT;
    } catch (Exception e) {
      Log.e(LOG_TAG, "error", e);
      result.status = MatchStatus.INTERNAL_ERROR;
    }
    return result;
  }

  /**
   * personSecret goes into the JSON only to reach sendMessageRequest, which removes it and hashes
   * it; id becomes the personId header and also stays in the body. IOException and JSONException
   * reach the caller.
   */
  static MatchStatus sendPersonMessage(MatchUserProfile matchProfile, String targetId, String msg) throws IOException, JSONException {
    JSONObject json = new JSONObject();
    json.put("msg", msg);
    json.put("personSecret", matchProfile.getPersonSecret());
    json.put("id", matchProfile.getMatchId());

    String baseUrl = CoreUtils.getResString(StringResourceIds.url_match_rest_api) + MESSAGE_PATH;
    // The resource URL carries a {$environmentKind} placeholder. It is replaced before
    // String.format fills topic and target id into the path's %s slots.
    baseUrl = baseUrl.replace("{$environmentKind}", AppSettings.getInstance().environmentName);
    String url = String.format(Locale.US, baseUrl, AppSettings.getInstance().selectedTopic, targetId);
    Response response = sendMessageRequest(url, json);
    int status = response.code();
    response.close();
    // Any 2xx counts as success: 204 gives OK, while 403 or 500 give INTERNAL_ERROR.
    return (200 <= status && status < 300) ? MatchStatus.OK : MatchStatus.INTERNAL_ERROR;
  }

  // create a remote profile for specified mail, throws MatchRegistrationException if registration is forbidden
  private static String createRemoteProfile(String mail) throws IOException, JSONException, MatchRegistrationException {
    String baseUrl = CoreUtils.getResString(StringResourceIds.url_match_rest_api) + PROFILE_PATH;
    baseUrl = baseUrl.replace("{$environmentKind}", AppSettings.getInstance().environmentName);
    String url = String.format(Locale.US, baseUrl, AppSettings.getInstance().selectedTopic);
    JSONObject json = new JSONObject();
    json.put("email", mail);
    json.put("lang", CoreUtils.getResString(StringResourceIds.language));
    // No secret exists yet, so postRequest authenticates with the version name; the body holds the
    // email and the language resource.
    Response response = postRequest(url, json);
    try {
      int status = response.code();
      // 403 is checked before the body is read. Any other status goes on to JSON parsing, where a
      // missing profileId throws JSONException.
      if (status == HttpURLConnection.HTTP_FORBIDDEN) {
        throw new MatchRegistrationException();
      }
      InputStream stream = FileDownloader.decodeStream(response.body().byteStream());
      JSONTokener tokener = CoreUtils.readJsonStream(stream);
      JSONObject obj = new JSONObject(tokener);
      String profileId = obj.getString("profileId");
      return profileId;
    } finally {
      // Runs on every path, including the MatchRegistrationException thrown for 403, so the
      // response is always closed.
      response.close();
    }
  }

  // returns null if wrong token is provided
  private static SimpleEntry<Person, List<String>> connectWithToken(MatchUserProfile matchProfile, String token) throws IOException, JSONException {
    String baseUrl = CoreUtils.getResString(StringResourceIds.url_match_rest_api) + CONNECTION_PATH;
    baseUrl = baseUrl.replace("{$environmentKind}", AppSettings.getInstance().environmentName);
    String url = String.format(Locale.US, baseUrl, AppSettings.getInstance().selectedTopic, matchProfile.getMatchId());
    JSONObject json = new JSONObject();
    json.put("userToken", token);
    Response response = postRequest(url, json);
    JSONObject result;
    try {
      int status = response.code();
      // 403 means the token was rejected; the method returns null without reading the body.
      if (status == HttpURLConnection.HTTP_FORBIDDEN) {
        return null;
      }
      InputStream stream = FileDownloader.decodeStream(response.body().byteStream());
      JSONTokener tokener = CoreUtils.readJsonStream(stream);
      result = new JSONObject(tokener);
    } finally {
      // The response is closed before the parsed JSON is used; everything below works only on the
      // in-memory object.
      response.close();
    }
    // optString yields an empty string when "secret" is missing. The passed profile object itself
    // is changed here, so the caller sees the secret afterwards.
    String personSecret = result.optString("secret");
    matchProfile.setPersonSecret(personSecret);
    // return profile data
    SimpleEntry<Person, List<String>> pair = new SimpleEntry<Person, List<String>>(parsePerson(result.getJSONObject("profile")), toStringList(result.getJSONObject("profile").optJSONArray("interests")));
    return pair;
  }

  private static void putProfile(MatchUserProfile matchProfile) throws IOException, JSONException {
    String baseUrl = CoreUtils.getResString(StringResourceIds.url_match_rest_api) + PROFILE_PERSON_PATH;
    baseUrl = baseUrl.replace("{$environmentKind}", AppSettings.getInstance().environmentName);
    String url = String.format(Locale.US, baseUrl, AppSettings.getInstance().selectedTopic, matchProfile.getMatchId());
    // buildProfileJson returns null after an SQLException; the put on the next line then throws,
    // and syncProfile reports that as INTERNAL_ERROR.
    JSONObject json = buildProfileJson(matchProfile);
    // The secret is added only so putRequest can remove it again and derive the access key; it is
    // not part of the sent body.
    json.put("personSecret", matchProfile.getPersonSecret());
    Response response = putRequest(url, json);
    int status = response.code();
    // Only exactly 200 marks the profile as synced; other 2xx codes, such as 204, leave the flag
    // unchanged.
    if (status == HttpURLConnection.HTTP_OK) {
      CoreUtils.getPreferences().edit().putBoolean(MatchPreferenceKeys.PROFILE_SYNCED, true).apply();
    }
    Log.d(LOG_TAG, "matchProfileUpdateStatus: " + status + " " + response.message());
    response.close();
  }

  private static Map<Person, List<String>> requestMatches(MatchUserProfile matchProfile) throws IOException, JSONException {
    Map<Person, List<String>> matches = null;
    String baseUrl = CoreUtils.getResString(StringResourceIds.url_match_rest_api) + MATCHES_PATH;
    baseUrl = baseUrl.replace("{$environmentKind}", AppSettings.getInstance().environmentName);
    String url = String.format(Locale.US, baseUrl, AppSettings.getInstance().selectedTopic, matchProfile.getMatchId());
    // Unix seconds. The key is sha256Hex(secret + seconds): with secret "abc" at second 1000 the
    // input is "abc1000".
    Long timestamp = System.currentTimeMillis() / 1000;
    String secret = matchProfile.getPersonSecret();
    String personAccessKey = CoreUtils.sha256Hex(secret + timestamp);
    // Fetch matches from REST API
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
    Request.Builder requestBuilder = new Request.Builder().url(url);
    requestBuilder.addHeader("Accept", "application/json");
    requestBuilder.addHeader("Content-type", "application/json");
    requestBuilder.addHeader("timestamp", timestamp + "");
    requestBuilder.addHeader("personAccessKey", personAccessKey);
    requestBuilder.addHeader("topicName", AppSettings.getInstance().selectedTopic);
    requestBuilder.addHeader("personId", matchProfile.getMatchId());
    requestBuilder.get();
    // The status is not checked. Whatever body arrives is parsed, and a body without a
    // matchPersons array throws JSONException.
    Response response = client.newCall(requestBuilder.build()).execute();
    InputStream stream = FileDownloader.decodeStream(response.body().byteStream());
    JSONTokener tokener = CoreUtils.readJsonStream(stream);
    JSONObject result = new JSONObject(tokener);
    response.close();
    JSONArray matchPersonsJson = result.getJSONArray("matchPersons");
    // Keyed by parsed Person; if a later entry equals an earlier key, its interests replace the
    // earlier ones.
    matches = new HashMap<>();
    for (int i = 0; i < matchPersonsJson.length(); i++) {
      JSONObject matchPersonJson = matchPersonsJson.getJSONObject(i);
      Person currentPerson = parsePerson(matchPersonJson);
      matches.put(currentPerson, toStringList(matchPersonJson.optJSONArray("interests")));
    }
    return matches;
  }

  /**
   * Returns an empty list, never null, when the array is missing; the order follows the array.
   */
  private static List<String> toStringList(JSONArray jsonArray) throws JSONException {
    List<String> matchCategoryIds = new LinkedList<>();
    if (jsonArray != null) {
      for (int i = 0; i < jsonArray.length(); i++) {
        String s = jsonArray.getString(i);
        matchCategoryIds.add(s);
      }
    }
    return matchCategoryIds;
  }

  /**
   * Returns null on SQLException instead of throwing. "location" is always the constant "fair",
   * and the person's function is sent as "position", the key parsePerson reads back.
   */
  private static JSONObject buildProfileJson(MatchUserProfile matchProfile) throws JSONException {
    JSONObject jsonObj = null;
    try {
      Person person = matchProfile.getPerson();
      CoreApplication.getAppComponent().activity().getDatabaseHelper().getDao(Person.class).refresh(person); // reload from db to make sure related data is up2date
      jsonObj = new JSONObject();
      jsonObj.put("id", matchProfile.getMatchId());
      jsonObj.put("displayName", person.getDisplayName());
      jsonObj.put("matchActive", matchProfile.isMatchActivated());
      jsonObj.put("location", "fair");
      jsonObj.put("email", person.getMail());
      jsonObj.put("phone", person.getPhone());
      jsonObj.put("company", person.getCompany());
      jsonObj.put("department", person.getDepartment());
      jsonObj.put("position", person.getFunction());
      // Interests come from the local link table, not from the profile object, so they reflect the
      // latest stored selection.
      List<String> interests = getInterestIds(matchProfile);
      JSONArray jsonArray = new JSONArray(interests);
      jsonObj.put("interests", jsonArray);
    } catch (SQLException e) {
      Log.e(LOG_TAG, "createJsonFromPerson failed", e);
      jsonObj = null;
    }
    return jsonObj;
  }

  /**
   * For each link row of the profile's person, collects its category id without the topic part;
   * the order is the order of the query result.
   */
  private static List<String> getInterestIds(MatchUserProfile matchProfile) throws SQLException {
    Dao<LinkPersonMatchCategory, String> linkPersonMatchCategoryDao = CoreApplication.getAppComponent().activity().getDatabaseHelper().getDao(LinkPersonMatchCategory.class);
    QueryBuilder<LinkPersonMatchCategory, String> personMatchCategoryQueryBuilder = linkPersonMatchCategoryDao.queryBuilder();
    Where<LinkPersonMatchCategory, String> where = personMatchCategoryQueryBuilder.where();
    where.eq("personId", matchProfile.getPerson().getId());
    PreparedQuery<LinkPersonMatchCategory> preparedQuery = personMatchCategoryQueryBuilder.prepare();
    CloseableIterator<LinkPersonMatchCategory> matchCategoryLinkIterator = linkPersonMatchCategoryDao.iterator(preparedQuery);
    List<String> interestIds = new LinkedList<>();
    while (matchCategoryLinkIterator.hasNext()) {
      LinkPersonMatchCategory currentLink = matchCategoryLinkIterator.next();
      String id = currentLink.getMatchCategory().getIdWithoutTopic();
      interestIds.add(id);
    }
    // Closing releases the database cursor that the ORMLite iterator holds open.
    matchCategoryLinkIterator.close();
    return interestIds;
  }

  /**
   * A null object yields null. id and displayName become "" when blank, while the optional contact
   * fields become null.
   */
  private static Person parsePerson(JSONObject obj) throws JSONException {
    Person result = null;
    if (obj != null) {
      result = new Person();
      result.setId(optAttribute(obj, "id", false));
      result.setDisplayName(optAttribute(obj, "displayName", false));
      result.setCompany(optAttribute(obj, "company", true));
      result.setDepartment(optAttribute(obj, "department", true));
      result.setMail(optAttribute(obj, "email", true));
      result.setPhone(optAttribute(obj, "phone", true));
      result.setFunction(optAttribute(obj, "position", true));
    }
    return result;
  }

  /**
   * A missing key gives "" from optString, which counts as blank. For example, {"company": ""}
   * with returnNullIfBlank true gives null, and {"id": ""} with false gives "" and logs a warning.
   */
  private static String optAttribute(JSONObject json, String key, boolean returnNullIfBlank) {
    String attrVal = json.optString(key);
    if (CoreUtils.isBlankOrNull(attrVal)) {
      if (returnNullIfBlank) {
        attrVal = null;
      } else {
        Log.w(LOG_TAG, String.format("forbidden null value found for attribute '%s', returning empty string", key));
        attrVal = "";
      }
    }
    return attrVal;
  }

  /**
   * Authenticates with sha256Hex(versionName + seconds) plus timestamp and topicName headers. It
   * returns the open Response, and the caller must close it.
   */
  private static Response postRequest(String urlString, JSONObject json) throws IOException {
    Long timestamp = System.currentTimeMillis() / 1000;
    String accessKey = CoreUtils.sha256Hex(AppSettings.getInstance().versionName + timestamp);
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
    Request.Builder requestBuilder = new Request.Builder().url(urlString);
    requestBuilder.addHeader("Accept", "application/json");
    requestBuilder.addHeader("Content-type", "application/json");
    requestBuilder.addHeader("timestamp", timestamp + "");
    requestBuilder.addHeader("accessKey", accessKey);
    requestBuilder.addHeader("topicName", AppSettings.getInstance().selectedTopic);
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
    requestBuilder.post(body);
    return client.newCall(requestBuilder.build()).execute();
  }

  private static Response sendMessageRequest(String urlString, JSONObject json) throws IOException {
    Long timestamp = System.currentTimeMillis() / 1000;
    // remove takes the secret out before the body is serialized, so only msg and id are sent; the
    // secret appears only inside the hash.
    String secret = (String) json.remove("personSecret");
    String personAccessKey = CoreUtils.sha256Hex(secret + timestamp);
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
    Request.Builder requestBuilder = new Request.Builder().url(urlString);
    requestBuilder.addHeader("Accept", "application/json");
    requestBuilder.addHeader("Content-type", "application/json");
    requestBuilder.addHeader("timestamp", timestamp + "");
    requestBuilder.addHeader("personAccessKey", personAccessKey);
    requestBuilder.addHeader("topicName", AppSettings.getInstance().selectedTopic);
    // Read from the body's id, which sendPersonMessage set to the sender's match id.
    requestBuilder.addHeader("personId", json.optString("id"));
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
    // Messages are sent with PUT, like profile updates.
    requestBuilder.put(body);
    return client.newCall(requestBuilder.build()).execute();
  }

  private static Response putRequest(String urlString, JSONObject json) throws IOException {
    Long timestamp = System.currentTimeMillis() / 1000;
    // Same scheme as sendMessageRequest: the JSON must contain personSecret and id, because the
    // secret is removed and hashed and id is copied into the personId header.
    String secret = (String) json.remove("personSecret");
    String personAccessKey = CoreUtils.sha256Hex(secret + timestamp);
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
    Request.Builder requestBuilder = new Request.Builder().url(urlString);
    requestBuilder.addHeader("Accept", "application/json");
    requestBuilder.addHeader("Content-type", "application/json");
    requestBuilder.addHeader("timestamp", timestamp + "");
    requestBuilder.addHeader("personAccessKey", personAccessKey);
    requestBuilder.addHeader("topicName", AppSettings.getInstance().selectedTopic);
    requestBuilder.addHeader("personId", json.optString("id"));
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
    requestBuilder.put(body);
    return client.newCall(requestBuilder.build()).execute();
  }

  /**
   * A null callback drops the result, as for UPDATE. UPDATE and SEND_MAIL never notify. On a
   * CONNECT success the secret is read from matchProfile, where connectWithToken stored it.
   */
  static void dispatchResult(MatchCallback callback, MatchUserProfile matchProfile, MatchResult result, MatchRequestType matchRequestType) {
    if (callback != null) {
      switch (matchRequestType) {
        case CREATE:
          if (result.status == MatchStatus.OK) {
            callback.onProfileCreated(result.person);
          } else {
            callback.onCreateFailed(result.status);
          }
          break;
        case CONNECT:
          if (result.status == MatchStatus.OK) {
            callback.onProfileConnected(result.person, result.interests, matchProfile.getPersonSecret());
          } else {
            callback.onConnectFailed(result.status);
          }
          break;
        case UPDATE:
          break;
        case GET_MATCHES:
          if (result.status == MatchStatus.OK) {
            callback.onMatchesFound(result.matches);
          } else {
            callback.onMatchesFailed(result.status);
          }
          break;
        case SEND_MAIL:
          break;
      }
    }
  }
}
