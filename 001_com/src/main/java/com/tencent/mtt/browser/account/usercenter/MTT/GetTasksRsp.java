/*
 * Reads and writes the task answer as JCE fields at tags 0 to 3. Only ret is required when read,
 * and a null task list or sign task is left out when written.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * Answer of newTicketCenter.getTasks: ret 0 on success, the task cards, the sign-in task and the
 * rotation interval in milliseconds.
 */
public final class GetTasksRsp extends com.taf.JceStruct {
    public int ret = 0;
    public java.util.ArrayList<Task> tasks = null;
    public SignTask signTask = null;
    public int interval = 0;

    /**
     * The one-element list and the empty SignTask tell the stream which types to read tags 1 and 2
     * as; they are shared by all instances.
     */
    static java.util.ArrayList<Task> defaultTasks;
    static SignTask defaultSignTask;
    static {
        defaultTasks = new java.util.ArrayList<Task>();
        defaultTasks.add(new Task());
        defaultSignTask = new SignTask();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reading with true makes a body without tag 0 an error rather than leaving ret at 0.
        this.ret = _is.read(this.ret, 0, true);
        this.tasks = (java.util.ArrayList<Task>) _is.read(defaultTasks, 1, false);
        this.signTask = (SignTask) _is.read(defaultSignTask, 2, false);
        this.interval = _is.read(this.interval, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (null != this.tasks) {
            _os.write(this.tasks, 1);
        }
        if (null != this.signTask) {
            _os.write(this.signTask, 2);
        }
        _os.write(this.interval, 3);
    }

}
