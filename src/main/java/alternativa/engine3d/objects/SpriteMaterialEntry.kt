/*
 * Holds one sprite's drawing parameters and writes them onto its CameraViewAlignedMaterial just
 * before drawing. Clones of a sprite share a material object, so each draw pushes all nine values
 * right before the material draws. That stops one sprite's settings from carrying over to another.
 * The linear-depth and shadow passes draw nothing.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import tanks.material.paint.sprite.CameraViewAlignedMaterial

/**
 * A material entry containing information how to draw sprite3d.
 *
 * @see Sprite3D
 */
class SpriteMaterialEntry : MaterialEntry {

    /**
     * The material must be a CameraViewAlignedMaterial, which draw relies on when it casts
     * material back.
     */
    constructor(
        object3d: Object3D,
        material: CameraViewAlignedMaterial,
        vertexBuffer: VertexBufferResource,
        indexBuffer: IndexBufferResource
    ) : super(object3d, material, vertexBuffer, indexBuffer)

    // State variables
    internal var offsetU = 0f

    internal var offsetV = 0f

    internal var rotation = 0f

    internal var originX = 0.5f

    internal var originY = 0.5f

    /**
     * These defaults are overwritten by Sprite3D.render before the entry is queued.
     */
    internal var width = 1f

    internal var height = 1f

    /**
     * The scale is the span of the UV window, computed as bottom-right minus top-left.
     */
    internal var scaleU = 1f

    internal var scaleV = 1f

    override fun draw(renderer: Renderer, camera: Camera3D) {
        // The cast throws if material has since been set to some other type.
        val resMaterial = material as CameraViewAlignedMaterial
        resMaterial.originX = originX
        resMaterial.originY = originY
        resMaterial.width = width
        resMaterial.height = height
        resMaterial.rotation = rotation
        resMaterial.offsetU = offsetU
        resMaterial.offsetV = offsetV
        resMaterial.scaleU = scaleU
        resMaterial.scaleV = scaleV
        // The material draws the shared unit quad with the parameters just set.
        resMaterial.draw(renderer, camera, vertexBuffer, indexBuffer, object3d)
    }

    override fun renderLinearDepth(renderer: Renderer, camera: Camera3D) {
        // sprites do not render linear depth
    }

    override fun castShadow(renderer: Renderer, camera: Camera3D) {
        // sprites do not cast shadows
    }

}
