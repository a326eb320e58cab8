package net.ralrivel.project.megrez.widget.task;

import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Work run once on an executor (a new thread when none is set). Its result is kept for
 * {@link #getResult()}; a failure is logged.
 */
public abstract class Task implements Runnable {

    private Executor executor;
    private volatile Object result;

    public Task setExecutor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public void execute() {
        if (executor != null) {
            executor.execute(this);
        } else {
            new Thread(this, getClass().getSimpleName()).start();
        }
    }

    @Override
    public void run() {
        try {
            result = doInBackground(this, result);
        } catch (Exception e) {
            Log.e("Task", "task failed", e);
        }
    }

    /** The work; obj is the result so far (null on the first run). */
    public abstract Object doInBackground(Task task, Object obj) throws Exception;

    public Object getResult() {
        return result;
    }
}
