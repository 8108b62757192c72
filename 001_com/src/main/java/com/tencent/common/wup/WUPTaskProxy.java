/*
 * Queues one request or a batch on the core-task thread. It encodes them all as one list of
 * packets, posts that body and decodes the list of answers. Answers are matched to requests by
 * position. The callbacks are then called in request order on that same thread.
 */
package com.tencent.common.wup;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.setting.SettingManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends requests over HTTP to the WUP address (the setting key_wup_server), on the core worker
 * thread, and calls each request's callback with its answer. A failed post, or an answer with a
 * return code other than 0, is a failure.
 */
public class WUPTaskProxy {
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8090/";

    /**
     * Returns false only for null. True means the request was queued, not delivered; the outcome
     * arrives later through the callback.
     */
    public static boolean send(WUPRequestBase request) {
        if (request == null) {
            return false;
        }
        post(Collections.singletonList(request));
        return true;
    }

    public static boolean send(MultiWUPRequestBase multiRequest) {
        if (multiRequest == null || multiRequest.getRequests().isEmpty()) {
            return false;
        }
        // The list is copied, so requests added to the batch after this call are not part of this
        // post.
        post(new ArrayList<WUPRequestBase>(multiRequest.getRequests()));
        return true;
    }

    private static void post(final List<WUPRequestBase> requests) {
        BrowserExecutorSupplier.coreTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<WupPacket> answers = null;
                try {
                    List<WupPacket> packets = new ArrayList<WupPacket>();
                    for (WUPRequestBase request : requests) {
                        packets.add(request.toPacket());
                    }
                    // Any IOException or RuntimeException from encoding, the exchange or decoding
                    // leaves answers null, and every request in the post then fails.
                    answers = WupPacket.decode(exchange(WupPacket.encode(packets)));
                } catch (IOException | RuntimeException e) {
                    answers = null;
                }
                for (int i = 0; i < requests.size(); i++) {
                    WUPRequestBase request = requests.get(i);
                    IWUPRequestCallBack callback = request.getRequestCallBack();
                    if (callback == null) {
                        continue;
                    }
                    // Answer i belongs to request i. Take three requests whose answers carry codes
                    // 0 and 5: the first succeeds, the second fails on its code, and the third
                    // fails because it has no answer.
                    if (answers != null && i < answers.size() && answers.get(i).ret == 0) {
                        callback.onWUPTaskSuccess(request, new WUPResponseBase(answers.get(i)));
                    } else {
                        callback.onWUPTaskFail(request);
                    }
                }
            }
        });
    }

    private static byte[] exchange(byte[] body) throws IOException {
        // The address is read on every post, so a changed key_wup_server takes effect with the
        // next post.
        String address = SettingManager.getInstance().getString("key_wup_server", DEFAULT_SERVER);
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Waits up to 5 s to connect and up to 10 s for each read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any status other than 200 becomes an IOException, so the whole post fails.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("WUP server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the body in chunks of up to 4096 bytes until read returns -1 at the end
                // of the stream.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, read);
                }
                return answer.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
