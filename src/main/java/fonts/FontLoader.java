/*
 * Loads a Typeface for a FontRequest synchronously and caches each success under a key the caller
 * supplies. load first checks the 16-entry LRU cache, then fetches font info and reduces the fetch
 * outcome to a single status code. It builds the Typeface only when that code is 0. Each result
 * comes back in a FontResult, which holds either a typeface with status 0 or a null typeface with
 * an error code. The static block also creates, once, a single-thread executor, a lock object and
 * a map of pending consumer lists keyed by string.
 */
package fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FontLoader {
    /**
     * Holds at most 16 typefaces; the least recently used one is dropped when a 17th is added.
     */
    public static final LruCache<String, Typeface> TYPEFACE_CACHE = new LruCache<>(16);
    public static final ExecutorService EXECUTOR;
    public static final Object LOCK;
    public static final SimpleArrayMap<String, ArrayList<Consumer<FontResult>>> PENDING_REQUESTS;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory("fonts-androidx", 10);
        // With no core threads, an unbounded queue and a maximum of one thread, tasks run one at a
        // time on a single worker, which ends after 10 seconds idle.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
        LOCK = new Object();
        PENDING_REQUESTS = new SimpleArrayMap<>();
    }

    public static final class FontResult {
        public final Typeface typeface;
        public final int statusCode;

        public FontResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        @SuppressLint({"WrongConstant"})
        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }
    }

    /**
     * The cache lookup uses key alone, so a hit is returned whatever style is asked for.
     */
    public static FontResult load(String key, Context context, FontRequest request, int style) {
        Typeface cached = TYPEFACE_CACHE.get(key);
        if (cached != null) {
            return new FontResult(cached);
        }
        FontsContractCompat.FontFamilyResult fetchResult;
        try {
            // Blocking fetch with no cancellation signal; -1 is returned when the provider package
            // can't be found.
            fetchResult = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
        int status = fetchResult.getStatusCode();
        // 0 when every font loaded; 1 when no fonts came back; the first failing font's code otherwise
        // (negative codes become -3); -2 for status 1 and -3 for any other status
        int resultCode;
        if (status == 0) {
            FontsContractCompat.FontInfo[] fonts = fetchResult.getFonts();
            resultCode = 1;
            if (fonts != null && fonts.length != 0) {
                resultCode = 0;
                for (FontsContractCompat.FontInfo font : fonts) {
                    int code = font.getResultCode();
                    if (code != 0) {
                        resultCode = code < 0 ? -3 : code;
                        break;
                    }
                }
            }
        } else if (status == 1) {
            resultCode = -2;
        } else {
            resultCode = -3;
        }
        if (resultCode != 0) {
            return new FontResult(resultCode);
        }
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fetchResult.getFonts(), style);
        if (typeface != null) {
            TYPEFACE_CACHE.put(key, typeface);
            return new FontResult(typeface);
        }
        // -3 also covers a fetch that succeeded but yielded no typeface, and nothing is cached in
        // that case.
        return new FontResult(-3);
    }
}
