/*
 * When a garage item object loads, this reads the item's category and sends its 3D resource or
 * paint to the garage preview state through the gateway, then detaches from the current object.
 * Hull, turret and drone items dispatch their resource. Paint items build a static or animated
 * painting and dispatch it as the mounted paint or as a preview. Other categories dispatch nothing
 * but still detach.
 */
package tanks.client.lobby.models.garage

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.garage.models.item.item3d.Item3DModelBase
import projects.tanks.resources.tank3d.TankPainting

import tanks.client.html5.lobby.models.common.detach.Detach
import tanks.client.html5.lobby.models.garage.coloring.IColoring
import tanks.client.html5.lobby.models.garage.item.IItemCategory
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.home.GaragePreviewActions

class Item3DModel : Item3DModelBase(), ObjectLoadListener {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

    override fun objectLoaded() {
        val category = Model.currentObject.adapt(IItemCategory::class).category
        when (category) {
            // A null resource makes error throw an IllegalStateException, which ends objectLoaded
            // before the detach at the end.
            ItemCategoryEnum.ARMOR -> gateway.dispatch(GaragePreviewActions.SetArmor(initParam.resource ?: error("Hull resource not found")))
            ItemCategoryEnum.WEAPON -> gateway.dispatch(GaragePreviewActions.SetWeapon(initParam.resource ?: error("Turret resource not found")))
            ItemCategoryEnum.DRONE -> gateway.dispatch(GaragePreviewActions.SetDrone(initParam.resource ?: error("Drone resource not found")))
            ItemCategoryEnum.PAINT -> {
                val coloring = Model.currentObject.adapt(IColoring::class)
                // isAnimated decides which IColoring property is read, so only the matching
                // coloring value is used.
                val painting = if (coloring.isAnimated) {
                    TankPainting.AnimatedPainting(coloring.animatedColoring)
                } else {
                    TankPainting.StaticPainting(coloring.coloring)
                }
                // A mounted paint replaces the tank's current paint, while an unmounted one is
                // dispatched only as a preview.
                if (initParam.mounted) {
                    gateway.dispatch(GaragePreviewActions.SetPaint(painting))
                } else {
                    gateway.dispatch(GaragePreviewActions.SetPaintPreview(painting))
                }
            }

            else -> {}
        }
        // This runs after every category branch, including the empty else, unless an earlier error
        // threw.
        Model.currentObject.adapt(Detach::class).detach()
    }
}
