package com.galmera.cloud.host

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.galmera.cloud.backend.BackendServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The host of the app's tests: the backend stand-in runs on this machine and the app points at it;
 * the app's timers run on a clock the test advances, and its background work runs at once.
 */
abstract class AppTest {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val clock = TestScheduler()

    @Before
    fun startHost() {
        BackendServer.start()
        BackendServer.reset()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopHost() {
        RxJavaPlugins.reset()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun advance(millis: Long) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        idle()
    }

    /** Runs the main looper until [value] answers (requests and the router work on other threads). */
    protected fun <T> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
        throw AssertionError()
    }

    protected fun nextStarted(): Intent = waitFor("a started activity") { shadowOf(app).nextStartedActivity }

    companion object {
        /** Before the app is created, so that it starts on the stand-in's address. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }
}
