/*
 * Immutable garage preview data: model parameters, 3DS resources for armor, weapon and drone,
 * paint and paintPreview, and a battery flag; all fields default to null or false.
 */
package tanks.client.html5.lobby.redux.home

import projects.tanks.multiplatform.garage.models.garagepreview.GaragePreviewModelCC
import projects.tanks.resources.tank3d.TankPainting
import projects.tanks.resources.types.Tanks3DSResource

data class GaragePreview(
        val params: GaragePreviewModelCC? = null,
        val armorResource3DS: Tanks3DSResource? = null,
        val weaponResource3DS: Tanks3DSResource? = null,
        val droneResource3DS: Tanks3DSResource? = null,
        val paint: TankPainting<*>? = null,
        val paintPreview: TankPainting<*>? = null,
        val hasBatteries: Boolean = false
)
