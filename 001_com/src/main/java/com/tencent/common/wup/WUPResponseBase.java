package com.tencent.common.wup;

/**
 * The answer to one request that succeeded: its named values.
 */
public class WUPResponseBase {
    private final WupPacket packet;

    WUPResponseBase(WupPacket packet) {
        this.packet = packet;
    }

    /** The value under the name, made from the type name the answer carries. */
    public Object get(String name, ClassLoader loader) {
        return packet.get(name, loader);
    }
}
