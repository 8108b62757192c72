/*
 * Reads and writes a task card's four strings as optional JCE fields at tags 0 to 3.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * One welfare task card. All fields are optional.
 */
public final class Task extends com.taf.JceStruct {
    public String title = "";
    public String summary = "";
    public String buttonText = "";
    public String iconUrl = "";

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read hands the stream the field's current value with its tag; the tag, not the
        // order of the lines, ties a field to the wire.
        this.title = _is.read(this.title, 0, false);
        this.summary = _is.read(this.summary, 1, false);
        this.buttonText = _is.read(this.buttonText, 2, false);
        this.iconUrl = _is.read(this.iconUrl, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.title, 0);
        _os.write(this.summary, 1);
        _os.write(this.buttonText, 2);
        _os.write(this.iconUrl, 3);
    }

}
