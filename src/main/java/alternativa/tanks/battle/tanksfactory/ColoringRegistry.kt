/*
 * Builds an IColoring for a game type from the coloring and animated coloring textures that its
 * ColoringEntity references. getColoring suspends while the resource struct loads, then wraps the
 * loaded struct in MyColoring. Either texture may be absent. isAnimated reports whether the
 * animated texture exists, and each getter throws when its own texture is null.
 */
package alternativa.tanks.battle.tanksfactory

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.TextureResource
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.ColoringEntity
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.ResourceStruct
import tanks.client.html5.lobby.models.garage.coloring.IColoring

class ColoringRegistry(
    private val resourceMetadataRegistry: ResourceMetadataRegistry,
    private val resourceRegistry: ResourceRegistry
) {
    suspend fun getColoring(gameType: GameType): IColoring {
        val entity = gameType.getEntity<ColoringEntity>()
        // The resources are loaded before wrapping because MyColoring reads both properties only
        // once, in its constructor.
        return ColoringResources(resourceMetadataRegistry, resourceRegistry, entity)
        .also { it.load() }
        .let { MyColoring(it) }
    }

    private class ColoringResources(
        resourceMetadataRegistry: ResourceMetadataRegistry,
        resourceRegistry: ResourceRegistry,
        coloringEntity: ColoringEntity
    ) : ResourceStruct(resourceMetadataRegistry, resourceRegistry) {
        /**
         * Both properties are nullable, so an entity can lack either texture. MyColoring turns a
         * missing texture into a false isAnimated or into a thrown error.
         */
        val coloring: TextureResource? by nullableResource(coloringEntity.coloring)
        val animatedColoring: MultiframeTextureResource? by nullableResource(coloringEntity.animatedColoring)
    }

    private class MyColoring(
        resources: ColoringResources
    ) : IColoring {
        /**
         * These are snapshots taken at construction, so later changes to the struct are not seen.
         */
        private val coloringResource: TextureResource? = resources.coloring
        private val animatedColoringResource: MultiframeTextureResource? = resources.animatedColoring

        /**
         * True whenever an animated texture exists, even if the static coloring is also present.
         */
        override fun isAnimated(): Boolean = animatedColoringResource != null

        /**
         * error() throws IllegalStateException when no static coloring texture was loaded.
         */
        override fun getColoring(): TextureResource {
            if (coloringResource != null) return coloringResource
            error("Null coloring")
        }

        override fun getAnimatedColoring(): MultiframeTextureResource {
            if (animatedColoringResource != null) return animatedColoringResource
            error("Null animated coloring")
        }
    }
}
