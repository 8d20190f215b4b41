// Stand-in for Amazon SNS (Simple Notification Service), the push service with which
// AwsSnsConfigurationTask registers the app's GCM token. It answers the actions the app sends,
// CreatePlatformEndpoint, GetEndpointAttributes and SetEndpointAttributes, in the SNS query protocol
// (form parameters in, XML out as the AWS SDK parses it), from the endpoints it made and their
// attributes, held in memory. It checks no request signature. Any platform application ARN of the
// form arn:aws:sns:<region>:<account>:app/GCM/<name> counts as a GCM application it has.
// Run: java stubs.sns.SnsServer [port]; the app reaches it at the url_aws_sns setting (port 8092).
package stubs.sns;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubServer;

public class SnsServer extends StubServer {

    private static final String NAMESPACE = "http://sns.amazonaws.com/doc/2010-03-31/";
    private static final Pattern APPLICATION_ARN = Pattern.compile("arn:aws:sns:([a-z0-9-]+):(\\d{12}):app/GCM/([\\w.-]+)");

    // Endpoint ARN -> its attributes (Token, Enabled, CustomUserData).
    private final Map<String, Map<String, String>> endpoints = new LinkedHashMap<>();

    public SnsServer(int port) throws IOException {
        listen(port, "/", null);
    }

    public static void main(String[] args) throws IOException {
        new SnsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8092).start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = decodeForm(exchange.getRequestURI().getRawQuery());
        params.putAll(decodeForm(new String(readAll(exchange.getRequestBody()), "UTF-8")));
        String action = String.valueOf(params.get("Action"));
        Reply reply;
        synchronized (endpoints) {
            if ("CreatePlatformEndpoint".equals(action)) {
                reply = createPlatformEndpoint(params);
            } else if ("GetEndpointAttributes".equals(action)) {
                reply = getEndpointAttributes(params);
            } else if ("SetEndpointAttributes".equals(action)) {
                reply = setEndpointAttributes(params);
            } else {
                reply = error(400, "InvalidAction", "The action " + action + " is not valid for this web service.");
            }
        }
        send(exchange, reply.status, "text/xml", reply.xml.getBytes("UTF-8"));
    }

    // As SNS: the same token on the same application gives the endpoint made for it, unless its
    // user data differ.
    private Reply createPlatformEndpoint(Map<String, String> params) {
        Matcher application = APPLICATION_ARN.matcher(String.valueOf(params.get("PlatformApplicationArn")));
        String token = params.get("Token");
        if (!application.matches()) {
            return error(400, "InvalidParameter", "Invalid parameter: PlatformApplicationArn");
        }
        if (token == null || token.isEmpty()) {
            return error(400, "InvalidParameter", "Invalid parameter: Token");
        }
        String prefix = "arn:aws:sns:" + application.group(1) + ":" + application.group(2) + ":endpoint/GCM/" + application.group(3) + "/";
        String userData = params.get("CustomUserData");
        for (Map.Entry<String, Map<String, String>> endpoint : endpoints.entrySet()) {
            if (endpoint.getKey().startsWith(prefix) && token.equals(endpoint.getValue().get("Token"))) {
                if (!String.valueOf(userData).equals(String.valueOf(endpoint.getValue().get("CustomUserData")))) {
                    return error(400, "InvalidParameter", "Invalid parameter: Token Reason: Endpoint " + endpoint.getKey()
                            + " already exists with the same Token, but different attributes.");
                }
                return ok("CreatePlatformEndpoint", "<EndpointArn>" + escape(endpoint.getKey()) + "</EndpointArn>");
            }
        }
        String endpointArn = prefix + UUID.randomUUID();
        Map<String, String> attributes = new HashMap<>();
        attributes.put("Token", token);
        attributes.put("Enabled", "true");
        // User data of any length is kept here, while SNS rejects CustomUserData longer than 2048
        // bytes.
        if (userData != null) {
            attributes.put("CustomUserData", userData);
        }
        endpoints.put(endpointArn, attributes);
        return ok("CreatePlatformEndpoint", "<EndpointArn>" + escape(endpointArn) + "</EndpointArn>");
    }

    private Reply getEndpointAttributes(Map<String, String> params) {
        Map<String, String> attributes = endpoints.get(params.get("EndpointArn"));
        if (attributes == null) {
            return error(404, "NotFound", "Endpoint does not exist");
        }
        StringBuilder entries = new StringBuilder("<Attributes>");
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            entries.append("<entry><key>").append(escape(attribute.getKey())).append("</key><value>")
                    .append(escape(attribute.getValue())).append("</value></entry>");
        }
        return ok("GetEndpointAttributes", entries.append("</Attributes>").toString());
    }

    // Attributes come as Attributes.entry.N.key / Attributes.entry.N.value, N counting from 1.
    private Reply setEndpointAttributes(Map<String, String> params) {
        Map<String, String> attributes = endpoints.get(params.get("EndpointArn"));
        if (attributes == null) {
            return error(404, "NotFound", "Endpoint does not exist");
        }
        // Any attribute name is stored as given, whereas SNS accepts only its defined endpoint
        // attributes, such as Token, Enabled and CustomUserData, and rejects others with
        // InvalidParameter.
        for (int n = 1; params.containsKey("Attributes.entry." + n + ".key"); n++) {
            attributes.put(params.get("Attributes.entry." + n + ".key"), params.get("Attributes.entry." + n + ".value"));
        }
        return ok("SetEndpointAttributes", null);
    }

    private static Reply ok(String action, String result) {
        return new Reply(200, "<" + action + "Response xmlns=\"" + NAMESPACE + "\">"
                + (result != null ? "<" + action + "Result>" + result + "</" + action + "Result>" : "")
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></" + action + "Response>");
    }

    private static Reply error(int status, String code, String message) {
        return new Reply(status, "<ErrorResponse xmlns=\"" + NAMESPACE + "\"><Error><Type>Sender</Type><Code>" + code
                + "</Code><Message>" + escape(message) + "</Message></Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>");
    }

    private static class Reply {
        final int status;
        final String xml;

        Reply(int status, String xml) {
            this.status = status;
            this.xml = xml;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
