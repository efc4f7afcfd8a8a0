/*
 * Applies a continuation to a finished task's result and reports the outcome to a forwarder.
 * Exceptions thrown by the continuation go straight to the forwarder, while a returned task gets
 * the forwarder as its success, failure and cancel listener on the shared executor.
 */
package app.tasks.continuation;

import java.util.concurrent.CancellationException;

final class ContinuationRunnable implements Runnable {
    private final ContinuationForwarder forwarder;
    private final Task task;

    ContinuationRunnable(ContinuationForwarder continuationForwarder, Task task) {
        this.forwarder = continuationForwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        Task task;
        try {
            task = forwarder.continuation.apply(this.task.getResult());
        } catch (RuntimeExecutionException runtimeExecutionException) {
            // Report the wrapped failure rather than the wrapper when there is one
            if (runtimeExecutionException.getCause() instanceof Exception) {
                forwarder.onFailure((Exception) runtimeExecutionException.getCause());
                return;
            }
            // A wrapper with no cause, or with a cause that is not an Exception, is reported as
            // itself.
            forwarder.onFailure(runtimeExecutionException);
            return;
        } catch (CancellationException cancellationException) {
            forwarder.onCanceled();
            return;
        } catch (Exception exception) {
            forwarder.onFailure(exception);
            return;
        }

        // A null return is reported as a failure rather than dereferenced.
        if (task == null) {
            forwarder.onFailure(new NullPointerException("Continuation returned null"));

        } else {
            task.addOnSuccessListener(TaskExecutors.executor, forwarder);
            task.addOnFailureListener(TaskExecutors.executor, forwarder);
            task.addOnCanceledListener(TaskExecutors.executor, forwarder);
        }
    }


}
