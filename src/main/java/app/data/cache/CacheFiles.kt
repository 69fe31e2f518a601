package app.data.cache

import android.content.Context
import types.ItemType
import java.io.File

/**
 * Where downloaded content lives: <dataDir>/tasks for tasks, <dataDir>/drills for everything else,
 * one file per video, named by the last segment of its storage path.
 */
object CacheFiles {
    fun getTypeFolder(context: Context, type: ItemType): File =
        File(context.cacheDir.parentFile, if (type == ItemType.Task) "tasks" else "drills")

    fun getItemFile(context: Context, itemId: String, type: ItemType): File =
        File(getTypeFolder(context, type), itemId.substringAfterLast('/'))
}
