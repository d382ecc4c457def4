/*
 * Builds asset addresses: http or https paths pass through, others become server/kind/path; e.g. a
 * null server, kind fonts and path a.ttf give baseUrl + "/fonts/a.ttf".
 */
package photoeditor.util;


/**
 * Turns a store path into an address: http(s) addresses stay as they are, others are
 * "<server>/<kind>/<path>" on the given server (null: AppConfig.baseUrl).
 */
public class UrlResolver {
    public static String resolve(String server, String path, String kind) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return (server != null ? server : AppConfig.baseUrl).concat("/").concat(kind).concat("/").concat(path);
    }
}
