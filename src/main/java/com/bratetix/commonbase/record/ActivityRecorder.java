/*
 * Keeps a static count of live instances for each class: record adds one, and remove takes one
 * away and drops the key when the count would reach zero. Both methods are synchronized on the
 * class because they share one map.
 */
package com.bratetix.commonbase.record;

import java.util.HashMap;

/**
 * 记录当前存活的页面，按页面类计数
 */
public class ActivityRecorder {

    private static final HashMap<Class<?>, Integer> records = new HashMap<>();

    public static synchronized void record(Class<?> cls) {
        Integer count = records.get(cls);
        records.put(cls, count == null ? 1 : count + 1);
    }

    /**
     * The class stays recorded while another instance of it is alive.
     */
    public static synchronized void remove(Class<?> cls) {
        Integer count = records.get(cls);
        // Removing a class that was never recorded does nothing, so an extra remove cannot push a
        // count below one.
        if (count == null) {
            return;
        }
        if (count <= 1) {
            records.remove(cls);
        } else {
            records.put(cls, count - 1);
        }
    }
}
