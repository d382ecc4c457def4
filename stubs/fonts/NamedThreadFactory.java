/* Stand-in for androidx.core.provider.RequestExecutor.DefaultThreadFactory (AndroidX core 1.5.0, package-private
 * there): threads with the given name that run at the given process priority. */
package fonts;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final int priority;

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(priority);
            runnable.run();
        }, name);
    }
}
