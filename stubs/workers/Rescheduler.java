/* Stand-in for Firebase library internals that app.callbacks.CallbackHub names (not served here): only the
 * members it calls. */
package workers;

import transport.Destination;

public class Rescheduler {
    public interface Store {
        Iterable<Destination> loadDestinations();
    }

    public interface Scheduler {
        void schedule(Destination destination, int attempt);
    }

    public Store store;
    public Scheduler scheduler;
}
