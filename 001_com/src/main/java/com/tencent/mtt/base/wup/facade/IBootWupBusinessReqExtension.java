package com.tencent.mtt.base.wup.facade;

import com.tencent.mtt.base.wup.WupRequest;

import java.util.List;

/**
 * A module's requests that may go at start-up even while the splash shows.
 */
public interface IBootWupBusinessReqExtension {
    List<WupRequest> provideBootBusinessReq();
}
