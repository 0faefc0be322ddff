/*
 * Builds the rendered terrain for a battle. init stores the terrain list, initComponent adds each
 * terrain's meshes to the world with a layered material, and destroyComponent releases the
 * recorded textures. init must run first, because reading the lateinit list earlier throws. Each
 * material pairs a control texture, taken as the first texture of the model resource, with three
 * layer textures whose offsets and tiling become UV transforms.
 */
package alternativa.tanks.battle.map.component

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.UVTransform
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.texture.Texture

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import projects.tanks.multiplatform.battlefield.models.map.Terrain
import projects.tanks.multiplatform.battlefield.models.map.TerrainTexture

import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.terrain.TerrainMaterial

class TerrainVisualComponent : EntityComponent() {

    private lateinit var terrains: List<Terrain>

    private val textures = mutableListOf<Texture>()
    private val texturesRegistry = TextureResourcesRegistry()

    companion object {

        private val TERRAIN_SCALE = 1f.toClientScale().toFloat()
    }

    fun init(terrains: List<Terrain>) {
        this.terrains = terrains
    }

    override fun initComponent() {
        for (terrain in terrains) {
            addTerrainVisual(terrain)
        }
    }

    override fun destroyComponent() {
        // Each recorded texture is released through this component's registry, and the list is
        // then cleared so a repeat call has nothing left to release.
        for (texture in textures) {
            texturesRegistry.release(texture)
        }
        textures.clear()
    }

    private fun addTerrainVisual(terrain: Terrain) {
        // A terrain whose model has no textures is skipped and adds no meshes.
        val controlTexture = terrain.object3d.textures.values.firstOrNull() ?: return
        // Each child object is cast to Mesh, so any other type throws ClassCastException.
        terrain.object3d.objects
                .map { it as Mesh }
                .forEach { mesh ->
                    textures += terrain.object3d.textures.values
                    mesh.setMaterial(0, createTerrainMaterial(controlTexture, terrain.textures))
                    mesh.position.init(terrain.positionX, terrain.positionY, terrain.positionZ)
                    mesh.scale = TERRAIN_SCALE
                    mesh.setDoNotCull(true)
                    world.addObject(mesh)
                }
    }

    /**
     * The bitmap is decoded only if and when the registry invokes this lambda.
     */
    private fun getBitmapProvider(texture: Texture): () -> Bitmap = {
        createBitmap(texture)
    }

    private fun createBitmap(texture: Texture): Bitmap {
        val buffer = texture.diffuse.get()
        // Rewinding makes the copy start at the buffer's beginning, whatever its current position.
        buffer.rewind()
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun createTerrainMaterial(controlTexture: Texture, layersTextures: List<TerrainTexture>): TerrainMaterial {
        val controlTextureGl = texturesRegistry.get(getBitmapProvider(controlTexture))

        val layersTexturesGl = layersTextures.map { texture ->
            return@map texturesRegistry.get(texture.texture.data, mipMap = true)
        }

        val layersTransforms = layersTextures.map { texture ->
            return@map UVTransform(texture.offsetX, texture.offsetY, texture.tilingX, texture.tilingY)
        }

        // Only the first three layers are used, and fewer than three layer textures throws
        // IndexOutOfBoundsException here.
        return TerrainMaterial(layersTexturesGl[0], layersTransforms[0],
                layersTexturesGl[1], layersTransforms[1],
                layersTexturesGl[2], layersTransforms[2],
                controlTextureGl, 0.02f, 1f)
    }


}
