package tanks.client.html5.mobile.hud.input.controls.supplies

import alternativa.tanks.models.inventory.SupplyType

/**
 * The radial supply chooser that SupplyPopupController drives while the select-supply button is
 * held: angles pick a sector, and the sector chosen on release is used.
 */
interface SupplyPopup {
    var visibility: Boolean

    val selectedSupply: SupplyType?

    fun setSelectionAngle(angle: Float)

    fun unselect()
}
