/*
 * Callback contract pairing a font name with a handler for its ListenerResult.
 */
package callbacks;

public interface FontResultListener {
    String fontName();

    void onResult(ListenerResult result);
}
