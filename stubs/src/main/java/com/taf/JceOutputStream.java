/*
 * Stand-in for the Jce (TAF) codec library, which no registry serves here: the writing half of a
 * tag-based binary codec. Each field is a head (tag and type) and a big-endian value.
 */
package com.taf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int BYTE = 0, INT = 2, LONG = 3, STRING = 6, MAP = 8, LIST = 9,
            STRUCT_BEGIN = 10, STRUCT_END = 11, BYTES = 13;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void head(int type, int tag) {
        if (tag < 15) {
            out.write(tag << 4 | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void raw(long value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (value >>> (i * 8)));
        }
    }

    public void write(boolean b, int tag) {
        head(BYTE, tag);
        out.write(b ? 1 : 0);
    }

    /**
     * Every int takes type 2 and four bytes here, whereas the Jce library writes small values in
     * fewer bytes.
     */
    public void write(int n, int tag) {
        head(INT, tag);
        raw(n, 4);
    }

    public void write(long n, int tag) {
        head(LONG, tag);
        raw(n, 8);
    }

    /** A null string goes out empty. */
    public void write(String s, int tag) {
        byte[] bytes = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        head(STRING, tag);
        // The length here is always four bytes under type 6, whereas the library gives type 6 a
        // one-byte length and uses type 7 for longer strings.
        raw(bytes.length, 4);
        out.write(bytes, 0, bytes.length);
    }

    /** Structs, lists, maps, byte arrays and boxed values. */
    public void write(Object o, int tag) {
        if (o instanceof JceStruct) {
            head(STRUCT_BEGIN, tag);
            ((JceStruct) o).writeTo(this);
            head(STRUCT_END, 0);
        } else if (o instanceof Collection) {
            head(LIST, tag);
            raw(((Collection<?>) o).size(), 4);
            for (Object element : (Collection<?>) o) {
                write(element, 0);
            }
        } else if (o instanceof Map) {
            head(MAP, tag);
            raw(((Map<?, ?>) o).size(), 4);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                write(entry.getKey(), 0);
                write(entry.getValue(), 1);
            }
        } else if (o instanceof byte[]) {
            byte[] bytes = (byte[]) o;
            head(BYTES, tag);
            raw(bytes.length, 4);
            out.write(bytes, 0, bytes.length);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof String || o == null) {
            write((String) o, tag);
        } else {
            throw new IllegalArgumentException("cannot encode " + o.getClass().getName());
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
