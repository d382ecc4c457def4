/*
 * Keeps one process-wide list of listener objects, created when the class loads; the list accepts
 * any object and does no dispatching itself.
 */
package common;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens and tools that follow the store's installs while they are open (the store detail
 * screen adds itself; the crop tool leaves on hide).
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    public final List<Object> listeners = new ArrayList<>();

    public static EventBus getInstance() {
        return instance;
    }
}
