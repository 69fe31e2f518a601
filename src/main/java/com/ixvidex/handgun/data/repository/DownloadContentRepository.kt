/*
 * Turns a download request for a course, lesson, drill or task into a saved download plan.
 * getDownloadRequest collects the (url, size) files of each learning item and asks
 * StorageRepository which of them are missing locally. It then runs a fixed chain of checks:
 * connectivity, nothing to fetch, free space, storage access, course content and backend
 * registration. At the first check that fails it returns the matching DownloadResult. Otherwise it
 * builds a DownloadParamsModel tree sized from the missing files and saves it through
 * LocalRepository under rootId.
 */
package com.ixvidex.handgun.data.repository

import app.domain.usecase.GetDrillsInModelUseCase
import domain.models.CourseDomainModel
import com.ixvidex.handgun.domain.models.DownloadParamsModel
import domain.models.LessonDomainModel
import domain.base.BaseLearningItem
import domain.base.BaseModel
import domain.models.DownloadResult
import types.ItemType
import app.data.AuthRepository
import domain.repository.DownloadCallback
import domain.repository.DownloadRepository
import repository.LocalRepository
import domain.repository.StorageRepository
import java.util.LinkedHashSet

class DownloadContentRepository(
    private val localRepository: LocalRepository,
    private val contentRepository: StorageRepository,
    private val functionsRepository: DownloadCallback,
    private val authRepository: AuthRepository,
    private val downloadRepository: GetDrillsInModelUseCase,
) : DownloadRepository {

    override suspend fun getDownloadRequest(
        model: BaseModel,
        rootId: String
    ): DownloadResult {

        if (!localRepository.isOnline())
            return DownloadResult.NoInternet

        var itemModelId = model.id

        // Holds one entry per learning item: its id and its (url, size) pairs. LinkedHashSet keeps
        // the item's order and drops duplicate pairs.
        val foldersList =
            arrayListOf<Pair<String, Set<Pair<String, Long>>>>()

        (if (model.type == ItemType.Drill || model.type == ItemType.Task)
            model as BaseLearningItem
        else null).let { itemUrls ->

            if (itemUrls != null)
                foldersList.add(
                    Pair(
                        itemUrls.id,
                        itemUrls.subItems.mapTo(LinkedHashSet()) { u -> Pair(u.url, u.size) }
                    )
                )
            else {
                // For courses and lessons the drills come from the use case, whereas a drill or
                // task forms its own single entry.
                downloadRepository.execute(itemModelId)
                    .forEach { model ->

                        foldersList.add(
                            Pair(
                                model.id,
                                model.subItems.mapTo(LinkedHashSet()) { u -> Pair(u.url, u.size) }
                            )
                        )
                    }
            }
        }

        // проверка на существование всех файлах по урпам, стоящим в очереди на загрузку
        var totalSize = 0L
        val materialModelList = arrayListOf<DownloadParamsModel>()

        // Only a Task request is checked against the tasks folder; courses and lessons are
        // validated as drills.
        val itemTypeForValidation = if (model.type == ItemType.Task)
            ItemType.Task
        else ItemType.Drill

        foldersList.forEach {
            val result = contentRepository.validateExistingFiles(
                urlsVideo = it.second,
                itemTypeForValidation
            )

            val fileSize = result.first
            val urlsOfFiles = result.second

            // Items whose files are all present locally are left out of the plan and out of
            // totalSize.
            if (fileSize > 0L) {

                // Keeps only the last path segment; for example, drills/d1/clip.mp4 becomes
                // clip.mp4.
                val urlsVideo = ArrayList<String>(urlsOfFiles.size)
                urlsOfFiles.forEach { url ->
                    urlsVideo.add(url.substringAfterLast('/'))
                }

                materialModelList.add(
                    DownloadParamsModel(
                        it.first,
                        itemTypeForValidation,
                        fileSize,
                        urlsVideo
                    )
                )

                totalSize += fileSize
            }
        }

        if (totalSize == 0L)
            return DownloadResult.EmptyList

        // This cannot fail, because totalSize above zero means some item had a non-empty set. The
        // first url of the first such item is the one probed for access.
        val rootFolderName = foldersList.first { it.second.isNotEmpty() }.second.first().first

        val memorySize = localRepository.getAvailableMemory()

        // The download needs half as much space again as its size. For example, 400 MB of missing
        // files requires at least 600 MB available.
        if (totalSize * 1.5f > memorySize)
            return DownloadResult.LowMemory

        val accessResult = contentRepository.getDownloadUrl(rootFolderName)

        if (!accessResult)
            return DownloadResult.AccessDenied

        // This runs before registerDownload so that a course without loaded lessons is never
        // registered with the backend.
        if (model.type == ItemType.Course && (model as CourseDomainModel).lessons == null)
            return DownloadResult.ModelNotExist

        // Ввод данных по загрузке в backend
        val result = functionsRepository.registerDownload(itemModelId, totalSize)

        // A null isBlocked counts as not blocked. A blocked user is signed out before access is
        // denied.
        if (result.isBlocked == true) {
            authRepository.signOut()
            return DownloadResult.AccessDenied
        }

        // The root node carries the full missing size, and its children are attached below
        // according to the type.
        val documentModel = DownloadParamsModel(model.id, model.type, totalSize)

        when (model.type) {
            ItemType.Course -> {

                val courseDomainModel = model as CourseDomainModel
                val lessons = courseDomainModel.lessons ?: return DownloadResult.ModelNotExist

                lessons.forEach { lesson ->
                    // клонирование сущности "Урок", для записи данных по "Упражнениям" в базу данных
                    var lessonSize = 0L
                    // A lesson's size is the sum over its drills that have missing files. For
                    // example, drills with 300 and 0 missing bytes give a size of 300 and one
                    // child, since fully cached drills are not in materialModelList.
                    val lessonToDb = DownloadParamsModel(
                        lesson.id,
                        ItemType.Lesson
                        // file size будет расчитывалось ниже (при переборе всех файлов привязанных к УПРАЖНЕНИЯМ)
                    )

                    lesson.drillsListId.forEach { drillId ->
                        // заполнение списка "Упражнений"

                        materialModelList.firstOrNull { it.id == drillId }?.let {
                            lessonSize += it.size
                            lessonToDb.child.add(it)
                        }
                    }

                    // установка размера "Урока"
                    lessonToDb.size = lessonSize

                    // заполнение списка "Уроков"
                    documentModel.child.add(lessonToDb)
                }
            }

            ItemType.Lesson -> {

                val lessonDomainModel = model as LessonDomainModel

                lessonDomainModel.drillsListId.forEach { drillId ->

                    materialModelList.firstOrNull { it.id == drillId }?.let {
                        documentModel.child.add(it)
                    }
                }
            }

            ItemType.Drill,

            ItemType.Task -> {

                // With a single item, the first entry is that item's own, and its file names go
                // directly on the root node.
                materialModelList.firstOrNull()?.urls?.let {
                    documentModel.urls = it
                } ?: return DownloadResult.ModelNotExist
            }
        }

        // The plan is saved only after every check has passed, keyed by rootId.
        localRepository.saveDownloadModel(documentModel, rootId = rootId)

        return DownloadResult.Success
    }
}
