/*
 * Pairs a store API address with its HTTP method in an immutable value; create is just a call to
 * the constructor.
 */
package photoeditor.util;

/**
 * Store API requests: the address and the method.
 */
public class ApiRequestFactory {
    public static class ApiRequest {
        public final String url;
        public final String method;

        public ApiRequest(String url, String method) {
            this.url = url;
            this.method = method;
        }
    }

    public static ApiRequest create(String url, String method) {
        return new ApiRequest(url, method);
    }
}
