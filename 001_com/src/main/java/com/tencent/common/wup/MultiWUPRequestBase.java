package com.tencent.common.wup;

import java.util.ArrayList;
import java.util.List;

/**
 * Several requests that travel as one unit when sent as one. The name and the background flag
 * label the batch.
 */
public class MultiWUPRequestBase {
    private final List<WUPRequestBase> requests = new ArrayList<WUPRequestBase>();
    private String requestName = "";
    private boolean backgroundTask = false;

    public void addWUPRequest(WUPRequestBase request) {
        if (request != null) {
            requests.add(request);
        }
    }

    public List<WUPRequestBase> getRequests() {
        return requests;
    }

    public void setRequestName(String name) {
        requestName = name;
    }

    public void setIsBackgroudTask(boolean background) {
        backgroundTask = background;
    }
}
