package com.tencent.mtt.base.wup;

import com.tencent.common.wup.MultiWUPRequestBase;

/**
 * Several WUP requests of the program, sent together.
 */
public class MultiWupRequest extends MultiWUPRequestBase {

    public void addRequest(WupRequest request) {
        addWUPRequest(request);
    }
}
