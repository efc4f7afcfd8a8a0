/*
 * Pins down continueWithTask from app.tasks.continuation. The returned task takes on the result,
 * failure or cancellation of the task the continuation returns; a failed or canceled source skips
 * the continuation; and a continuation that returns null makes the returned task fail with
 * NullPointerException. Runnable::run runs each continuation on the calling thread, so results can
 * be read at once without waiting.
 */
package com.dorledor.status_video;

import app.tasks.continuation.RuntimeExecutionException;
import app.tasks.continuation.Task;
import app.tasks.continuation.TaskCompletionSource;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import static org.junit.Assert.*;

public class TaskContinuationTest {

    /**
     * Returns a source already completed with result.
     */
    private static <T> TaskCompletionSource<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source;
    }

    /**
     * Returns the cause that getResult wraps in RuntimeExecutionException, and fails the test if
     * getResult returns normally.
     */
    private static Exception failure(Task<?> task) {
        try {
            task.getResult();
        } catch (RuntimeExecutionException e) {
            return (Exception) e.getCause();
        }
        throw new AssertionError("task did not fail");
    }

    @Test
    public void resultOfTheContinuationsTaskReachesTheReturnedTask() {
        Task<String> t = done("clip").getTask().continueWithTask(Runnable::run, r -> done(r + ".mp4").getTask());
        assertEquals("clip.mp4", t.getResult());
    }

    @Test
    public void failuresReachTheReturnedTask() {
        IOException thrown = new IOException("no network");
        assertSame(thrown, failure(done(1).getTask().continueWithTask(Runnable::run, r -> { throw thrown; })));
        // A continuation returning null instead of a task fails the returned task with
        // NullPointerException.
        assertTrue(failure(done(1).getTask().continueWithTask(Runnable::run, r -> null)) instanceof NullPointerException);

        TaskCompletionSource<Integer> failed = new TaskCompletionSource<>();
        failed.setException(thrown);
        boolean[] ran = {false};
        // With a failed source the continuation never runs, so ran stays false, and the very same
        // exception object is passed through.
        assertSame(thrown, failure(failed.getTask().continueWithTask(Runnable::run, r -> { ran[0] = true; return done(2).getTask(); })));
        assertFalse(ran[0]);

        TaskCompletionSource<Integer> inner = new TaskCompletionSource<>();
        Task<Integer> t = done(1).getTask().continueWithTask(Runnable::run, r -> inner.getTask());
        // The inner task fails only after continueWithTask has returned, and that failure still
        // reaches t.
        inner.setException(thrown);
        assertSame(thrown, failure(t));
    }

    @Test
    public void cancelAndLateResultsReachTheReturnedTask() {
        TaskCompletionSource<Integer> canceled = new TaskCompletionSource<>();
        canceled.setCanceled();
        Task<Integer> t = canceled.getTask().continueWithTask(Runnable::run, r -> done(2).getTask());
        assertThrows(CancellationException.class, t::getResult);
        TaskCompletionSource<Integer> innerCanceled = new TaskCompletionSource<>();
        t = done(1).getTask().continueWithTask(Runnable::run, r -> innerCanceled.getTask());
        innerCanceled.setCanceled();
        assertThrows(CancellationException.class, t::getResult);

        TaskCompletionSource<Integer> inner = new TaskCompletionSource<>();
        t = done(1).getTask().continueWithTask(Runnable::run, r -> inner.getTask());
        // While the inner task is pending, getResult on t throws IllegalStateException; once the
        // inner task gets 5, t completes with 5.
        assertThrows(IllegalStateException.class, t::getResult);
        inner.setResult(5);
        assertEquals(5, (int) t.getResult());
    }
}
