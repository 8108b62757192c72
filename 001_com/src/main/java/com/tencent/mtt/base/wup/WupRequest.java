/*
 * A WUP request for a given servant and function, optionally with the callback that hears its
 * success or failure.
 */
package com.tencent.mtt.base.wup;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;

/**
 * A WUP request of the program.
 */
public class WupRequest extends WUPRequestBase {

    public WupRequest(String servant, String function) {
        super(servant, function);
    }

    public WupRequest(String servant, String function, IWUPRequestCallBack callback) {
        super(servant, function);
        setRequestCallBack(callback);
    }

    /** The request's body parameter. */
    public void putRequestParam(String name, Object value) {
        // Only forwards to the base request's put, so values stored here and through put share the
        // same names.
        put(name, value);
    }
}
