/*
 * Reducer for the garage preview state: each matched action returns a copy of GaragePreview with
 * one or two fields replaced, and anything else returns the state unchanged.
 */
package tanks.client.html5.lobby.redux.home

import com.minofen.redux.Action
import projects.tanks.multiplatform.garage.models.garagepreview.GaragePreviewModelCC
import projects.tanks.resources.tank3d.TankPainting
import projects.tanks.resources.types.Tanks3DSResource

object GaragePreviewActions {
    /**
     * Objects match by equality and classes by type; Load has no branch, so it falls to else like
     * foreign actions.
     */
    fun reduce(action: Any, state: GaragePreview) = when(action){
        // Only params is cleared; armor, weapon, drone and paint values are kept.
        Unload -> state.copy(params = null)
        // Resets just the preview, leaving the paint that SetPaint wrote to both fields.
        ClearPreviewPaint -> state.copy(paintPreview = null)
        is SetArmor -> state.copy(armorResource3DS = action.resource)
        is SetWeapon -> state.copy(weaponResource3DS = action.resource)
        is SetDrone -> state.copy(droneResource3DS = action.resource)
        is SetPaint -> state.copy(paint = action.paint, paintPreview = action.paint)
        is SetPaintPreview -> state.copy(paintPreview = action.paint)
        is SetHasBatteries -> state.copy(hasBatteries = action.hasBatteries)
        is InitGarageResources -> state.copy(params = action.params)
        else -> state
    }

    object Load : Action

    data class InitGarageResources(val params: GaragePreviewModelCC) : Action

    object ClearPreviewPaint : Action

    class SetArmor(val resource: Tanks3DSResource) : Action

    class SetWeapon(val resource: Tanks3DSResource) : Action

    class SetDrone(val resource: Tanks3DSResource?) : Action

    class SetPaint(val paint: TankPainting<*>) : Action

    class SetPaintPreview(val paint: TankPainting<*>) : Action

    class SetHasBatteries(val hasBatteries: Boolean) : Action

    object Unload : Action
}
