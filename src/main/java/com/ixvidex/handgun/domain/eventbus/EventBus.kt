/*
 * Process-wide event hub with four separate streams: general screen events, download progress,
 * purchase results and upload progress. Each stream is a MutableSharedFlow that producers write to
 * with tryEmit and consumers read through a read-only SharedFlow view. Keeping the streams
 * separate means a backlog on one does not hold back the others.
 */
package com.ixvidex.handgun.domain.eventbus

import app.language.Language
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide events: what the screens react to (bookmark count, player progress, language), the
 * download job's progress, billing results and the feedback upload's progress. Producers never
 * wait; collectors started later don't see earlier events.
 */
object EventBus {
    /**
     * Open interface, so any class can be sent on the general stream; the other three streams use
     * sealed hierarchies.
     */
    interface Event
    class BookmarksCountChangedEvent(val count: Int) : Event
    class PlayerProgressChangedEvent(val id: String, val percentProgress: Float, val wasCompleted: Boolean) : Event
    class LanguageChangedEvent(val language: Language) : Event

    /**
     * Every download event carries the id of the item being downloaded.
     */
    sealed class DownloadingEvent(val currentId: String)
    class DownloadingStartEvent(currentId: String) : DownloadingEvent(currentId)
    class DownloadingProgressEvent(currentId: String, val currentProgress: Int) : DownloadingEvent(currentId)
    class DownloadingFinishEvent(currentId: String) : DownloadingEvent(currentId)
    class DownloadingCancelEvent(currentId: String) : DownloadingEvent(currentId)
    class DownloadingErrorEvent(currentId: String, val message: String?) : DownloadingEvent(currentId)

    sealed class PurchaseEvent
    class OnPurchaseSuccess(val sku: String) : PurchaseEvent()
    class OnPurchaseFailed(val responseCode: Int) : PurchaseEvent()
    class OnPurchasePending(val sku: String) : PurchaseEvent()

    sealed class UploadingEvent
    class UploadingProgressEvent(val currentProgress: Int) : UploadingEvent()
    class UploadingErrorEvent(val e: Throwable) : UploadingEvent()
    object UploadingCancelEvent : UploadingEvent()

    /**
     * No replay, so events emitted with no active collector are lost. Each collector may fall up
     * to 64 events behind before tryEmit starts returning false.
     */
    private val eventsFlow = MutableSharedFlow<Event>(extraBufferCapacity = 64)
    private val downloadingFlow = MutableSharedFlow<DownloadingEvent>(extraBufferCapacity = 64)
    private val purchaseFlow = MutableSharedFlow<PurchaseEvent>(extraBufferCapacity = 64)
    private val uploadingFlow = MutableSharedFlow<UploadingEvent>(extraBufferCapacity = 64)

    /**
     * Read-only views, so only the produce methods below can emit.
     */
    val events: SharedFlow<Event> = eventsFlow.asSharedFlow()
    val downloadingEvents: SharedFlow<DownloadingEvent> = downloadingFlow.asSharedFlow()
    val purchaseEvents: SharedFlow<PurchaseEvent> = purchaseFlow.asSharedFlow()
    val uploadingEvents: SharedFlow<UploadingEvent> = uploadingFlow.asSharedFlow()

    /**
     * The result of tryEmit is ignored: a producer never suspends, and an event that does not fit
     * in a slow collector's buffer is dropped.
     */
    fun produceEvent(event: Event) { eventsFlow.tryEmit(event) }
    fun produceDownloadingEvent(event: DownloadingEvent) { downloadingFlow.tryEmit(event) }
    fun producePurchaseEvent(event: PurchaseEvent) { purchaseFlow.tryEmit(event) }
    fun produceUploadingEvent(event: UploadingEvent) { uploadingFlow.tryEmit(event) }
}
