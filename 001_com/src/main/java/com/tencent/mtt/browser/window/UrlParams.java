package com.tencent.mtt.browser.window;

import android.os.Bundle;

/**
 * What to open and how: the url, the window type, the open flag, the entry type for stats and
 * extras for the page.
 */
public class UrlParams {
    public final String mUrl;
    public int windowType = 0;
    public boolean needAnimation = false;
    public byte fromWhere = 0;
    public int openFlag = 0;
    public int entryType = 0;
    public Bundle extra = null;
    /** Load the url as it is, without the program's url dispatch. */
    public boolean loadDirectly = false;

    public UrlParams(String url) {
        mUrl = url;
    }

    public UrlParams setWindowType(int type) {
        windowType = type;
        return this;
    }

    public UrlParams setNeedAnimation(boolean need) {
        needAnimation = need;
        return this;
    }

    public UrlParams setFromWhere(byte from) {
        fromWhere = from;
        return this;
    }

    public UrlParams setOpenFlag(int flag) {
        openFlag = flag;
        return this;
    }

    public UrlParams setEntryType(int type) {
        entryType = type;
        return this;
    }

    public UrlParams setExtra(Bundle bundle) {
        extra = bundle;
        return this;
    }
}
