// Stand-in for ML Kit's RemoteModelManager (ML Kit is not served): keeps, in memory, which models
// count as downloaded; download adds a model, deleteDownloadedModel removes it. There is nothing
// to fetch: translation itself hands on to apertium (see nl.translate.Translation).
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class RemoteModelManager private constructor() {

    private val downloaded = LinkedHashSet<RemoteModel>()

    fun <T : RemoteModel> getDownloadedModels(type: Class<T>): Task<Set<T>> =
        Tasks.forResult(synchronized(downloaded) { downloaded.filterIsInstance(type).toSet() })

    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void> {
        synchronized(downloaded) { downloaded.add(model) }
        return Tasks.forResult(null)
    }

    fun deleteDownloadedModel(model: RemoteModel): Task<Void> {
        synchronized(downloaded) { downloaded.remove(model) }
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = instance
    }
}
