/* Stand-in for the recents model's TaskKeyLruCache (in the HyperOS launcher): not part of MonoIcon; it keeps what is put under its key. */
package com.android.systemui.shared.recents.model;

import java.util.HashMap;
import java.util.Map;

public class TaskKeyLruCache<V> {
    private final Map<Task.TaskKey, V> entries = new HashMap<>();

    public void put(Task.TaskKey key, V value) {
        entries.put(key, value);
    }

    public V get(Task.TaskKey key) {
        return entries.get(key);
    }
}
