package app.tasks.continuation;

/** Called when a task completes, whatever the outcome. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
