package fonts;

public class FontErrorCallbackRunnable implements Runnable {
    public final FontRequestHolder holder;
    public final int errorCode;

    public FontErrorCallbackRunnable(CallbackDispatcher callback, FontRequestHolder holder, int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    /**
     * Passes the error code to the holder's callback, or does nothing when that callback is null.
     */
    @Override
    public void run() {
        d0.h_2.c_2 fontCallback = ((e0.e_2.a_2) this.holder).a;
        if (fontCallback != null) {
            fontCallback.d(this.errorCode);
        }
    }
}
