/*
 * Converts Firebase-backed entities into domain models, and normalizes map keys and subscription
 * periods. Each mapper is a pure function over its input.
 */
package app.telemetry

import com.ixvidex.handgun.data.entity.FeedbackEntity
import com.ixvidex.handgun.data.entity.TechnicalInfoEntity
import com.ixvidex.handgun.data.entity.VideoEntity
import com.google.firebase.Timestamp
import domain.models.FeedbackDomainModel
import domain.models.GearDomainModel
import domain.models.ReviewAnswerDomainModel
import domain.models.TechnicalInfo
import domain.models.VideoDomainModel
import java.util.Date

object EntityMapper {

    /**
     * mapTo keeps the entity order, and it returns an empty ArrayList for an empty input.
     */
    fun toVideos(list: List<VideoEntity>) = list.mapTo(ArrayList()) {
        VideoDomainModel(
            it.url,
            it.repeatCount,
            it.duration,
            it.fileSize
        )
    }

    /**
     * The keys must be decimal numbers, or toLong throws a NumberFormatException. Keys such as
     * "01" and "1" collapse into one entry, and the later value wins.
     */
    fun toLongKeyMap(map: Map<String, String>): LinkedHashMap<Long, String> {
        return LinkedHashMap<Long, String>().apply {
            map.forEach {
                put(it.key.toLong(), it.value)
            }
        }
    }

    fun toTechnicalInfo(
        entity: TechnicalInfoEntity
    ): TechnicalInfo {
        return TechnicalInfo(
            equipments = entity.equipments.mapTo(ArrayList()) { gear ->
                GearDomainModel(
                    gear.id,
                    gear.count
                )
            },
            topics = entity.topics,
            levels = entity.levels,
            locations = entity.locations
        )
    }

    /**
     * The entity fields are mapped under new names. A missing timestamp becomes Date(0), the
     * epoch, so the dates are never null.
     */
    fun toFeedback(entity: FeedbackEntity): FeedbackDomainModel {
        return FeedbackDomainModel(
            id = entity.id,
            itemId = entity.itemId,
            note = entity.videoUrl,
            reason = entity.previewUrl,
            isVisible = entity.isAnswered,
            isPinned = entity.wasViewed,
            createdAt = entity.createDate?.toDate() ?: Date(0),
            updatedAt = entity.updateDate?.toDate() ?: Date(0),
            answer = entity.answer?.let {
                // A null answer on the entity stays null. A missing reviewDate likewise falls back
                // to Date(0).
                ReviewAnswerDomainModel(
                    createdAt = it.reviewDate?.toDate() ?: Date(0),
                    reviewerId = it.reviewerId,
                    answer = it.answer
                )
            }
        )
    }

    // Converts an ISO-8601 subscription period into days, -1 if unknown.
    fun toDays(s: String): Int {
        // Only the exact strings match. For example, "P1M" gives 30, while "P2W" or "p1m" give -1.
        return when (s) {
            "P1W" -> 7
            "P1M" -> 30
            "P3M" -> 90
            "P6M" -> 180
            "P1Y" -> 365
            else -> -1
        }
    }
}
