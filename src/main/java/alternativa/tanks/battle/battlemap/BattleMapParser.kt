/*
 * Turns a map resource into parsed map data: collision shapes, map bounds and renderable static
 * geometry. parseMap resolves the map's prop libraries from the resource registry and parses
 * collision and visual geometry from the map data. It then builds the renderable geometry by
 * giving materials to each prop instance's meshes and composing sprites. Bounds come from the
 * visual geometry, not from the collision data. An optional billboard image is shown on the
 * display surface of meshes whose prop is named Billboard.
 */
package alternativa.tanks.battle.battlemap

import alternativa.engine3d.containers.StaticTankMapGeometry
import alternativa.engine3d.objects.ComposedSprite
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.proplib.PropLibrary
import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.battlemap.material.BattleMapMaterial
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.resources.types.MapResource
import projects.tanks.resources.types.PropLibResource
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.composedSprite.ComposedSpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * Extracts collision and geometry from the map object.
 */
class BattleMapParser(
        private val propsTexturesRegistry: TextureResourcesRegistry,
        private val resourceRegistry: ResourceRegistry
) {

    fun parseMap(mapResource: MapResource, billboardImage: TextureResource? = null): ParsedMapData {
        val propLibraries = getPropLibs(mapResource)
        val mapData = mapResource.mapData
        val collisionShapes = parseCollisionGeometry(mapData.collisionGeometry)
        val visualGeometry = parseMapVisualGeometry(mapData.staticGeometry, propLibraries)
        val mapVisualGeometry = buildVisualGeometry(visualGeometry, billboardImage)
        return ParsedMapData(collisionShapes, visualGeometry.mapBounds, mapVisualGeometry)
    }

    /**
     * Looks up each listed prop library by id. filterIsInstance drops any entry whose resource is
     * not a PropLibResource, including a null result, instead of failing.
     */
    private fun getPropLibs(mapResource: MapResource): List<PropLibrary> {
        return mapResource.propLibInfos
                .map {
                    resourceRegistry.getResource(it.id)
                }
                .filterIsInstance<PropLibResource>()
                .map { it.getLibrary() }
    }

    private fun buildVisualGeometry(visualGeometry: MapVisualGeometry, billboardImage: TextureResource?): StaticTankMapGeometry {
        val meshes = mutableListOf<Mesh>()
        val nativeSprites = mutableListOf<ComposedSprite>()
        visualGeometry.meshInstances.forEach {
            // The instance's texture name is resolved through its prop before the texture is
            // fetched from the props registry.
            val textureName = it.prop.getTexture(it.textureName)
            val texture = propsTexturesRegistry.get(textureName)
            if (it.prop.name == "Billboard") {
                applyMaterialToBillboards(it.meshes, texture, billboardImage)
            } else {
                // One material is created for each mesh instance and shared by all of that
                // instance's meshes.
                val material = BattleMapMaterial(texture)
                it.meshes.forEach { mesh -> mesh.material = material }
            }
            meshes.addAll(it.meshes)
        }

        visualGeometry.spriteInstances.forEach {
            val prop = it.prop
            val texture = prop.texture
            val glTexture = propsTexturesRegistry.get(texture, false, false, true)
            val material = ComposedSpriteMaterial(glTexture)
            // Each sprite instance becomes a single ComposedSprite that holds all of its sprite
            // positions, each sized by the prop's width and height. compose() runs once, after
            // every sprite has been added.
            val t = ComposedSprite(material).apply {
                it.sprites.forEach {
                    add(it.x, it.y, it.z, prop.width, prop.height)
                }
                compose()
            }
            nativeSprites.add(t)
        }

        // Sprites are attached only after the geometry has been built from the full mesh list.
        val geometry = StaticTankMapGeometry(meshes)
        nativeSprites.forEach {
            geometry.addSprite(it)
        }
        return geometry
    }

    private fun applyMaterialToBillboards(billboards: List<Mesh>, propTexture: GLTexture, billboardImage: TextureResource?) {
        // Without a billboard image, only the background material is applied, so the display
        // surface keeps the prop texture.
        val defaultImageMaterial = if (billboardImage != null) {
            val texture = propsTexturesRegistry.get(billboardImage.data)
            SingleTextureMaterial(texture)
        } else null
        val backgroundMaterial = SingleTextureMaterial(propTexture)
        billboards.forEach {
            it.material = backgroundMaterial
            // The display surface is overridden after the whole mesh gets the background material,
            // so these two steps must stay in this order.
            defaultImageMaterial?.let { displayMaterial ->
                it.setMaterialBySurfaceName("display", displayMaterial)
            }
        }
    }

}
