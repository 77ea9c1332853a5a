// Stand-in for Cobblemon's EventObservable.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EventObservable<T> {
    private final List<Map.Entry<Priority, Consumer<T>>> subscribers = new ArrayList<>();

    /**
     * Returns nothing here; Cobblemon's subscribe returns a subscription for unsubscribing.
     */
    public void subscribe(Priority priority, Consumer<T> handler) {
        subscribers.add(Map.entry(priority, handler));
        subscribers.sort(Map.Entry.comparingByKey());
    }

    public void post(T event) { subscribers.forEach(subscriber -> subscriber.getValue().accept(event)); }
}
