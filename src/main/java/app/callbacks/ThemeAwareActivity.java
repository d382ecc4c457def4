package app.callbacks;

import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ThemeAwareActivity extends e.i_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = e.k_2.r;
        // Switches the default mode to 1 and re-applies it to every live delegate
        if (e.k_2.r != 1) {
            e.k_2.r = 1;
            // The shared delegate set is walked while holding its lock. References whose target
            // was collected return null and are skipped.
            synchronized (e.k_2.t) {
                r.b_2<WeakReference<e.k_2>> delegates = e.k_2.s;
                r.d_2 it = delegates.new a_2();
                while (it.hasNext()) {
                    e.k_2 delegate = (e.k_2) ((WeakReference) it.next()).get();
                    if (delegate != null) {
                        delegate.d();
                    }
                }
            }
        }
    }
}
