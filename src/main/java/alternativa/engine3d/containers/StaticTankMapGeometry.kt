/*
 * Merges static map meshes into one geometry per material, so drawing is done per material and not
 * per mesh. When GLCapabilities.useSamplerArrays is set, only SingleTextureMaterial groups are
 * kept and are packed into ComposedTexturedMesh batches. Otherwise each material becomes a
 * StaticMesh that casts and receives shadows. The merged meshes are not children: render draws
 * them first, then super.render draws the children, which include the sprites added through
 * addSprite.
 */
package alternativa.engine3d.containers

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.GLCapabilities
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.StaticMesh
import alternativa.engine3d.objects.ComposedTexturedMesh
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder

import tanks.material.paint.texture.SingleTextureMaterial

class StaticTankMapGeometry(mapMeshes: List<Mesh>) : Object3DContainer() {
    /**
     * Built once in init and drawn directly by render, outside the child list.
     */
    private val staticMeshes: List<Object3D>
    private val sprites = mutableListOf<Object3D>()


    /**
     * The sprite goes both into the list that the show and hide methods use and into the child
     * list that super.render draws.
     */
    fun addSprite(sprite: Object3D) {
        sprites.add(sprite)
        addChild(sprite)
    }

    fun hideSprites() {
        for (sprite in sprites) sprite.visible = false
    }

    fun showSprites() {
        for (sprite in sprites) sprite.visible = true
    }


    init {
        val geometriesByMaterial = groupGeometriesByMaterial(mapMeshes)
        staticMeshes = if (GLCapabilities.useSamplerArrays) {
            createComposedTexturedMeshes(geometriesByMaterial)
        } else {
            geometriesByMaterial.map {
                StaticMesh(it.value).apply {
                    material = it.key
                    castShadow = true
                    receiveShadow = true
                }
            }
        }
    }

    private fun groupGeometriesByMaterial(mapMeshes: List<Mesh>): Map<Material, Geometry> {
        val collector = HashMap<Material, GeometryBuilder>()
        for (mapMesh in mapMeshes) addToComposedGeometries(mapMesh, collector)
        return collector.mapValues { it.value.build() }
    }

    /**
     * For each surface, the mesh's full vertex array is appended again, and the surface's indices
     * are shifted by the vertex count from before the append. For example, a 40-vertex mesh with
     * two surfaces of one material gets offsets 0 and 40, leaving 80 vertices.
     */
    private fun addToComposedGeometries(mesh: Mesh, collector: HashMap<Material, GeometryBuilder>) {
        for ((i, surface) in mesh.geometry.surfaces.withIndex()) {
            val material = mesh.getMaterial(i)
            val composedGeometry: GeometryBuilder
            if (material in collector) {
                composedGeometry = collector[material]!!
            } else {
                composedGeometry = GeometryBuilder()
                // Each builder holds exactly one surface, so surfaces().first() below always
                // returns it.
                composedGeometry.addSurface("default")
                collector[material] = composedGeometry
            }
            val verticesOffset = composedGeometry.countVertices()
            composedGeometry.addVertices(mesh.geometry.vertices)
            composedGeometry.surfaces().first().add(surface, verticesOffset)
        }
    }

    private fun createComposedTexturedMeshes(geometriesByMaterial: Map<Material, Geometry>): List<Object3D> {
        // In this path, groups whose material is not a SingleTextureMaterial are dropped.
        val texturedGeometries = geometriesByMaterial
            .filterKeys { it is SingleTextureMaterial }
            .toMap()

        // For example, with 10 textures and maxSamplerArraySize 4, the batches hold 4, 4 and 2
        // textures, which gives 3 meshes.
        return texturedGeometries.entries
            .chunked(GLCapabilities.maxSamplerArraySize) { batch ->
                ComposedTexturedMesh(batch.associate { (it.key as SingleTextureMaterial).texture to it.value })
            }
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        staticMeshes.forEach { it.render(camera, renderer) }
        // Children, including the sprites, are drawn after the merged static geometry.
        super.render(camera, renderer)
    }
}
