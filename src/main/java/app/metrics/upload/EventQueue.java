/*
 * Records events into Storage with the current time and hands them back in one batch for sending.
 */
package app.metrics.upload;

import java.util.List;
import java.util.Map;

/**
 * 事件队列
 */
public class EventQueue {
    final private Storage storage;

    EventQueue(final Storage storage) {
        this.storage = storage;
    }

    int size2() {
        return storage.events().size();
    }

    void recordEvent(final String key, final Map<String, String> segmentation, final int count,
            final double sum, final double duration) {

        final long timestamp = Utils.now();
        Utils.prepare();
        Utils.finish();

        // Only the key, segmentation and timestamp reach storage.
        storage.addEvent(key, segmentation, timestamp);
    }

    List<Event> drainEvents(){
        final List<Event> eventList = storage.events();
        // The same list that was read is passed to removeEvents, so a drained event is not
        // returned again.
        storage.removeEvents(eventList);
        return eventList;
    }
}
