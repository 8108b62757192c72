package com.tencent.mtt.businesscenter.facade;

import android.content.Intent;

/**
 * Builds the intents the program sends itself.
 */
public interface IInternalDispatchServer {
    /** An intent that starts the program's background browser service. */
    Intent buildBrowserServiceIntent();
}
