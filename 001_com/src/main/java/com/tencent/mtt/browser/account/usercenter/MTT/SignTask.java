/*
 * Reads and writes the sign-in task as JCE fields at tags 0 to 7, all optional when read. When
 * written, details at tag 5 is the only field left out if null; every other field is always
 * written.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * The sign-in task: its card and the days of the sign-in bar. details is keyed by the 1-based day.
 */
public final class SignTask extends com.taf.JceStruct {
    public String title = "";
    public String summary = "";
    public boolean signed = false;
    public String iconUrl = "";
    public int dayIndex = 0;
    public java.util.Map<Integer, WelfareDetail> details = null;
    public int totalDays = 0;
    public int signedDays = 0;

    /**
     * The one-entry map tells the stream that tag 5 is a map of Integer to WelfareDetail; it is
     * shared by all instances.
     */
    static java.util.Map<Integer, WelfareDetail> defaultDetails;
    static {
        defaultDetails = new java.util.HashMap<Integer, WelfareDetail>();
        defaultDetails.put(0, new WelfareDetail());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.read(this.title, 0, false);
        this.summary = _is.read(this.summary, 1, false);
        this.signed = _is.read(this.signed, 2, false);
        this.iconUrl = _is.read(this.iconUrl, 3, false);
        this.dayIndex = _is.read(this.dayIndex, 4, false);
        // The cast is unchecked, so the map's key and value types rest on the default's types.
        this.details = (java.util.Map<Integer, WelfareDetail>) _is.read(defaultDetails, 5, false);
        this.totalDays = _is.read(this.totalDays, 6, false);
        this.signedDays = _is.read(this.signedDays, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.title, 0);
        _os.write(this.summary, 1);
        _os.write(this.signed, 2);
        _os.write(this.iconUrl, 3);
        _os.write(this.dayIndex, 4);
        // A null details map writes nothing, so tag 5 is left out of the body rather than sent as
        // an empty map.
        if (null != this.details) {
            _os.write(this.details, 5);
        }
        _os.write(this.totalDays, 6);
        _os.write(this.signedDays, 7);
    }

}
