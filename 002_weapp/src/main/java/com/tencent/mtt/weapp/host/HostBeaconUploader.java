package com.tencent.mtt.weapp.host;

import com.tencent.beacon.BeaconAnalytics;
import com.tencent.mtt.weapp.export.IWeAppBeaconUploader;

import java.util.HashMap;

/**
 * The host's side of the mini-program stats: each event goes to the analytics service.
 */
public class HostBeaconUploader implements IWeAppBeaconUploader {

    @Override
    public void upLoadToBeacon(String event, HashMap<String, String> params) {
        BeaconAnalytics.onUserAction(event, new HashMap<String, String>(params));
    }
}
