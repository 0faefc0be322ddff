/*
 * Builds a sky box of size 1000 whose six faces each get a single-texture material taken from the
 * registry. Closing it releases those six textures.
 */
package alternativa.tanks.models.battle.battlefield

import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.SkyBox
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.map.SkyboxSides
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class BattleSkyBox(
        private val registry: TextureResourcesRegistry,
        private val sides: SkyboxSides
) : SkyBox(
        1000f,
        getMaterial(registry, sides.left),
        getMaterial(registry, sides.right),
        getMaterial(registry, sides.back),
        getMaterial(registry, sides.front),
        getMaterial(registry, sides.bottom),
        getMaterial(registry, sides.top)),
        AutoCloseable {
    /**
     * Each release matches the registry get made for the same side when the box was built,
     * covering all six sides.
     */
    override fun close() {
        registry.release(sides.left.data)
        registry.release(sides.right.data)
        registry.release(sides.back.data)
        registry.release(sides.front.data)
        registry.release(sides.bottom.data)
        registry.release(sides.top.data)
    }

    companion object {
        /**
         * This lives in the companion because it is called while the superclass constructor
         * arguments are evaluated, before the instance exists.
         */
        private fun getMaterial(registry: TextureResourcesRegistry, resource: TextureResource): Material =
                SingleTextureMaterial(registry.get(resource.data))
    }
}
