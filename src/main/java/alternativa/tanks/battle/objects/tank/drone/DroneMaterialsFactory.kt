/*
 * Contract for building a drone Material from a 3DS resource and a coloring, and for releasing the
 * textures made for that same pair.
 */
package alternativa.tanks.battle.objects.tank.drone

import alternativa.engine3d.materials.Material
import projects.tanks.resources.types.Tanks3DSResource
import tanks.client.html5.lobby.models.garage.coloring.IColoring

interface DroneMaterialsFactory {
    fun createDroneMaterial(resource: Tanks3DSResource, coloring: IColoring): Material

    fun releaseDroneTextures(resource: Tanks3DSResource, coloring: IColoring)
}
