/*
 * Jce request body with three fields at tags 0, 1 and 2. readFrom and writeTo must give each field
 * the same tag, or the two sides disagree about which value is which.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * Body of UgMarketingAPI.reportActivateAppAction. iInstallType: 1 new install, 3 other start, 4
 * first start after an upgrade.
 */
public final class UgActivateAppReq extends com.taf.JceStruct {
    public String sGUID = "";
    public String sQUA = "";
    public int iInstallType = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        // All three reads are optional, so a field missing from the input keeps its default: the
        // empty string or 0.
        this.sGUID = _is.read(this.sGUID, 0, false);
        this.sQUA = _is.read(this.sQUA, 1, false);
        this.iInstallType = _is.read(this.iInstallType, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sGUID, 0);
        _os.write(this.sQUA, 1);
        _os.write(this.iInstallType, 2);
    }

}
