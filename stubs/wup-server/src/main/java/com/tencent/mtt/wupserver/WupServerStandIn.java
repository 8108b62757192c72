/*
 * Stand-in for the WUP servers, which cannot be had here: an HTTP server on loopback that answers
 * the program's requests from its own state and the data file welfare.json: it hands out GUIDs
 * (a client that sends one it was given keeps it),
 * answers the welfare functions from each user's welfare, and records and acknowledges every other
 * request (logins, reports, configuration). A test can tell it to fail a function, and read what
 * it received.
 */
package com.tencent.mtt.wupserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.wup.WupPacket;
import com.tencent.mtt.browser.account.usercenter.MTT.GetTasksReq;
import com.tencent.mtt.browser.account.usercenter.MTT.GetTasksRsp;
import com.tencent.mtt.browser.account.usercenter.MTT.MyAccountInfoReq;
import com.tencent.mtt.browser.account.usercenter.MTT.MyAccountInfoRsp;
import com.tencent.mtt.browser.account.usercenter.MTT.SignTask;
import com.tencent.mtt.browser.account.usercenter.MTT.Task;
import com.tencent.mtt.browser.account.usercenter.MTT.WelfareCoupon;
import com.tencent.mtt.browser.account.usercenter.MTT.WelfareDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class WupServerStandIn {
    private final HttpServer server;
    private final JSONObject state;
    private final List<WupPacket> received = new ArrayList<WupPacket>();
    private final Set<String> failing = new HashSet<String>();
    private final List<String> guids = new ArrayList<String>();

    private WupServerStandIn() throws IOException, JSONException {
        try (InputStream in = WupServerStandIn.class.getResourceAsStream("/welfare.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WupServerStandIn start() throws IOException, JSONException {
        return new WupServerStandIn();
    }

    /** The address to put in the program's WUP server setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The welfare state: a test may change it between requests. */
    public JSONObject state() {
        return state;
    }

    /** Answers the function (or "servant.function") with a failure from now on. */
    public synchronized void fail(String function) {
        failing.add(function);
    }

    public synchronized void succeed(String function) {
        failing.remove(function);
    }

    /** Every request packet received, in order. */
    public synchronized List<WupPacket> received() {
        return new ArrayList<WupPacket>(received);
    }

    /** The GUIDs handed out, in order. */
    public synchronized List<String> guids() {
        return new ArrayList<String>(guids);
    }

    /** "servant.function" of every request received, in order. */
    public synchronized List<String> calls() {
        List<String> calls = new ArrayList<String>();
        for (WupPacket packet : received) {
            calls.add(packet.servant + "." + packet.function);
        }
        return calls;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            List<WupPacket> answers = new ArrayList<WupPacket>();
            for (WupPacket request : WupPacket.decode(body.toByteArray())) {
                answers.add(answer(request));
            }
            reply = WupPacket.encode(answers);
        } catch (RuntimeException | JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized WupPacket answer(WupPacket request) throws JSONException {
        received.add(request);
        WupPacket answer = new WupPacket();
        answer.servant = request.servant;
        answer.function = request.function;
        if (failing.contains(request.function) || failing.contains(request.servant + "." + request.function)) {
            answer.ret = -1;
            return answer;
        }
        ClassLoader loader = getClass().getClassLoader();
        switch (request.servant + "." + request.function) {
            case "newTicketCenter.getTasks":
                answer.put("rsp", tasksOf(((GetTasksReq) request.get("req", loader)).userInfo.qbId));
                break;
            case "newTicketCenter.getAccountInfo":
                MyAccountInfoRsp account = new MyAccountInfoRsp();
                account.integral = user(((MyAccountInfoReq) request.get("req", loader)).userInfo.qbId).optInt("coins", 0);
                account.integralUrl = state.getString("integralUrl");
                answer.put("rsp", account);
                break;
            case "guid.getGuid":
                // a client that already holds a GUID issued here keeps it
                Object oldGuid = request.get("oldGuid", loader);
                String guid = guids.contains(oldGuid) ? (String) oldGuid : UUID.randomUUID().toString().replace("-", "");
                if (!guids.contains(guid)) {
                    guids.add(guid);
                }
                answer.put("guid", guid);
                break;
            default:
                // logins, reports and the other requests are recorded and acknowledged
                break;
        }
        return answer;
    }

    private JSONObject user(String qbId) throws JSONException {
        JSONObject users = state.getJSONObject("users");
        if (!users.has(qbId)) {
            users.put(qbId, new JSONObject());
        }
        return users.getJSONObject(qbId);
    }

    private GetTasksRsp tasksOf(String qbId) throws JSONException {
        GetTasksRsp rsp = new GetTasksRsp();
        rsp.interval = state.getInt("interval");
        rsp.tasks = new ArrayList<Task>();
        JSONArray tasks = state.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject json = tasks.getJSONObject(i);
            Task task = new Task();
            task.title = json.getString("title");
            task.summary = json.getString("summary");
            task.buttonText = json.getString("buttonText");
            task.iconUrl = json.getString("iconUrl");
            rsp.tasks.add(task);
        }
        JSONObject json = state.getJSONObject("signTask");
        SignTask sign = new SignTask();
        sign.title = json.getString("title");
        sign.summary = json.getString("summary");
        sign.iconUrl = json.getString("iconUrl");
        sign.totalDays = json.getInt("totalDays");
        sign.signedDays = Math.min(user(qbId).optInt("signedDays", 0), sign.totalDays);
        sign.signed = user(qbId).optBoolean("signed", false);
        sign.dayIndex = Math.min(sign.signedDays + 1, sign.totalDays);
        sign.details = new HashMap<Integer, WelfareDetail>();
        JSONArray couponDays = json.getJSONArray("couponDays");
        for (int day = 1; day <= sign.totalDays; day++) {
            WelfareDetail detail = new WelfareDetail();
            detail.available = day > sign.signedDays;
            detail.coupons = new ArrayList<WelfareCoupon>();
            for (int i = 0; i < couponDays.length(); i++) {
                if (couponDays.getInt(i) == day) {
                    detail.coupons.add(new WelfareCoupon());
                }
            }
            sign.details.put(day, detail);
        }
        rsp.signTask = sign;
        return rsp;
    }
}
