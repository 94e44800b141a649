/*
 * Every coroutine is a child of one SupervisorJob and runs on the main dispatcher unless told
 * otherwise. call moves the request to the IO dispatcher, and each SDK callback starts a new
 * main-thread coroutine for the result or the error. runWithDelay schedules a block on the main
 * thread. cancelAll cancels the job's children, and the scope stays usable for later calls.
 */
package com.torvenix.sejourmobile.core.network

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.tinkoff.acquiring.sdk.requests.AcquiringRequest
import ru.tinkoff.acquiring.sdk.responses.AcquiringResponse

/**
 * Runs Tinkoff SDK requests on a background thread and hands every result back on the main
 * thread, so callbacks may set LiveData values. Failures, including exceptions thrown by a
 * callback, go to exceptionHandler on the main thread. After cancelAll no callback runs.
 */
class CoroutineManager(private val exceptionHandler: (Throwable) -> Unit) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A supervisor, so one failing coroutine does not cancel its siblings or the scope.
     */
    private val job = SupervisorJob()

    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        mainHandler.post { exceptionHandler(throwable) }
    }

    private val scope = CoroutineScope(Dispatchers.Main + job + coroutineExceptionHandler)

    fun <R : AcquiringResponse> call(request: AcquiringRequest<R>, onSuccess: (R) -> Unit) {
        scope.launch(Dispatchers.IO) {
            request.execute(
                { response -> launchOnMain { onSuccess(response) } },
                { error -> launchOnMain { exceptionHandler(error) } }
            )
        }
    }

    fun runWithDelay(timeMillis: Long, block: () -> Unit) {
        scope.launch {
            // delay is cancellable. A cancelAll before the time is up, such as at 200 ms of a 500
            // ms wait, means block never runs.
            delay(timeMillis)
            block()
        }
    }

    fun cancelAll() {
        job.cancelChildren()
    }

    private fun launchOnMain(block: () -> Unit) {
        scope.launch(Dispatchers.Main) { block() }
    }
}
