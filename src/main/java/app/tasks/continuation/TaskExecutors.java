/*
 * Supplies an Executor that runs each Runnable at once on the calling thread, with no queue or
 * thread switch.
 */
package app.tasks.continuation;

import java.util.concurrent.Executor;

/** Executors used by tasks. */
public final class TaskExecutors {
    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    private TaskExecutors() {
    }
}
