/*
 * Blocking HTTP access to the store server. buildUrl joins the base address, a path and the
 * encoded access token. request opens a connection, optionally writes a UTF-8 body, checks the
 * status and reads the whole answer as one UTF-8 string.
 */
package photoeditor.util;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


/**
 * Calls the store server (AppConfig.baseUrl).
 */
public class HttpHelper {
    /** The address of an API path with the user's access token as its first parameter. */
    public static String buildUrl(String path, String accessToken) {
        // The token is URI-encoded so characters such as & or = cannot split the query; the path
        // must not already carry a query, as a second ? would follow.
        return AppConfig.baseUrl.concat(path).concat("?access_token=").concat(Uri.encode(accessToken));
    }

    /** Sends the request (body may be null) and returns the answer; throws when there is none. */
    public static String request(String url, String method, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status of 400 or above becomes an IOException, so an error body is never
            // returned as an answer.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the stream in 8 KiB chunks into memory until read stops returning data.
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
                return answer.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every throw, so each call releases its own connection.
            connection.disconnect();
        }
    }
}
