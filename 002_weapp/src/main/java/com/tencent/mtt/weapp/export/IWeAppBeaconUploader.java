package com.tencent.mtt.weapp.export;

import java.util.HashMap;

/**
 * The host's analytics, which the mini-program runtime's stat events are handed to.
 */
public interface IWeAppBeaconUploader {
    void upLoadToBeacon(String event, HashMap<String, String> params);
}
