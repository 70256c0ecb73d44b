/*
 * A Runnable used with a Worker. It reaches the AppDatabase singleton through the worker's
 * application context and writes one reminder's active flag through PelakDao.setActive.
 */
package tasks;

import androidx.work.Worker;

import com.fenvirel.roomdatabase.AppDatabase;

/**
 * Run after a reminder's notification: with done 1 the reminder is stored as inactive (active=0),
 * so it is not posted again.
 */
public class ReminderTask implements Runnable {
    private final Worker worker;
    private final int id;
    private final int done;

    public ReminderTask(Worker worker, int id, int done) {
        this.worker = worker;
        this.id = id;
        this.done = done;
    }

    @Override
    public void run() {
        // done 1 maps to active 0. Any other value, for example 0 or 2, sets active 1, which makes
        // the reminder eligible for getActiveReminders again.
        AppDatabase.getInstance(worker.getApplicationContext()).getDao().setActive(id, done == 1 ? 0 : 1);
    }
}
