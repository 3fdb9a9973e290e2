/*
 * Checks the imported a on suspend extension lambdas through a Completion that records every
 * result it gets and the thread it was resumed on. One test covers a lambda that returns and one
 * that throws; the other covers a lambda that suspends and is resumed later by the test.
 */
package orange.light.wallpaper

import kotlinx.coroutines.x1.a
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** b_2.a starts a suspend lambda on the caller's thread and reports through the completion. */
class CoroutineStartTest {
    private class Completion<T> : Continuation<T> {
        val results = mutableListOf<Result<T>>()
        var thread: Thread? = null
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: Result<T>) {
            results += result
            thread = Thread.currentThread()
        }
    }

    @Test
    fun resultAndFailureGoToTheCompletion() {
        val done = Completion<Int>()
        val length: suspend String.() -> Int = { length }
        length.a("abc", done)
        assertEquals(listOf(Result.success(3)), done.results)
        // The completion must have run on the test's own thread before a returned.
        assertSame(Thread.currentThread(), done.thread)

        val boom = IllegalStateException("boom")
        val failing = Completion<Int>()
        val fail: suspend String.() -> Int = { throw boom }
        fail.a("abc", failing)
        assertSame(boom, failing.results.single().exceptionOrNull())
    }

    @Test
    fun suspendedLambdaResumesTheCompletionOnceItself() {
        var later: Continuation<Unit>? = null
        val done = Completion<String>()
        val waiting: suspend String.() -> String = { suspendCoroutine<Unit> { later = it }; "$this!" }
        waiting.a("hi", done)
        // While the lambda is suspended nothing reaches the completion; resuming it later must
        // deliver "hi!" exactly once.
        assertTrue(done.results.isEmpty())
        later!!.resume(Unit)
        assertEquals(listOf(Result.success("hi!")), done.results)
    }
}
