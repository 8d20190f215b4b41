// Stand-in for the content server of the trade-fair guide: the web service host behind the url_*
// strings of src/main/res/values/urls.xml. It serves the data the update downloads (exhibitors,
// categories, halls and stands, persons and their functions, events with their dates, special-fair
// items, the navigation with the files it names, sponsors with their images), the news, YouTube
// and Vimeo feeds and the web pages, from the files of a content folder (stubs/content). The path
// of a request names the environment and the topic, /<environment>/<topic>/<file>; what the folder
// lacks, a file or a whole topic or environment, is answered with 404, as are methods other than
// GET and HEAD. In text files, ${server} stands for the address the request was sent to, so the
// URLs inside them (navigation files, sponsor images, logos, feed links) lead back to this server.
// Run: java stubs.content.ContentServer [port] [content folder]; the app reaches it at
// http://localhost:8089.
package stubs.content;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import stubs.StubServer;

public class ContentServer extends StubServer {

    private final File root;

    public ContentServer(int port, File contentFolder) throws IOException {
        root = contentFolder.getCanonicalFile();
        // The app downloads several files at once.
        listen(port, "/", Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                new File(args.length > 1 ? args[1] : "stubs/content")).start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        int status = 200;
        String type = "text/plain";
        byte[] body;
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            status = 405;
            body = (method + " is not served\n").getBytes("UTF-8");
        } else if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            status = 404;
            body = ("No such content: " + exchange.getRequestURI().getPath() + "\n").getBytes("UTF-8");
        } else {
            type = contentType(file.getName());
            body = Files.readAllBytes(file.toPath());
            if (type.startsWith("text/") || type.startsWith("application/json")) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                if (host == null) {
                    host = "localhost:" + exchange.getLocalAddress().getPort();
                }
                body = new String(body, "UTF-8").replace("${server}", "http://" + host).getBytes("UTF-8");
            }
        }
        send(exchange, status, type, "HEAD".equals(method) ? null : body);
    }

    private static String contentType(String name) {
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (suffix) {
            case "xml":
                return "text/xml; charset=UTF-8";
            case "json":
                return "application/json; charset=UTF-8";
            case "html":
                return "text/html; charset=UTF-8";
            case "js":
                return "text/javascript; charset=UTF-8";
            case "png":
                return "image/png";
            case "jpg":
                return "image/jpeg";
            case "pdf":
                return "application/pdf";
            default:
                return "application/octet-stream";
        }
    }
}
