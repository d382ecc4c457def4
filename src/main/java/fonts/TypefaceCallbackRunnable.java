package fonts;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/**
 * Delivers the typeface to the holder's callback. The callback argument passed to the constructor
 * is not stored.
 */
public class TypefaceCallbackRunnable implements Runnable {
    public final FontsContractCompat.FontRequestCallback holder;
    public final Typeface typeface;

    public TypefaceCallbackRunnable(CallbackDispatcher callback, FontsContractCompat.FontRequestCallback holder, Typeface typeface) {
        this.holder = holder;
        this.typeface = typeface;
    }

    /**
     * Passes the typeface to the holder; a ResourcesCallbackAdapter does nothing when its FontCallback
     * is null.
     */
    @Override
    public void run() {
        this.holder.onTypefaceRetrieved(this.typeface);
    }
}
