/*
 * Routes several callback interfaces through one object: each constructor stores a target and a
 * type code, and each interface method casts the target back to the class it expects. Only runTask
 * and then(Task) switch on the type. logEvent, then(Object), onChanged and onComplete cast without
 * checking it, so an instance must only be handed to the callback that matches its constructor's
 * target. The largest path, onComplete, runs after a remote config fetch on the splash screen. It
 * starts activation, reads ad priorities and the app-open flag, writes them through PrefManager
 * and then lets the splash screen navigate.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import activation.ActivateStep;
import admobads.AdmobBannerAds;
import analytics.EventLogger;
import app.databinding.SelectedImagesBinding;
import app.media.loader.GalleryRepository;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.ImagesLoaderActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.SplashActivity;
import config.ConfigSnapshot;
import config.ConfigStorage;
import config.ConfigStore;
import config.ValueReader;
import eventbridge.ForwardingEventLogger;
import events.EventHub;
import experiments.ExperimentException;
import gallery.LoaderAdapter;
import logging.CrashLogger;
import prefs.PrefManager;
import remoteconfig.RemoteConfig;
import reporting.BackgroundWork;
import reporting.QueuedReport;
import reporting.ReportUploader;
import scheduling.CleanupWork;
import scheduling.UploadWork;
import sync.SyncGuard;
import transport.Destination;
import workers.Rescheduler;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import kotlin.jvm.internal.Intrinsics;

// Shared callback object; the constructor used sets the type, which selects what each method does with the target.
public final class CallbackHub implements
        Observer,
        EventHub.Listener,
        SyncGuard.GuardedWork,
        EventLogger,
        Continuation,
        SuccessContinuation,
        OnCompleteListener<Void> {

    /**
     * Set once by the constructor. Case labels below compare against it: 3, 4, 8 and 9 are
     * matched, and every other value falls to the default branch of each switch.
     */
    public final int type;
    /**
     * Held as Object and cast back by whichever method runs. If its runtime class differs from
     * that method's cast, the call throws ClassCastException.
     */
    public final Object target;

    public CallbackHub(ImagesLoaderActivity activity) {
        this.type = 0;
        this.target = activity;
    }

    public CallbackHub(SplashActivity activity) {
        this.type = 1;
        this.target = activity;
    }

    public CallbackHub(AdmobBannerAds ads) {
        this.type = 2;
        this.target = ads;
    }

    public CallbackHub(UploadWork task) {
        this.type = 3;
        this.target = task;
    }

    public CallbackHub(CleanupWork task) {
        this.type = 4;
        this.target = task;
    }

    public CallbackHub(Rescheduler m) {
        this.type = 5;
        this.target = m;
    }

    public CallbackHub(ForwardingEventLogger logger) {
        this.type = 7;
        this.target = logger;
    }

    public CallbackHub(ReportUploader uploader) {
        this.type = 8;
        this.target = uploader;
    }

    public CallbackHub(CountDownLatch latch) {
        this.type = 9;
        this.target = latch;
    }

    public CallbackHub(RemoteConfig remoteConfig) {
        this.type = 10;
        this.target = remoteConfig;
    }

    public CallbackHub(ConfigFetchHandler.FetchResponse response) {
        this.type = 11;
        this.target = response;
    }

    /**
     * Passes the event unchanged to the delegate of the ForwardingEventLogger target, so it only
     * works on an instance built with that constructor.
     */
    @Override
    public void logEvent(String eventName, Bundle params) {
        ((ForwardingEventLogger) target).delegate.logEvent(eventName, params);
    }

    /**
     * Type 3 uploads and type 4 cleans up, each returning that call's result. Every other type is
     * treated as a Rescheduler: each loaded destination is scheduled with argument 1, and the
     * method returns null.
     */
    @Override
    public Object runTask() {
        switch (type) {
            case 3:
                return ((UploadWork) target).upload();
            case 4:
                return ((CleanupWork) target).cleanUp();
            default: {
                Rescheduler manager = (Rescheduler) target;
                for (Destination state : manager.store.loadDestinations()) {
                    manager.scheduler.schedule(state, 1);
                }
                return null;
            }
        }
    }

    /**
     * Ignores the incoming value and returns an already completed task holding the FetchResponse
     * from the constructor, so the chain continues with that same response whatever snapshot
     * arrived.
     */
    @Override
    public Task then(Object task) {
        ConfigFetchHandler.FetchResponse result =
                (ConfigFetchHandler.FetchResponse) target;
        ConfigSnapshot snapshot = (ConfigSnapshot) task;
        return Tasks.forResult(result);
    }

    /**
     * Observes a Boolean load flag on ImagesLoaderActivity. A null value makes
     * checkNotNullParameter throw, false does nothing, and true fills the adapter and hides the
     * spinner.
     */
    @Override
    public void onChanged(Object result) {
        ImagesLoaderActivity s = (ImagesLoaderActivity) target;
        Boolean isLoaded = (Boolean) result;

        Intrinsics.checkNotNullParameter(isLoaded, "it");

        if (isLoaded) {
            LoaderAdapter adapter = s.mAdapterImages;
            // A null adapter or binding means the activity's properties were not set yet, so this
            // throws instead of continuing.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapterImages");
                throw null;
            }

            // The adapter gets the current GalleryRepository.mainImages before the progress bar is
            // hidden.
            adapter.submitList(GalleryRepository.mainImages);

            SelectedImagesBinding binding = s.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.loadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a finished task into a result for the next step. Type 8 yields a Boolean upload
     * outcome, type 9 releases a latch and yields null, and any other type is handled as a remote
     * config fetch.
     */
    @Override
    public Object then(Task task) {
        switch (type) {
            case 8: {
                ReportUploader s = (ReportUploader) target;
                Objects.requireNonNull(s);
                // On success the enqueued report's file is deleted. True is returned even when
                // deletion fails, which is only logged as a warning. On failure the file is left
                // alone and false is returned.
                if (task.isSuccessful()) {
                    QueuedReport report = (QueuedReport) task.getResult();
                    CrashLogger c = CrashLogger.INSTANCE;
                    c.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
                    File file = report.getFile();
                    if (file.delete()) {
                        c.debug("Deleted report file: " + file.getPath());
                    } else {
                        c.warn("Crashlytics could not delete report file: " + file.getPath());
                    }
                    return true;
                }
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return false;
            }

            // Counting the latch down lets a thread waiting on it continue once this task has
            // finished, whatever its outcome.
            case 9: {
                CountDownLatch latch = (CountDownLatch) target;
                ExecutorService es = BackgroundWork.EXECUTOR;
                latch.countDown();
                return null;
            }

            // On a failed task this returns false before touching the cache, so the stored config
            // stays in place.
            default: {
                RemoteConfig remoteConfig = (RemoteConfig) target;
                Objects.requireNonNull(remoteConfig);

                if (!task.isSuccessful()) {
                    return false;
                }

                // Clear the cached config and delete its file
                ConfigStore store = remoteConfig.fetchedStore;
                // Each object is locked on its own while it changes. The fetched store's cached
                // task becomes one already completed with null, and then the storage file is
                // deleted.
                synchronized (store) {
                    store.cachedTask = Tasks.forResult(null);
                }
                ConfigStorage storage = store.storage;
                synchronized (storage) {
                    storage.context.deleteFile(storage.fileName);
                }

                // A null result skips the experiment update but still returns true.
                if (task.getResult() != null) {
                    JSONArray experiments = ((ConfigSnapshot) task.getResult()).experiments;
                    // Experiments are replaced only when a tracker exists. A parse or update error
                    // is logged and does not change the true result.
                    if (remoteConfig.experimentTracker != null) {
                        try {
                            List<Map<String, String>> list = RemoteConfig.parseExperiments(experiments);
                            remoteConfig.experimentTracker.replaceExperiments(list);
                        } catch (JSONException e) {
                            Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                        } catch (ExperimentException e) {
                            Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                        }
                    }
                } else {
                    Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                }

                return true;
            }
        }
    }

    /**
     * Runs when the remote config fetch task completes, successful or not.
     */
    @Override
    public void onComplete(Task<Void> task) {
        onRemoteConfigFetched(task);
    }

    /**
     * The target must be a SplashActivity whose remoteConfig and adConfig are set before a
     * successful task arrives; otherwise an uninitialized-property exception is thrown.
     * navigateAfterDelay runs after both outcomes, and on failure nothing else happens.
     */
    public void onRemoteConfigFetched(Task it) {
        SplashActivity a = (SplashActivity) target;

        Intrinsics.checkNotNullParameter(it, "it");

        if (it.isSuccessful()) {
            RemoteConfig remoteConfig = a.remoteConfig;
            if (remoteConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }

            // Activation is chained on the remote config executor and is not awaited, so the reads
            // below use whatever the activated store holds when they run.
            Task<ConfigSnapshot> fetched = remoteConfig.fetchedStore.get();
            Task<ConfigSnapshot> activated = remoteConfig.activatedStore.get();
            Tasks.whenAllComplete(fetched, activated).continueWithTask(remoteConfig.executor, new ActivateStep(remoteConfig, fetched, activated));

            RemoteConfig remoteConfig2 = a.remoteConfig;
            if (remoteConfig2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }

            // The long is narrowed with an int cast. Both priorities are stored as read,
            // but only 0, 1 or 2 reach the preference writes below. Any other value, such as 3,
            // leaves the stored priority unchanged.
            a.interstitialPriority = (int) remoteConfig2.getLong("priorityInterstitial");
            RemoteConfig remoteConfig3 = a.remoteConfig;
            if (remoteConfig3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }

            a.smallNativePriority = (int) remoteConfig3.getLong("prioritySmallNative");
            RemoteConfig remoteConfig4 = a.remoteConfig;
            if (remoteConfig4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }

            ValueReader f = remoteConfig4.valueReader;
            // getString throws JSONException when the key is absent, and that case is turned into
            // null so the lookup falls through to the defaults.
            ConfigSnapshot activeConfig = ValueReader.getSnapshot(f.activatedStore);
            String t;
            if (activeConfig != null) {
                try {
                    t = activeConfig.values.getString("showAppOpenAd");
                } catch (JSONException e) {
                    t = null;
                }
            } else {
                t = null;
            }

            // Read "showAppOpenAd" as a boolean: the activated value first, then the default one
            boolean onboardingEnabled;
            resolve: {
                // Only an activated value that matches one of the patterns is reported through
                // notifyRead. A value matching neither pattern drops to the defaults below.
                if (t != null) {
                    if (ValueReader.TRUE_PATTERN.matcher(t).matches()) {
                        f.notifyRead("showAppOpenAd", ValueReader.getSnapshot(f.activatedStore));
                        onboardingEnabled = true;
                        break resolve;
                    }
                    if (ValueReader.FALSE_PATTERN.matcher(t).matches()) {
                        f.notifyRead("showAppOpenAd", ValueReader.getSnapshot(f.activatedStore));
                        onboardingEnabled = false;
                        break resolve;
                    }
                }

                // Values taken from the defaults are not reported through notifyRead. A missing
                // default, or one matching neither pattern, is logged and resolves to false.
                ConfigSnapshot defaultConfig = ValueReader.getSnapshot(f.defaultsStore);
                String t2;
                if (defaultConfig != null) {
                    try {
                        t2 = defaultConfig.values.getString("showAppOpenAd");
                    } catch (JSONException e) {
                        t2 = null;
                    }
                } else {
                    t2 = null;
                }

                if (t2 != null) {
                    if (ValueReader.TRUE_PATTERN.matcher(t2).matches()) {
                        onboardingEnabled = true;
                    } else {
                        if (!ValueReader.FALSE_PATTERN.matcher(t2).matches()) {
                            ValueReader.logMissingValue("showAppOpenAd", "Boolean");
                        }
                        onboardingEnabled = false;
                    }
                } else {
                    ValueReader.logMissingValue("showAppOpenAd", "Boolean");
                    onboardingEnabled = false;
                }
            }

            a.onboardingEnabled = onboardingEnabled;

            PrefManager priorityInterstitial;
            // Each case writes the same number it matched. For example, a remote value of 2 stores
            // priority 2, while any value outside 0 to 2 skips the write.
            switch (a.interstitialPriority) {
                case 0:
                    priorityInterstitial = a.adConfig;
                    if (priorityInterstitial == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                    priorityInterstitial.setPriorityInterstitial(0);
                    break;

                case 1:
                    priorityInterstitial = a.adConfig;
                    if (priorityInterstitial == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                    priorityInterstitial.setPriorityInterstitial(1);
                    break;

                case 2:
                    priorityInterstitial = a.adConfig;
                    if (priorityInterstitial == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                    priorityInterstitial.setPriorityInterstitial(2);
                    break;
            }

            PrefManager smallNative;
            switch (a.smallNativePriority) {
                case 0:
                    smallNative = a.adConfig;
                    if (smallNative == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                    smallNative.setPrioritySmallNative(0);
                    break;

                case 1:
                    smallNative = a.adConfig;
                    if (smallNative == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                    smallNative.setPrioritySmallNative(1);
                    break;

                case 2:
                    smallNative = a.adConfig;
                    if (smallNative == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                    smallNative.setPrioritySmallNative(2);
                    break;
            }

            boolean showAppOpenAd = a.onboardingEnabled;
            // The flag is written on both branches, and the return in the else branch cannot run
            // because showAppOpenAd is false there.
            if (showAppOpenAd) {
                smallNative = a.adConfig;
                if (smallNative == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                    throw null;
                }
                smallNative.editor.putBoolean("appOpenAd", true);
            } else {
                if (showAppOpenAd) {
                    return;
                }
                smallNative = a.adConfig;
                if (smallNative == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                    throw null;
                }
                smallNative.editor.putBoolean("appOpenAd", false);
            }

            // Reached on both branches, so the appOpenAd value written just above is committed
            // either way before navigation.
            smallNative.editor.commit();
        }

        a.navigateAfterDelay();
    }
}
