/*
 * Jce struct for one call or answer. It holds a return code, servant, function and two maps keyed
 * by value name: one with each value's encoded bytes, one with its type name. put encodes a value
 * and records its type name through typeOf. get turns that name back into a sample object through
 * prototype and decodes the bytes against it. encode and decode carry a whole list of packets as
 * one HTTP body.
 */
package com.tencent.common.wup;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request or answer on the wire: servant, function, a return code (0 is success) and named
 * values, each encoded at tag 0 with its type name beside it. A body is a list of packets.
 */
public final class WupPacket extends JceStruct {
    public int ret = 0;
    public String servant = "";
    public String function = "";
    public Map<String, String> types = new HashMap<String, String>();
    public Map<String, byte[]> data = new HashMap<String, byte[]>();

    /**
     * One-entry samples handed to the Jce reader, so it knows the key, value and element types of
     * the maps and the list it decodes. They are shared by every read.
     */
    static final Map<String, String> defaultTypes = new HashMap<String, String>();
    static final Map<String, byte[]> defaultData = new HashMap<String, byte[]>();
    static final List<WupPacket> defaultPackets = new ArrayList<WupPacket>();
    static {
        defaultTypes.put("", "");
        defaultData.put("", new byte[0]);
        defaultPackets.add(new WupPacket());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every field is read as required, with the same tags that writeTo uses.
        this.ret = _is.read(this.ret, 0, true);
        this.servant = _is.read(this.servant, 1, true);
        this.function = _is.read(this.function, 2, true);
        this.types = (Map<String, String>) _is.read(defaultTypes, 3, true);
        this.data = (Map<String, byte[]>) _is.read(defaultData, 4, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.servant, 1);
        _os.write(this.function, 2);
        _os.write(this.types, 3);
        _os.write(this.data, 4);
    }

    public void put(String name, Object value) {
        JceOutputStream os = new JceOutputStream();
        // Each value gets its own stream and is written at tag 0, the tag that get reads it back
        // from.
        os.write(value, 0);
        types.put(name, typeOf(value));
        data.put(name, os.toByteArray());
    }

    /** The value under the name, made from the type name it came with; null when absent. */
    public Object get(String name, ClassLoader loader) {
        if (!data.containsKey(name)) {
            return null;
        }
        try {
            // A type name whose class cannot be loaded or constructed gives null rather than an
            // exception.
            return new JceInputStream(data.get(name)).read(prototype(types.get(name), loader), 0, true);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static byte[] encode(List<WupPacket> packets) {
        JceOutputStream os = new JceOutputStream();
        os.write(packets, 0);
        return os.toByteArray();
    }

    public static List<WupPacket> decode(byte[] body) {
        return (List<WupPacket>) new JceInputStream(body).read(defaultPackets, 0, true);
    }

    static String typeOf(Object value) {
        if (value instanceof String) return "string";
        if (value instanceof Integer) return "int32";
        if (value instanceof Long) return "int64";
        if (value instanceof Boolean) return "bool";
        if (value instanceof byte[]) return "bytes";
        // A list or map takes its type from its first element or entry only, so a List of Integers
        // becomes list<int32>. An empty one is named as holding strings.
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            return "list<" + (list.isEmpty() ? "string" : typeOf(list.get(0))) + ">";
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.isEmpty()) {
                return "map<string,string>";
            }
            Map.Entry<?, ?> entry = map.entrySet().iterator().next();
            return "map<" + typeOf(entry.getKey()) + "," + typeOf(entry.getValue()) + ">";
        }
        // Any other value is named by its class, which prototype later loads and builds with its
        // no-argument constructor.
        return value.getClass().getName();
    }

    static Object prototype(String type, ClassLoader loader) throws ReflectiveOperationException {
        switch (type) {
            case "string": return "";
            case "int32": return 0;
            case "int64": return 0L;
            case "bool": return false;
            case "bytes": return new byte[0];
            default: break;
        }
        if (type.startsWith("list<")) {
            List<Object> list = new ArrayList<Object>();
            // substring(5, length - 1) strips "list<" and the closing ">", so "list<int32>" gives
            // a one-element list holding 0.
            list.add(prototype(type.substring(5, type.length() - 1), loader));
            return list;
        }
        if (type.startsWith("map<")) {
            String inner = type.substring(4, type.length() - 1);
            int depth = 0;
            int comma = 0;
            // Finds the first comma at nesting depth 0, and the loop stops once one is found. For
            // inner "map<string,int32>,string", the comma at index 10 lies inside brackets and is
            // ignored. The comma at 17 splits the key type from the value type.
            for (int i = 0; i < inner.length() && comma == 0; i++) {
                char c = inner.charAt(i);
                depth += c == '<' ? 1 : c == '>' ? -1 : 0;
                comma = c == ',' && depth == 0 ? i : 0;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put(prototype(inner.substring(0, comma), loader), prototype(inner.substring(comma + 1), loader));
            return map;
        }
        return loader.loadClass(type).getDeclaredConstructor().newInstance();
    }
}
