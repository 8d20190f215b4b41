package de.elmenex.messeapp.core.tools;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads over HTTP with OkHttp. A response other than 2xx is an IOException, so a caller never
 * takes an error page for content.
 */
public class FileDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The body of the response; the caller closes it. User info in the URL (user:pass@host) is sent
     * as basic authentication.
     */
    public static InputStream openStream(Request request) throws IOException {
        HttpUrl url = request.url();
        if (!url.username().isEmpty()) {
            request = request.newBuilder()
                    .header("Authorization", Credentials.basic(url.username(), url.password())).build();
        }
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response.body().byteStream();
    }

    /**
     * Saves the content of url to targetPath, a path below the files path.
     */
    public static void download(String url, String targetPath) throws IOException {
        InputStream in = openStream(new Request.Builder().get().url(url).build());
        OutputStream out = null;
        try {
            out = new FileOutputStream(CoreUtils.getFilesPath() + targetPath);
            byte[] buffer = new byte[CoreUtils.BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    public static InputStream decodeStream(InputStream in) throws IOException {
        return CoreUtils.wrapDecodingStream(in);
    }
}
