package com.tencent.mtt.businesscenter.facade;

/**
 * The client's configuration as requests carry it.
 */
public interface IConfigService {
    /** The QUA string, with its extra parameters. */
    String getQUA2_V3();
}
