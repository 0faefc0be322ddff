/*
 * Immutable holder for a set of garage items, so duplicate items collapse.
 */
package tanks.client.html5.lobby.models.garage

import tanks.client.html5.lobby.redux.garage.GarageItemObject

data class ShotSkins(
    val items: Set<GarageItemObject>
)
