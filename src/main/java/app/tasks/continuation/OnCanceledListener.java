package app.tasks.continuation;

/** Called when a task is cancelled. */
public interface OnCanceledListener {
    void onCanceled();
}
