/*
 * Receives rank availability data from the server; the override has an empty body, so no client
 * state changes.
 */
package tanks.client.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.rankavailabilities.AvailabilityByRankData
import projects.tanks.multiplatform.panel.model.rankavailabilities.AvailabilityByRankModelBase

class AvailabilityByRankModel : AvailabilityByRankModelBase() {
    override fun setAvailableItemsByRank(data: AvailabilityByRankData) {

    }
}
