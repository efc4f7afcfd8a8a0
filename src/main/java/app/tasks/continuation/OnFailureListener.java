package app.tasks.continuation;

/** Called when a task fails with an exception. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
