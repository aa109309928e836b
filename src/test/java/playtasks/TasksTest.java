/*
 * Exercises TaskImpl and TaskResultImpl through their public calls. DIRECT makes listeners and
 * continuations run on the calling thread, so their effects show in seen at once. The TaskImpl
 * tests cover listeners added before and after completion, failure and cancel outcomes, the rule
 * that a task completes only once, and continuation chains. The last test drives TaskResultImpl by
 * filling its listeners list with TaskDispatchers of three lambda shapes and calling
 * notifyListeners by hand.
 */
package playtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import app.listeners.TaskDispatcher;
import app.listeners.TaskResult;
import app.listeners.TaskResultImpl;
import app.tasks.TaskImpl;

import com.google.android.gms.tasks.RuntimeExecutionException;

/**
 * The task pieces: TaskImpl with its listener queue, continuations and cancel, and
 * TaskResultImpl with the complete, failure and success dispatchers.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Runs each task inline, so a listener fires inside setResult or inside the add call before
     * the next statement.
     */
    private static final Executor DIRECT = Runnable::run;
    /**
     * JUnit creates a new instance for every test method, so each test starts with an empty list.
     */
    private final List<String> seen = new ArrayList<>();

    @Test
    public void resultReachesSuccessListenersAddedBeforeAndAfterCompletion() {
        TaskImpl task = new TaskImpl();
        task.addOnSuccessListener(DIRECT, r -> seen.add("before " + r));
        // Never fires, because the task succeeds; seen must hold only success entries.
        task.addOnFailureListener(DIRECT, e -> seen.add("failure"));
        assertTrue(seen.isEmpty());
        task.setResult("lot");
        // Added after completion, it fires at once with the stored result.
        task.addOnSuccessListener(DIRECT, r -> seen.add("after " + r));
        // Without an executor the listener runs on the main thread, not at once.
        task.addOnSuccessListener(r -> seen.add("main " + r));
        assertEquals(List.of("before lot", "after lot"), seen);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the main-thread listener's entry is third in seen.
        assertEquals("main lot", seen.get(2));
        assertTrue(task.isComplete() && task.isSuccessful());
        assertEquals("lot", task.getResult());
    }

    @Test
    public void exceptionReachesFailureListenersAndIsWrappedOnRead() {
        TaskImpl task = new TaskImpl();
        // The success listener never fires, so seen holds only failure entries.
        task.addOnSuccessListener(DIRECT, r -> seen.add("success"));
        IOException failure = new IOException("offline");
        task.addOnFailureListener(DIRECT, e -> seen.add("before " + e.getMessage()));
        task.setException(failure);
        task.addOnFailureListener(DIRECT, e -> seen.add("after " + e.getMessage()));
        assertEquals(List.of("before offline", "after offline"), seen);
        assertFalse(task.isSuccessful());
        assertSame(failure, task.getException());
        try {
            // Without a class argument, getResult wraps the stored exception in
            // RuntimeExecutionException, with the original as its cause.
            task.getResult();
            fail();
        } catch (RuntimeExecutionException e) {
            assertSame(failure, e.getCause());
        }
        try {
            // Given the exception's own class, getResult rethrows the original exception,
            // unwrapped.
            task.getResult(IOException.class);
            fail();
        } catch (Exception e) {
            assertSame(failure, e);
        }
    }

    @Test
    public void completingTwiceOrReadingEarlyThrows() {
        TaskImpl task = new TaskImpl();
        try {
            // Reading before completion throws IllegalStateException.
            task.getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
        task.setResult(1);
        try {
            // A second completion throws, whether it comes as a result or as an exception.
            task.setResult(2);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            task.setException(new IOException());
            fail();
        } catch (IllegalStateException expected) {
        }
        // Cancel after completion is a silent no-op and the first result stays.
        task.cancel();
        assertEquals(1, task.getResult());
        try {
            // A null exception is refused with NullPointerException.
            new TaskImpl().setException(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void cancelEndsTheTaskWithoutResultOrException() {
        TaskImpl task = new TaskImpl();
        // Cancelling a pending task completes it with neither result nor exception; reading the
        // result then throws CancellationException rather than IllegalStateException.
        task.cancel();
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        assertNull(task.getException());
        try {
            task.getResult();
            fail();
        } catch (CancellationException expected) {
        }
    }

    @Test
    public void continueWithAndContinueWithTaskChain() {
        TaskImpl first = new TaskImpl();
        TaskImpl inner = new TaskImpl();
        // Both continuations are registered before first completes, and with DIRECT they run
        // inside first.setResult(21): 21 * 2 = 42.
        TaskImpl doubled = first.continueWith(DIRECT, t -> (Integer) t.getResult() * 2);
        TaskImpl viaTask = doubled.continueWithTask(DIRECT, t -> inner);
        // An exception thrown by the continuation becomes the failure of the task that
        // continueWith returned.
        TaskImpl failed = first.continueWith(DIRECT, t -> {
            throw new IllegalArgumentException("bad");
        });
        first.setResult(21);
        assertEquals(42, doubled.getResult());
        assertEquals("bad", failed.getException().getMessage());
        // The chained task waits for the task its continuation returned.
        assertFalse(viaTask.isComplete());
        inner.setResult("done");
        assertEquals("done", viaTask.getResult());

        // A failure read inside a continuation passes on unwrapped, and a canceled inner task
        // cancels the chained one.
        TaskImpl source = new TaskImpl();
        IOException failure = new IOException();
        // The assert below requires passed to carry failure itself, not a
        // RuntimeExecutionException wrapping it.
        TaskImpl passed = source.continueWith(DIRECT, t -> t.getResult());
        TaskImpl canceledInner = new TaskImpl();
        TaskImpl canceled = source.continueWithTask(DIRECT, t -> canceledInner);
        source.setException(failure);
        assertSame(failure, passed.getException());
        canceledInner.cancel();
        // canceled is read straight from the field of the chained task.
        assertTrue(canceled.isComplete() && canceled.canceled);
    }

    @Test
    public void taskResultDispatchersRunByKind() {
        TaskResultImpl result = new TaskResultImpl();
        // The three dispatchers differ by lambda parameter type: TaskResult for complete, Object
        // for success and Exception for failure.
        result.listeners.add(new TaskDispatcher(DIRECT, (TaskResult r) -> seen.add("complete")));
        result.listeners.add(new TaskDispatcher(DIRECT, (Object r) -> seen.add("success")));
        result.listeners.add(new TaskDispatcher(DIRECT, (Exception e) -> seen.add("failure " + e.getMessage())));
        result.notifyListeners();
        // Before any outcome, notifyListeners fires nothing.
        assertTrue(seen.isEmpty());
        result.setException(new IOException("lost"));
        result.listeners.add(new TaskDispatcher(DIRECT, (TaskResult r) -> seen.add("late complete")));
        // After the exception, the complete and failure dispatchers fire but the success one does
        // not, and the late complete one runs as well, in list order.
        result.notifyListeners();
        assertEquals(List.of("complete", "failure lost", "late complete"), seen);
        try {
            result.getResult();
            fail();
        } catch (com.google.android.play.core.tasks.RuntimeExecutionException e) {
            assertEquals("lost", e.getCause().getMessage());
        }
        try {
            result.setException(new IOException());
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
