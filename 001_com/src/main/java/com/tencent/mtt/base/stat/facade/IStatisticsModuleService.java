package com.tencent.mtt.base.stat.facade;

/**
 * The program's statistics.
 */
public interface IStatisticsModuleService {
    /** Counts an entry into a page by its entry type. */
    void onStatEntryType(String url, int entryType);
}
