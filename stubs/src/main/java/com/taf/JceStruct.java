/*
 * Stand-in for the Jce (TAF) codec library, which no registry serves here: the base of every wire
 * struct. Written from the structs' own calls, not from the original library.
 */
package com.taf;

/**
 * A wire struct: its fields go out and come back by tag through the Jce streams.
 */
public abstract class JceStruct implements java.io.Serializable {

    public abstract void writeTo(JceOutputStream _os);

    public abstract void readFrom(JceInputStream _is);

    /** The struct's fields, encoded without the struct's begin and end marks. */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
