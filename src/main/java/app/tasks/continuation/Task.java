/*
 * Holds the outcome of an operation that completes once, as a result, an exception or
 * cancellation, behind a private lock. Listeners wait in a queue until a setter completes the
 * task, and dispatch then runs each queued one once; listeners added later run at once. Each
 * listener is passed to its own executor, and the success, failure and cancel listeners do nothing
 * unless the outcome matches. The package-private setters are reached through
 * TaskCompletionSource, and a second completion throws IllegalStateException.
 */
package app.tasks.continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/** The result of an operation that completes once, with a result, an exception or cancellation. */
public class Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<Runnable>();
    /**
     * A setter sets this once; with canceled false and exception null it means success, and result
     * may then be null.
     */
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    Task() {
    }

    /**
     * Before completion this throws IllegalStateException; afterwards it throws for cancellation
     * or failure, wrapping the failure, and otherwise returns result, which may be null.
     */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    public Task<TResult> addOnSuccessListener(final Executor executor, final OnSuccessListener<? super TResult> listener) {
        addListener(executor, new Runnable() {
            @Override
            public void run() {
                TResult value;
                synchronized (lock) {
                    // The outcome is read under the lock but the listener is called outside it, so
                    // a listener that calls back into this task never runs while holding lock.
                    if (canceled || exception != null) {
                        return;
                    }
                    value = result;
                }
                listener.onSuccess(value);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final Executor executor, final OnFailureListener listener) {
        addListener(executor, new Runnable() {
            @Override
            public void run() {
                Exception failure;
                synchronized (lock) {
                    if (canceled || exception == null) {
                        return;
                    }
                    failure = exception;
                }
                listener.onFailure(failure);
            }
        });
        return this;
    }

    public Task<TResult> addOnCanceledListener(final Executor executor, final OnCanceledListener listener) {
        addListener(executor, new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (!canceled) {
                        return;
                    }
                }
                listener.onCanceled();
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(final Executor executor, final OnCompleteListener<TResult> listener) {
        addListener(executor, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor,
            Continuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<TContinuationResult>();
        // The forwarder is registered with the inline executor, so it runs on the thread that
        // completes this task, or on this caller if the task is already complete; the caller's
        // executor is handed to the forwarder.
        addOnCompleteListener(TaskExecutors.executor,
                new ContinuationForwarder<TResult, TContinuationResult>(executor, continuation, source));
        return source.getTask();
    }

    void setResult(TResult value) {
        synchronized (lock) {
            checkNotComplete();
            result = value;
            complete = true;
        }
        dispatch();
    }

    void setException(Exception failure) {
        // Null is rejected before the lock is taken, so the task stays incomplete, and exception
        // != null can then serve as the failure flag.
        if (failure == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            checkNotComplete();
            exception = failure;
            complete = true;
        }
        dispatch();
    }

    void setCanceled() {
        synchronized (lock) {
            checkNotComplete();
            canceled = true;
            complete = true;
        }
        dispatch();
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    private void addListener(final Executor executor, final Runnable callback) {
        Runnable posted = new Runnable() {
            @Override
            public void run() {
                executor.execute(callback);
            }
        };
        // The completeness check and the queueing happen in one lock hold, so a listener cannot be
        // queued after dispatch has emptied the queue and then never run.
        synchronized (lock) {
            if (!complete) {
                pending.add(posted);
                return;
            }
        }
        posted.run();
    }

    /**
     * The queue is copied and cleared under the lock and run outside it, so each queued listener
     * runs once; any listener added meanwhile sees complete and runs directly.
     */
    private void dispatch() {
        List<Runnable> listeners;
        synchronized (lock) {
            listeners = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
