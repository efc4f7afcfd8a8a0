package app.tasks.continuation;

/** Produces the next task from the result of a completed task. */
public interface Continuation<TResult, TContinuationResult> {
    Task<TContinuationResult> apply(TResult result) throws Exception;
}
