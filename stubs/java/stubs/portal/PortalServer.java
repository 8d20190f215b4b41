/*
 * Stand-in for the visitor portal (VMP) that url_user_portal names (src/main/res/values/urls.xml:
 * http://localhost:8091/portal?method=#rest_mode&key=...&portal=...&login=...&password=...); no registry
 * serves it. It answers the calls of de.elmenex.messeapp.core.vmp.VmpCommunicator:
 *   GET  /portal?method=read&key=K&portal=P&login=L&password=MD5   -> the favourites stored for P/L
 *   POST /portal?method=write&staging=prod with the body
 *        <tradeshowPlannerData key portal login password><entry internalKey type><timestamp/></entry>...
 *        -> stores the entries as the favourites of P/L and returns them
 * Every reply is <response><code>C</code>[<tradeshowPlannerData>entries</tradeshowPlannerData>]</response>
 * with C also as the HTTP status: 200, 401 for an unknown account, a wrong password (the MD5 hex the app
 * sends) or another app key, 400 for an unknown method. Accounts are those given to addAccount (or to
 * main as portal:login:password). Built on the JDK's com.sun.net.httpserver; main serves port 8091.
 */
package stubs.portal;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import stubs.StubServer;

public class PortalServer extends StubServer {

  private final String authKey;
  /** MD5 hex of the password by "portal/login". */
  private final Map<String, String> accounts = new HashMap<>();
  /** Favourite entries as {internalKey, type, timestamp} by "portal/login". */
  private final Map<String, List<String[]>> favorites = new HashMap<>();

  /** authKey: the key the app identifies itself with (user_portal_vmp_auth_key). */
  public PortalServer(int port, String authKey) throws IOException {
    this.authKey = authKey;
    listen(port, "/portal", null);
  }

  public static void main(String[] args) throws IOException {
    PortalServer portal = new PortalServer(8091, args[0]);
    for (int i = 1; i < args.length; i++) {
      String[] account = args[i].split(":", 3);
      portal.addAccount(account[0], account[1], account[2]);
    }
    portal.start();
  }

  public synchronized void addAccount(String portal, String login, String password) {
    accounts.put(portal + "/" + login, hexDigest("MD5", password));
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    Map<String, String> query = decodeForm(exchange.getRequestURI().getRawQuery());
    int code;
    List<String[]> entries = null;
    try {
      synchronized (this) {
        if ("read".equals(query.get("method")) && exchange.getRequestMethod().equals("GET")) {
          String account = login(query.get("key"), query.get("portal"), query.get("login"), query.get("password"));
          entries = account == null ? null : favoritesOf(account);
        } else if ("write".equals(query.get("method")) && exchange.getRequestMethod().equals("POST")) {
          Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
          String account = login(root.getAttribute("key"), root.getAttribute("portal"), root.getAttribute("login"), root.getAttribute("password"));
          if (account != null) {
            entries = favoritesOf(account);
            entries.clear();
            NodeList list = root.getElementsByTagName("entry");
            for (int i = 0; i < list.getLength(); i++) {
              Element entry = (Element) list.item(i);
              NodeList timestamp = entry.getElementsByTagName("timestamp");
              entries.add(new String[] {entry.getAttribute("internalKey"), entry.getAttribute("type"),
                  timestamp.getLength() > 0 ? timestamp.item(0).getTextContent() : ""});
            }
          }
        } else {
          throw new IllegalArgumentException("unknown method " + query.get("method"));
        }
        code = entries == null ? 401 : 200;
      }
    } catch (Exception e) {
      code = 400;
    }
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><code>").append(code).append("</code>");
    if (entries != null) {
      xml.append("<tradeshowPlannerData>");
      for (String[] entry : entries) {
        xml.append("<entry internalKey=\"").append(escape(entry[0])).append("\" type=\"").append(escape(entry[1]))
            .append("\"><timestamp>").append(escape(entry[2])).append("</timestamp></entry>");
      }
      xml.append("</tradeshowPlannerData>");
    }
    xml.append("</response>");
    send(exchange, code, "text/xml; charset=utf-8", xml.toString().getBytes("UTF-8"));
  }

  /** The account key, or null if key, account or password do not fit. */
  private String login(String key, String portal, String login, String passwordMd5) {
    String account = portal + "/" + login;
    return authKey.equals(key) && passwordMd5 != null && passwordMd5.equalsIgnoreCase(accounts.get(account)) ? account : null;
  }

  private List<String[]> favoritesOf(String account) {
    if (!favorites.containsKey(account)) {
      favorites.put(account, new ArrayList<String[]>());
    }
    return favorites.get(account);
  }
}
