/*
 * Gathers a servant, a function and named values, then turns them into a WupPacket for sending.
 * The callback, which may be null, is read back when the answer arrives.
 */
package com.tencent.common.wup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A call of one function of one servant, with named parameters and a callback.
 */
public class WUPRequestBase {
    private final String servant;
    private final String function;
    /**
     * Keeps insertion order, so toPacket copies values in the order they were put. Putting a name
     * again replaces its value but keeps its first place.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private IWUPRequestCallBack callback;

    public WUPRequestBase(String servant, String function) {
        this.servant = servant;
        this.function = function;
    }

    public void put(String name, Object value) {
        params.put(name, value);
    }

    public void setRequestCallBack(IWUPRequestCallBack callback) {
        this.callback = callback;
    }

    public IWUPRequestCallBack getRequestCallBack() {
        return callback;
    }

    /**
     * Each value is encoded only at this point, through WupPacket.put, which also records its type
     * name.
     */
    WupPacket toPacket() {
        WupPacket packet = new WupPacket();
        packet.servant = servant;
        packet.function = function;
        for (Map.Entry<String, Object> param : params.entrySet()) {
            packet.put(param.getKey(), param.getValue());
        }
        return packet;
    }
}
