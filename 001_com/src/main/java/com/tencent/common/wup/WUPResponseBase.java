package com.tencent.common.wup;

/**
 * The answer to one request: its return code and its named values.
 */
public class WUPResponseBase {
    private final WupPacket packet;

    WUPResponseBase(WupPacket packet) {
        this.packet = packet;
    }

    public int getReturnCode() {
        return packet.ret;
    }

    /** The value under the name, made from the type name the answer carries. */
    public Object get(String name, ClassLoader loader) {
        return packet.get(name, loader);
    }
}
