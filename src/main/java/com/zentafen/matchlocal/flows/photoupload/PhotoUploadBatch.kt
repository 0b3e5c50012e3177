/*
 * Splits a photo list into consecutive batches of up to batchSize and tracks, by URI path, which
 * photos of the current batch are uploaded. Each nextBatch call replaces the status map, so
 * markUploaded and allUploaded apply only to the latest batch. deleteCachedFile removes a file
 * only when its path lies under the app's cache directory.
 */
package com.zentafen.matchlocal.flows.photoupload

import android.content.Context
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData
import com.zentafen.matchlocal.logging.Logger
import java.io.File

class PhotoUploadBatch @JvmOverloads constructor(private val dataList: ArrayList<PhotoData>, private val batchSize: Int = 1) {

    private var batch: List<PhotoData>? = null
    private var currentPosition: Int = 0
    private var uploadedStatus: MutableMap<String, Boolean> = mutableMapOf()

    fun nextBatch(): ArrayList<PhotoData>? {
        val startPosition = currentPosition + 1
        val batch: ArrayList<PhotoData> = arrayListOf()
        val uploadedStatus: MutableMap<String, Boolean> = hashMapOf()

        // Returns null once every photo has been handed out; with 5 photos and batchSize 2, the
        // calls give positions 0-1, 2-3, 4, then null.
        if (dataList.size < startPosition) return null

        for (i in 1..batchSize) {
            val photo = dataList[currentPosition]
            val path = photo.uri?.path
            // Photos without a path still use a slot, so a batch can be short or empty, and
            // allUploaded is true for an empty map.
            if (path != null) {
                batch.add(photo)
                uploadedStatus[path] = false
            }
            currentPosition += 1
            if (currentPosition >= dataList.size) break
        }

        this.batch = batch
        this.uploadedStatus = uploadedStatus
        return batch
    }

    fun allUploaded(): Boolean {
        return uploadedStatus.values.all { uploaded -> uploaded }
    }

    fun markUploaded(path: String) {
        uploadedStatus[path] = true
    }

    fun deleteCachedFile(context: Context, fileName: String) {
        //IMPORTANT: We should only delete cached files created by this app

        val cache_path = context.cacheDir.toURI().path
        Logger.debug(TAG, "cache_path: $cache_path")

        // fileName must be a plain path such as Uri.path; a file: URI string fails this prefix
        // check, and nothing is deleted.
        if (fileName.startsWith(cache_path)) {
            val file = File(fileName)
            if (file.exists()) {
                val deleted = file.delete()

                if (deleted) {
                    Logger.debug(TAG, "File deleted: $file")
                } else {
                    Logger.error(TAG, "Error unlinking file: $file")
                }
            } else {
                Logger.error(TAG, "Error can't unlink file, doesn't exist: $file")
            }
        }
    }

    companion object {
        private val TAG: String = PhotoUploadBatch::class.java.simpleName
    }
}
