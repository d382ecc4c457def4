package fonts;

import android.graphics.Typeface;

/**
 * Delivers the typeface to the holder's callback. The callback argument passed to the constructor
 * is not stored.
 */
public class TypefaceCallbackRunnable implements Runnable {
    public final FontRequestHolder holder;
    public final Typeface typeface;

    public TypefaceCallbackRunnable(CallbackDispatcher callback, FontRequestHolder holder, Typeface typeface) {
        this.holder = holder;
        this.typeface = typeface;
    }

    /**
     * Does nothing when the holder's callback is null.
     */
    @Override
    public void run() {
        d0.h_2.c_2 fontCallback = ((e0.e_2.a_2) this.holder).a;
        if (fontCallback != null) {
            fontCallback.e(this.typeface);
        }
    }
}
