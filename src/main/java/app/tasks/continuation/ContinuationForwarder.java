/*
 * Bridges one task to a derived task: once the source task completes, work is handed to the
 * executor as a ContinuationRunnable. Success, failure or cancellation reported to this listener
 * is then copied straight into resultSource.
 */
package app.tasks.continuation;

import java.util.concurrent.Executor;

final class ContinuationForwarder<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, OnCompleteListener<TResult> {

    /**
     * Left package-visible, unlike the other fields.
     */
    final Continuation<TResult, TContinuationResult> continuation;

    private final Executor executor;
    private final TaskCompletionSource<TContinuationResult> resultSource;

    public ContinuationForwarder(Executor executor,
                                 Continuation<TResult, TContinuationResult> continuation,
                                 TaskCompletionSource<TContinuationResult> resultSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultSource = resultSource;
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.resultSource.setResult(result);
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Nothing runs on the completing thread here; the executor decides where and when
        // ContinuationRunnable runs with this forwarder and the finished task.
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onCanceled() {
        this.resultSource.setCanceled();
    }

    @Override
    public final void onFailure(Exception exception) {
        this.resultSource.setException(exception);
    }
}
