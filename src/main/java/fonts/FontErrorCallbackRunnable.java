package fonts;

import androidx.core.provider.FontsContractCompat;

public class FontErrorCallbackRunnable implements Runnable {
    public final FontsContractCompat.FontRequestCallback holder;
    public final int errorCode;

    public FontErrorCallbackRunnable(CallbackDispatcher callback, FontsContractCompat.FontRequestCallback holder, int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    /**
     * Passes the error code to the holder; a ResourcesCallbackAdapter passes it on to its FontCallback,
     * or does nothing when that callback is null.
     */
    @Override
    public void run() {
        this.holder.onTypefaceRequestFailed(this.errorCode);
    }
}
