/*
 * Keeps one hull descriptor and one turret descriptor per resource id, so each is built only the
 * first time it is asked for. Each getter looks up its own map by the resource's id. On a miss, it
 * builds a descriptor from that resource's details and lightmap textures and stores it. clear
 * empties both maps, so the next requests build fresh descriptors.
 */
package alternativa.tanks.models.tank

import alternativa.tanks.battle.objects.tank.tankskin.HullDescriptor
import alternativa.tanks.battle.objects.tank.tankskin.TankPartDescriptor
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.resources.types.Tanks3DSResource

class TankPartsCache {
    private val hulls = HashMap<Long, HullDescriptor>()
    private val turrets = HashMap<Long, TurretDescriptor>()

    fun getHullDescriptor(resource: Tanks3DSResource): HullDescriptor {
        val id = resource.id
        // The key is only the resource id, so a later resource with the same id gets the
        // descriptor built from the first one.
        return hulls[id] ?: createDescriptor(resource, ::HullDescriptor).apply {
            hulls[id] = this
        }
    }

    fun getTurretDescriptor(resource: Tanks3DSResource): TurretDescriptor {
        val id = resource.id
        return turrets[id] ?: createDescriptor(resource, ::TurretDescriptor).apply {
            turrets[id] = this
        }
    }

    fun clear() {
        hulls.clear()
        turrets.clear()
    }


    private fun <T : TankPartDescriptor> createDescriptor(resource: Tanks3DSResource, factory: (GLTexture, GLTexture, Tanks3DSResource) -> T): T {
        // The factory arguments go in this order: details texture, lightmap texture, then the
        // resource itself.
        return factory.invoke(resource.getTextureResource(DETAILS, true),
                              resource.getTextureResource(LIGHTMAP),
                              resource)
    }

    companion object {
        private const val DETAILS = "details.png"
        private const val LIGHTMAP = "lightmap.jpg"
    }
}
