/*
 * A rectangular sprite drawn with a camera-aligned material. At each render it copies its size,
 * rotation, origin and UV window into a SpriteMaterialEntry and queues that entry with the
 * renderer. The entry is created on the first render that has a material and is reused after that.
 * Every sprite shares one unit-quad vertex and index buffer.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.utils.floatArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.shortArrayListOf
import tanks.material.paint.sprite.CameraViewAlignedMaterial

open class Sprite3D : Object3D {
    var width: Float
    var height: Float
    var material: CameraViewAlignedMaterial? = null

    /**
     * This is null until the first render that has a material, and it is never copied by clone.
     */
    private var materialEntry: SpriteMaterialEntry? = null
    var rotation = 0f
    /**
     * The top-left and bottom-right UVs bound the texture window; render sends the top-left as the
     * offset and the difference as the scale, so 0.25 to 0.75 gives offset 0.25 and scale 0.5.
     */
    var topLeftU = 0f
    var topLeftV = 0f
    var originX = 0.5f
    var originY = 0.5f

    var perspectiveScale: Boolean

    var minSize: Float
    var bottomRightU = 1f
    var bottomRightV = 1f

    /**
     * Creates sprite object.
     * @param width width of the sprite.
     * @param height height of the sprite.
     */
    constructor(width: Float, height: Float, material: CameraViewAlignedMaterial? = null) {
        this.width = width
        this.height = height
        perspectiveScale = true
        minSize = -1f
        this.material = material
    }

    /**
     * The copy starts with only the width and height, and clonePropertiesFrom fills in the rest.
     * It shares the same material object but gets its own entry on its first render.
     */
    public override fun clone(): Object3D {
        val res = Sprite3D(width, height)
        res.clonePropertiesFrom(this)
        return res
    }

    override fun clonePropertiesFrom(source: Object3D) {
        super.clonePropertiesFrom(source)
        // This throws ClassCastException if the source is not a Sprite3D.
        val sprite = source as Sprite3D
        material = sprite.material
        originX = sprite.originX
        originY = sprite.originY
        topLeftU = sprite.topLeftU
        topLeftV = sprite.topLeftV
        bottomRightU = sprite.bottomRightU
        bottomRightV = sprite.bottomRightV
        rotation = sprite.rotation
        perspectiveScale = sprite.perspectiveScale
        minSize = sprite.minSize
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        // A sprite with no material queues nothing.
        val material = this.material ?: return
        val resMaterial = (materialEntry ?: SpriteMaterialEntry(this, material, vertexBuffer, indexBuffer))
            .also { materialEntry = it }
        // The entry keeps the material it was built with, so reassigning it here lets a later
        // material change take effect.
        resMaterial.material = material
        resMaterial.offsetU = topLeftU
        resMaterial.offsetV = topLeftV
        resMaterial.scaleU = bottomRightU - topLeftU
        resMaterial.scaleV = bottomRightV - topLeftV
        resMaterial.rotation = rotation
        resMaterial.originX = originX
        resMaterial.originY = originY
        resMaterial.width = width
        resMaterial.height = height
        // An explicit renderStage takes priority over onTop, and the early return stops the entry
        // from being queued twice.
        renderStage?.let {
            renderer.addMaterialEntry(it, resMaterial)
            return
        }

        if (onTop) {
            renderer.addMaterialEntry(Renderer.Stage.spritesOnTop, resMaterial)
        } else {
            renderer.addMaterialEntry(Renderer.Stage.effects, resMaterial)
        }
    }

    /**
     * These buffers are shared by every Sprite3D entry.
     */
    private companion object {
        /**
         * There are four two-component vertices, (0,0), (1,0), (1,1) and (0,1), at the corners of
         * a unit square.
         */
        private var vertexBuffer: VertexBufferResource = VertexBufferResource(
            2, floatArrayListOf(
                0f, 0f, 1f, 0f,
                1f, 1f, 0f, 1f
            )
        )
        /**
         * The triangles 0,2,1 and 0,3,2 together cover the unit square.
         */
        private var indexBuffer: IndexBufferResource = IndexBufferResource(
            shortArrayListOf(
                0, 2, 1,
                0, 3, 2
            )
        )
    }
}
