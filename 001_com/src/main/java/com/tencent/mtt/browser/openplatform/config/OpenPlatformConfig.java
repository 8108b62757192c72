package com.tencent.mtt.browser.openplatform.config;

/**
 * The open platform's switches. sandboxMode 1 sends payments to the sandbox.
 */
public class OpenPlatformConfig {
    public static int sandboxMode = 0;
}
