/*
 * Owns one new Task and completes it through the Task's package-private setters; only the first
 * completion succeeds, and any later one throws IllegalStateException.
 */
package app.tasks.continuation;

/** Creates a task and completes it once. */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<T>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public void setCanceled() {
        task.setCanceled();
    }
}
