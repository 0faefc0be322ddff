/*
 * Immutable wrapper around a set of garage items; the set drops duplicates.
 */
package tanks.client.html5.lobby.models.garage

import tanks.client.html5.lobby.redux.garage.GarageItemObject

data class Skins(
        val items: Set<GarageItemObject>
)
