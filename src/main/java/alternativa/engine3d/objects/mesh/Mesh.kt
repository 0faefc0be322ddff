/*
 * Mesh draws a Geometry by giving each of its surfaces a MaterialEntry that pairs the shared
 * vertex buffer with that surface's index buffer. Materials are set per entry by position, for all
 * entries at once, or by surface name. render first culls by the object's world position unless
 * doNotCull is set. It then queues each entry in a stage chosen from opacity, material
 * transparency and blend mode, and also queues it for shadows and outlining when those are on.
 */
package alternativa.engine3d.objects.mesh

import alternativa.engine3d.containers.BoundingBox
import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.GpuDataOwner
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.MaterialEntry
import alternativa.engine3d.objects.OutlineMesh
import alternativa.math.AABB

open class Mesh(
    val geometry: Geometry
) : Object3D(), GpuDataOwner {

    /**
     * Entry i belongs to geometry.surfaces[i]; setMaterialBySurfaceName and clone rely on this
     * order.
     */
    var materialEntries: List<MaterialEntry>
    var outlined: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            // The outline mesh is built only the first time outlining is turned on; turning it off
            // keeps the mesh, and render then just skips it.
            if (value && outlineMesh == null) {
                prepareResources()
                outlineMesh = OutlineMesh(this)
            }
        }
    private var outlineMesh: OutlineMesh? = null

    /**
     * Computed once on first access from the first three floats of each vertex, so later vertex
     * edits are not reflected.
     */
    val boundingBox by lazy {
        val box = BoundingBox()
        val v = geometry.vertices
        // Stepping by floatsPerVertex fits both the 8-float and the 11-float layout; with 11, the
        // positions are read at floats 0, 11, 22 and so on.
        for (i in 0 until v.size step v.vbo.floatsPerVertex) {
            box.add(v[i + 0], v[i + 1], v[i + 2])
        }
        box
    }

    init {
        materialEntries = geometry.surfaces.map {
            MaterialEntry(this, vertexBuffer = geometry.vertices.vbo, indexBuffer = it.indexBuffer)
        }
    }

    /**
     * Builds a new AABB on each read from the cached bounding box.
     */
    val aabb: AABB
        get() = AABB(
            boundingBox.boundMinX,
            boundingBox.boundMinY,
            boundingBox.boundMinZ,
            boundingBox.boundMaxX,
            boundingBox.boundMaxY,
            boundingBox.boundMaxZ
        )

    fun setMaterial(materialEntryPosition: Int, material: Material) {
        materialEntries[materialEntryPosition].material = material
    }

    fun setMaterial(material: Material) {
        for (i in materialEntries.indices) {
            materialEntries[i].material = material
        }
    }

    /**
     * The first surface's material; setting it gives every surface the material.
     */
    var material: Material
        get() = getMaterial(0)
        @JvmName("assignMaterial") set(value) = setMaterial(value)

    fun getMaterial(index: Int): Material {
        return materialEntries[index].material
    }

    fun setMaterialBySurfaceName(name: String, material: Material) {
        for ((i, surface) in geometry.surfaces.withIndex()) {
            // Every surface with a matching name gets the material, and if none matches nothing
            // changes.
            if (surface.name == name) {
                materialEntries[i].material = material
            }
        }
    }

    /**
     * A mesh too large for the position test of isMeshVisible, such as a terrain, is drawn
     * whatever that test says.
     */
    private var doNotCull = false

    fun setDoNotCull(doNotCull: Boolean) {
        this.doNotCull = doNotCull
    }

    override fun render(camera: Camera3D, renderer: Renderer) {

        // With doNotCull set, the mesh is queued even when its position lies outside the view.
        if (!doNotCull && !isMeshVisible(camera)) return

        prepareResources()

        val opacity = fullAlpha
        val count = materialEntries.size
        for (i in 0 until count) {
            val entry = materialEntries[i]
            @Suppress("NAME_SHADOWING") var stage = renderStage
            if (stage == null) {
                // An explicit renderStage wins; otherwise, for example, a fullAlpha of 0.5 sends
                // the entry to transparentMeshes even if its material is opaque.
                stage = if (opacity >= 1.0f && !entry.material.transparent && !additiveBlendMode) {
                    Renderer.Stage.opaque
                } else {
                    Renderer.Stage.transparentMeshes
                }
            }

            renderer.addMaterialEntry(stage, entry)

            if (castShadow) {
                renderer.addMaterialEntry(Renderer.Stage.shadows, entry)
            }

            if (outlined) renderer.outline.originalMeshes.add(entry)
        }

        if (outlined) {
            outlineMesh?.let {
                renderer.outline.add(it.entry)
            }
        }
    }

    /**
     * Tests only the world translation's x and y, so a large mesh whose origin is out of view is
     * culled.
     */
    open fun isMeshVisible(camera: Camera3D) = camera.pointIsInView(worldMatrix[12], worldMatrix[13])

    override fun clone(): Object3D {
        return clone(geometry)
    }

    fun clone(geometry: Geometry): Mesh {
        val mesh = Mesh(geometry)
        mesh.clonePropertiesFrom(this)
        // The new geometry needs at least as many surfaces as this mesh, since materials are
        // copied by index.
        materialEntries.forEachIndexed { index, entry -> mesh.setMaterial(index, entry.material) }
        return mesh
    }

    override fun dispose() {
        deleteResources()
    }

    internal open fun prepareResources() {
    }
    fun deleteResources() {
    }


    companion object {

        /**
         * Floats per vertex in the source layout, matching the offsets below; Geometry uses it to
         * find each vertex.
         */
        const val VERTEX_SIZE = 8

        // Offsets of the components inside one vertex
        const val V_OFFSET_X = 0
        const val V_OFFSET_Y = 1
        const val V_OFFSET_Z = 2
        const val V_OFFSET_U = 3
        const val V_OFFSET_V = 4
        const val V_OFFSET_NX = 5
        const val V_OFFSET_NY = 6
        const val V_OFFSET_NZ = 7
    }

}
