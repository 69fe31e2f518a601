/*
 * Orders subscription models by their subscription period in ascending order, shortest first.
 */
package app.data.datasource

import java.util.Comparator
import domain.models.SubscriptionDomainModel

class SubscriptionDateComparator : Comparator<SubscriptionDomainModel> {
    override fun compare(o1: SubscriptionDomainModel, o2: SubscriptionDomainModel): Int {
        return compareValues(o1.subscriptionPeriod, o2.subscriptionPeriod)
    }
}
