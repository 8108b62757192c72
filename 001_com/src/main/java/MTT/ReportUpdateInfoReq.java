/*
 * Carries the client's LCID as one Jce string at tag 0. It is read as optional, so a missing field
 * leaves the empty default.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * Body of upgrade.reportUpdateInfo: the client's LCID.
 */
public final class ReportUpdateInfoReq extends com.taf.JceStruct {
    public String sLcid = "";

    @Override
    public void readFrom(JceInputStream _is) {
        this.sLcid = _is.read(this.sLcid, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sLcid, 0);
    }

}
