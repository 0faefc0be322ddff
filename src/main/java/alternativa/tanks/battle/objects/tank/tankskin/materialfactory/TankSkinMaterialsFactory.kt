/*
 * Declares the hull and turret material factory: each call returns materials for the living part,
 * taken from its colouring, and for the destroyed part, taken from a separate dead texture.
 */
package alternativa.tanks.battle.objects.tank.tankskin.materialfactory

import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.objects.tank.tankskin.HullDescriptor
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor

import tanks.client.html5.lobby.models.garage.coloring.IColoring

interface TankSkinMaterialsFactory {

    fun createHullMaterials(hullDescriptor: HullDescriptor, coloring: IColoring, deadColoring: TextureResource): AllHullMaterials
    fun createTurretMaterials(turretDescriptor: TurretDescriptor, coloring: IColoring, deadColoring: TextureResource): AllTurretMaterials
}
