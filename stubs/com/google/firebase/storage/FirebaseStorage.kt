/*
 * Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage): its servers can't be
 * reached here, so objects are plain files under the folder named by the system property
 * `stub.storage.dir` (default <java.io.tmpdir>/stub-storage). Object "drills/d1/a.mp4" is the file
 * <dir>/drills/d1/a.mp4; its download URL is that file's file:// URI.
 */
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException

class FirebaseStorage private constructor() {

    internal val root: File
        get() = File(System.getProperty("stub.storage.dir") ?: "${System.getProperty("java.io.tmpdir")}/stub-storage")

    val reference: StorageReference
        get() = StorageReference(this, "")

    fun getReference(location: String): StorageReference = reference.child(location)

    /** Takes gs://<bucket>/<path> (any bucket) or a file:// URL inside the storage folder. */
    fun getReferenceFromUrl(url: String): StorageReference {
        val uri = Uri.parse(url)
        val path = when (uri.scheme) {
            "gs" -> uri.path.orEmpty()
            "file" -> File(uri.path.orEmpty()).canonicalFile.relativeToOrNull(root.canonicalFile)
                ?.invariantSeparatorsPath?.takeUnless { it.startsWith("..") }
            else -> null
        } ?: throw IllegalArgumentException("Not a storage URL: $url")
        return getReference(path)
    }

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, private val path: String) {

    private val file: File
        get() = File(storage.root, path)

    fun child(pathString: String): StorageReference =
        StorageReference(storage, "$path/$pathString".split('/').filter { it.isNotEmpty() }.joinToString("/"))

    fun putFile(uri: Uri): UploadTask = UploadTask().apply { copy(File(uri.path.orEmpty()), file) }

    fun getFile(destination: File): FileDownloadTask = FileDownloadTask().apply { copy(file, destination) }

    fun getFile(destination: Uri): FileDownloadTask = getFile(File(destination.path.orEmpty()))

    val metadata: Task<StorageMetadata>
        get() = if (file.isFile) Tasks.forResult(StorageMetadata(file.length())) else Tasks.forException(notFound())

    val downloadUrl: Task<Uri>
        get() = if (file.exists()) Tasks.forResult(Uri.fromFile(file)) else Tasks.forException(notFound())

    private fun notFound() = FileNotFoundException("Object does not exist at location $this")

    override fun toString() = "gs://stand-in/$path"
}

class StorageMetadata internal constructor(val sizeBytes: Long)
