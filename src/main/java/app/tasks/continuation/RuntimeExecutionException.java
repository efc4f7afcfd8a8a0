package app.tasks.continuation;

/** Thrown by Task.getResult() when the task failed; the cause is the failure. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
