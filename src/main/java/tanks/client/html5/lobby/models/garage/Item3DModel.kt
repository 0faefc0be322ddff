/*
 * When its object loads, this model pushes the garage item's look into the garage preview store,
 * choosing the action by the item's category, and then detaches the object. Weapons, armor and
 * drones send their 3DS resource. Paints build a TankPainting and send it either as the applied
 * paint or as a preview. Any other category dispatches nothing but is still detached.
 */
package tanks.client.html5.lobby.models.garage

import alternativa.service
import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.garage.models.item.item3d.IItem3DModelBase
import projects.tanks.multiplatform.garage.models.item.item3d.Item3DModelBase
import projects.tanks.resources.model.IObject3DS
import projects.tanks.resources.tank3d.TankPainting

import tanks.client.html5.lobby.models.common.detach.Detach
import tanks.client.html5.lobby.models.garage.coloring.IColoring
import tanks.client.html5.lobby.models.garage.item.IItemCategory
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.home.GaragePreviewActions

class Item3DModel: Item3DModelBase(), IItem3DModelBase, ObjectLoadListener {
    /**
     * The gateway comes from the service() delegate, not from a constructor argument as in the
     * other garage models here.
     */
    private val gateway: ReduxToModelGateway<TOState> by service()

    override fun objectLoaded() {
        when (currentObject.adapt(IItemCategory::class).category) {
            ItemCategoryEnum.WEAPON -> {
                gateway.dispatch(GaragePreviewActions.SetWeapon(currentObject.adapt(IObject3DS::class).resource3DS))
            }
            ItemCategoryEnum.ARMOR -> {
                gateway.dispatch(GaragePreviewActions.SetArmor(currentObject.adapt(IObject3DS::class).resource3DS))
            }
            ItemCategoryEnum.PAINT -> {
                currentObject.adapt(IColoring::class).let { coloring ->
                    val painting = if (coloring.isAnimated) {
                        TankPainting.AnimatedPainting(coloring.animatedColoring)
                    } else {
                        TankPainting.StaticPainting(coloring.coloring)
                    }

                    // Mounted paint is applied to the tank, otherwise it is only previewed
                    if (initParam.mounted) {
                        gateway.dispatch(GaragePreviewActions.SetPaint(painting))
                    } else {
                        gateway.dispatch(GaragePreviewActions.SetPaintPreview(painting))
                    }
                }
            }
            ItemCategoryEnum.DRONE -> {
                gateway.dispatch(GaragePreviewActions.SetDrone(currentObject.adapt(IObject3DS::class).resource3DS))
            }
            else -> Unit
        }
        // This runs after the when block for every category, so the object is detached only after
        // its preview action, if there is one, has been dispatched.
        currentObject.adapt(Detach::class).detach()
    }
}
