/*
 * Downloads the RehTur records for one guide and replaces the local mdlRehTur table with them,
 * posting a SyncEvent that reports either the error or the elapsed time.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync

import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.torvenix.sejourmobile.core.data.model.JobStatus
import com.torvenix.sejourmobile.core.data.model.SessionManager
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent
import com.torvenix.sejourmobile.core.data.model.mdlRehTur
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob
import com.torvenix.sejourmobile.core.network.RestApiService
import java.util.Calendar

class RehTurJob(val guideId: Int) : BaseSyncJob() {

    override fun onRun() {
        val start = Calendar.getInstance()
        val restService: RestApiService? = restService
        if (restService == null) {
            postEvent(SyncEvent(JobStatus.ERROR))
            sendErrorMessage("RestService is not created")
            return
        }
        val request = mdlSyncRequest("", guideId)

        // The call runs synchronously and sits outside the try, so exceptions from it are not
        // turned into SyncEvents below; a null body is, because response!! throws inside the try.
        val response: mdlRehTur.Response? = restService.getRestInterface().GetRehTur(SessionManager.getToken(), request).execute().body()

        try {
            if (response!!.isError) {
                postEvent(SyncEvent(JobStatus.ERROR).setErrorMessage(response.errorMsg))
                sendErrorMessage(response.errorMsg)
                return
            }

            // All stored rows are deleted before the new ones are saved, so on an exception midway
            // only the rows saved so far remain.
            Delete().from(mdlRehTur::class.java).execute<Model>()

            for (tur in response.data.table) {
                tur.save()
            }
            val msg = "Process time: " + calculateDeifference(start, Calendar.getInstance())
            postEvent(SyncEvent(JobStatus.COMPLETED, msg))
        } catch (e: Exception) {
            postEvent(SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + e.message))
            sendErrorMessage(TAG + " : " + e.message)
        }

    }
}
