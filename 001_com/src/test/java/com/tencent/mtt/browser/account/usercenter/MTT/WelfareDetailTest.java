/*
 * Checks the Jce encoding of the welfare classes. A full WelfareDetail written with toByteArray
 * and read back with readFrom keeps every field. Tags absent from the stream leave the reader's
 * own values in place, and a missing required tag throws. Nested maps and lists inside GetTasksRsp
 * can be skipped over by tag. Runs as plain JUnit without Robolectric.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import org.junit.Test;

public class WelfareDetailTest {

    @Test
    public void roundTripKeepsEveryField() {
        WelfareDetail detail = new WelfareDetail();
        detail.available = true;
        detail.coupons = new java.util.ArrayList<WelfareCoupon>();
        detail.coupons.add(new WelfareCoupon());
        detail.coupons.add(new WelfareCoupon());
        detail.welfarePackage = new WelfarePackage();
        detail.welfarePackage.packageId = 7;
        detail.welfarePackage.amount = 300;
        detail.integral = new WelfareIntegral();
        detail.integral.points = 42;
        detail.integral.bonusPoints = 5;
        // A value beyond the int range shows that the long field is written in full.
        detail.timestamp = 1700000000123L;
        detail.hasMore = true;

        WelfareDetail back = new WelfareDetail();
        back.readFrom(new JceInputStream(detail.toByteArray()));

        assertTrue(back.available);
        assertEquals(2, back.coupons.size());
        assertEquals(7, back.welfarePackage.packageId);
        assertEquals(300, back.welfarePackage.amount);
        assertEquals(42, back.integral.points);
        assertEquals(5, back.integral.bonusPoints);
        assertEquals(1700000000123L, back.timestamp);
        assertTrue(back.hasMore);
    }

    @Test
    public void absentOptionalTagsKeepDefaults() {
        // Only tag 0 (available) and tag 4 (timestamp) are written. Every other field must keep
        // its default: null for the coupon list and the integral, false for hasMore.
        JceOutputStream os = new JceOutputStream();
        os.write(true, 0);
        os.write(9L, 4);
        WelfareDetail back = new WelfareDetail();
        back.readFrom(new JceInputStream(os.toByteArray()));

        assertTrue(back.available);
        assertNull(back.coupons);
        assertNull(back.integral);
        assertEquals(9L, back.timestamp);
        assertEquals(false, back.hasMore);

        JceOutputStream pointsOnly = new JceOutputStream();
        // Only tag 0, points, is written. The bonusPoints value of 3, set before readFrom,
        // survives, so reading does not reset an absent optional field.
        pointsOnly.write(0, 0);
        WelfareIntegral integral = new WelfareIntegral();
        integral.bonusPoints = 3;
        integral.readFrom(new JceInputStream(pointsOnly.toByteArray()));
        assertEquals(3, integral.bonusPoints);
    }

    @Test(expected = IllegalStateException.class)
    public void integralWithoutRequiredPointsFails() {
        JceOutputStream os = new JceOutputStream();
        // Only tag 1 is written, so the required tag 0, points, is missing and readFrom must throw
        // IllegalStateException.
        os.write(5, 1);
        new WelfareIntegral().readFrom(new JceInputStream(os.toByteArray()));
    }

    @Test
    public void nestedMapsAndListsSurviveNextToSkippedFields() {
        GetTasksRsp rsp = new GetTasksRsp();
        rsp.tasks = new java.util.ArrayList<Task>();
        Task task = new Task();
        task.title = "看视频";
        rsp.tasks.add(task);
        rsp.signTask = new SignTask();
        rsp.signTask.details = new java.util.HashMap<Integer, WelfareDetail>();
        WelfareDetail day = new WelfareDetail();
        day.coupons = new java.util.ArrayList<WelfareCoupon>();
        day.coupons.add(new WelfareCoupon());
        rsp.signTask.details.put(3, day);
        rsp.signTask.totalDays = 7;
        rsp.interval = 4000;

        // a reader that skips the tasks and the sign task still finds the interval after them
        JceInputStream is = new JceInputStream(rsp.toByteArray());
        // Reads an int at tag 3, the interval, as required; the default 0 gives the type. To reach
        // it, the reader must skip the nested list and struct at the earlier tags.
        assertEquals(4000, is.read(0, 3, true));

        GetTasksRsp back = new GetTasksRsp();
        back.readFrom(new JceInputStream(rsp.toByteArray()));
        assertEquals("看视频", back.tasks.get(0).title);
        // The map key 3 is an Integer, and the day's coupon list comes back with its one entry.
        assertEquals(1, back.signTask.details.get(3).coupons.size());
        assertEquals(7, back.signTask.totalDays);
        assertEquals(4000, back.interval);
    }
}
