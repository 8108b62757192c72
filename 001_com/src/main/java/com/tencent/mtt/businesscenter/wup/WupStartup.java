package com.tencent.mtt.businesscenter.wup;

import com.tencent.mtt.businesscenter.config.BusinessConfig;

/**
 * Readies the WUP side of the start: the QUA that every request carries is built.
 */
public class WupStartup {

    public static void init() {
        BusinessConfig.updateQUA();
    }
}
