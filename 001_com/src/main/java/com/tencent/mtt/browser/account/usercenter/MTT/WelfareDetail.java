/*
 * Holds one welfare response record and moves it to and from a JCE stream, where each field is
 * bound to a fixed numeric tag from 0 to 5 that readFrom and writeTo must keep in step. Nested
 * structs and the coupon list are read through static prototypes. Every read here is optional, so
 * a stream missing a tag leaves that field at its current value.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class WelfareDetail extends com.taf.JceStruct {
    public boolean available = false;
    public java.util.ArrayList<WelfareCoupon> coupons = null;
    public WelfarePackage welfarePackage = null;
    public WelfareIntegral integral = null;
    public long timestamp = 0;
    public boolean hasMore = false;

    // prototypes that tell the stream which types to read
    static java.util.ArrayList<WelfareCoupon> defaultCoupons;
    static WelfarePackage defaultPackage;
    static WelfareIntegral defaultIntegral;
    static {
        // The one element marks the type the stream reads list entries as; these prototypes are
        // shared by every instance.
        defaultCoupons = new java.util.ArrayList<WelfareCoupon>();
        defaultCoupons.add(new WelfareCoupon());
        defaultPackage = new WelfarePackage();
        defaultIntegral = new WelfareIntegral();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.available = _is.read(this.available, 0, false);
        this.coupons = (java.util.ArrayList<WelfareCoupon>) _is.read(defaultCoupons, 1, false);
        this.welfarePackage = (WelfarePackage) _is.read(defaultPackage, 2, false);
        this.integral = (WelfareIntegral) _is.read(defaultIntegral, 3, false);
        this.timestamp = _is.read(this.timestamp, 4, false);
        this.hasMore = _is.read(this.hasMore, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.available, 0);
        // Object fields are written only when non-null, so a null list or struct just has no tag
        // on the wire, while the primitives at tags 0, 4 and 5 are always written.
        if (null != this.coupons) {
            _os.write(this.coupons, 1);
        }
        if (null != this.welfarePackage) {
            _os.write(this.welfarePackage, 2);
        }
        if (null != this.integral) {
            _os.write(this.integral, 3);
        }
        _os.write(this.timestamp, 4);
        _os.write(this.hasMore, 5);
    }

}
