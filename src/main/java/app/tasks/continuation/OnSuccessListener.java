package app.tasks.continuation;

/** Called when a task completes successfully. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
