package com.tencent.mtt.base.stat;

import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts actions and events until the stat requests upload them.
 */
public class StatManager implements IStatisticsModuleService {
    private static final StatManager sInstance = new StatManager();

    private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    public static StatManager getInstance() {
        return sInstance;
    }

    public synchronized void recordAction(String action) {
        counts.merge(action, 1, Integer::sum);
    }

    public void reportEvent(String event) {
        recordAction(event);
    }

    @Override
    public void onStatEntryType(String url, int entryType) {
        recordAction("ENTRY_" + entryType);
    }

    /** What was counted since the last upload. */
    public synchronized Map<String, Integer> getCounts() {
        return new LinkedHashMap<String, Integer>(counts);
    }
}
