/*
 * Stand-in for the Jce (TAF) codec library, which no registry serves here: the reading half of the
 * codec in JceOutputStream. Fields are found by tag; a missing required tag fails, a missing
 * optional one gives back the default.
 */
package com.taf;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer buf;
    private int type;
    private int tag;

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    private void readHead() {
        int b = buf.get() & 0xFF;
        type = b & 0x0F;
        tag = b >> 4;
        if (tag == 15) {
            tag = buf.get() & 0xFF;
        }
    }

    /** Moves to the field with this tag; stops, unread, at a higher tag or the struct's end. */
    private boolean find(int wanted, boolean required) {
        while (buf.hasRemaining()) {
            int start = buf.position();
            readHead();
            if (type == JceOutputStream.STRUCT_END || tag > wanted) {
                ((Buffer) buf).position(start);
                break;
            }
            if (tag == wanted) {
                return true;
            }
            skipField();
        }
        if (required) {
            // A required tag that is absent throws IllegalStateException here, whereas the Jce
            // library throws its own JceDecodeException in this case.
            throw new IllegalStateException("required tag " + wanted + " is missing");
        }
        return false;
    }

    private void skipField() {
        switch (type) {
            case JceOutputStream.BYTE: buf.get(); break;
            case JceOutputStream.INT: buf.getInt(); break;
            case JceOutputStream.LONG: buf.getLong(); break;
            case JceOutputStream.STRING:
            case JceOutputStream.BYTES:
                int length = buf.getInt();
                ((Buffer) buf).position(buf.position() + length);
                break;
            case JceOutputStream.LIST:
            case JceOutputStream.MAP:
                int fields = buf.getInt() * (type == JceOutputStream.MAP ? 2 : 1);
                for (int i = 0; i < fields; i++) {
                    readHead();
                    skipField();
                }
                break;
            case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
            default: throw new IllegalStateException("unknown type " + type);
        }
    }

    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (type == JceOutputStream.STRUCT_END) {
                return;
            }
            skipField();
        }
    }

    private long number() {
        switch (type) {
            case JceOutputStream.BYTE: return buf.get();
            case JceOutputStream.INT: return buf.getInt();
            case JceOutputStream.LONG: return buf.getLong();
            default: throw new IllegalStateException("tag " + tag + " is not a number");
        }
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return find(tag, isRequire) ? number() != 0 : b;
    }

    public int read(int n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) number() : n;
    }

    public long read(long n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? number() : n;
    }

    public String read(String s, int tag, boolean isRequire) {
        return find(tag, isRequire) ? new String(bytes(), StandardCharsets.UTF_8) : s;
    }

    private byte[] bytes() {
        byte[] bytes = new byte[buf.getInt()];
        buf.get(bytes);
        return bytes;
    }

    /**
     * Reads a struct, list, map, byte array or boxed value shaped like the prototype: a list's
     * first element and a map's first entry give the element types. An absent optional tag gives
     * null.
     */
    public Object read(Object prototype, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        // None of the struct, list and map branches checks that the field's type matches the
        // prototype before reading. The Jce library checks this and throws JceDecodeException on a
        // type mismatch.
        if (prototype instanceof JceStruct) {
            try {
                JceStruct struct = ((JceStruct) prototype).getClass().getDeclaredConstructor().newInstance();
                struct.readFrom(this);
                skipToStructEnd();
                return struct;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else if (prototype instanceof List) {
            int size = buf.getInt();
            List<Object> list = new ArrayList<Object>(size);
            for (int i = 0; i < size; i++) {
                list.add(read(((List<?>) prototype).get(0), 0, true));
            }
            return list;
        } else if (prototype instanceof Map) {
            Map.Entry<?, ?> entry = ((Map<?, ?>) prototype).entrySet().iterator().next();
            int size = buf.getInt();
            Map<Object, Object> map = new HashMap<Object, Object>();
            for (int i = 0; i < size; i++) {
                Object key = read(entry.getKey(), 0, true);
                map.put(key, read(entry.getValue(), 1, true));
            }
            return map;
        } else if (prototype instanceof byte[]) {
            return bytes();
        } else if (prototype instanceof String) {
            return new String(bytes(), StandardCharsets.UTF_8);
        } else if (prototype instanceof Boolean) {
            return number() != 0;
        } else if (prototype instanceof Integer) {
            return (int) number();
        } else if (prototype instanceof Long) {
            return number();
        }
        throw new IllegalArgumentException("cannot decode into " + prototype);
    }
}
