/*
 * Shows a floating marker made of a 3D arrow above a flat circle, both drawn with materials that
 * take a shared hue and saturation offset. The arrow mesh and both textures are read from the app
 * assets when the component initialises. show() registers the per-frame tick. The first tick after
 * show() adds both objects to the world. From then on each tick moves them to the stored position,
 * pulses the circle, bobs and spins the arrow. hide() removes the objects and the tick.
 */
package alternativa.tanks.battle.tutorial

import alternativa.ServiceDelegate
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.loaders.Parser3DS
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.primitives.Plane
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.BitmapTextureResource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.nio.ByteBuffer

import kotlin.math.PI
import kotlin.math.sin

import tanks.material.paint.texture.HSVOffsetMaterial

class PointOfInterestIndicator : EntityComponent(), TickFunction {
    companion object {
        private const val arrow3dPath = "tutorial/arrow3d"
        private const val HEIGHT_AMPLITUDE = 50f
        private const val ANGULAR_SPEED = 1f
        private const val FREQUENCY = 0.5f
        private const val CIRCLE_SCALE_AMPLITUDE = 0.1f

        private val context by ServiceDelegate<Context>(Context::class, null)

        private fun getArrowModel() =
            context.assets.open("$arrow3dPath/arrow.3ds").use { input ->
                val data = input.readBytes()
                val parser = Parser3DS()
                // The mesh is scaled by 3 at parse time, so any later arrow.scale multiplies this
                // already enlarged size.
                parser.parse(ByteBuffer.wrap(data), scale = 3f)
                // The first object parsed from the file must be a Mesh, or this cast throws.
                parser.objects[0] as Mesh
            }

        internal fun getArrowTexture() = getTexture("$arrow3dPath/arrow.webp")

        internal fun getCircleTexture() = getTexture("$arrow3dPath/circle.webp")

        private fun getTexture(path: String): Bitmap =
            context.assets.open(path).use { input ->
                val options = BitmapFactory.Options()
                // Decoded pixels keep straight (non-premultiplied) alpha.
                options.inPremultiplied = false
                BitmapFactory.decodeStream(input, null, options)
            }
    }

    override val tickGroup = TickGroup.EFFECTS

    /**
     * Both objects are unset until initComponent runs, and reading them earlier throws. Outside
     * code may read them and change their properties.
     */
    lateinit var arrow: Mesh
        private set
    lateinit var circle: Plane
        private set
    private lateinit var arrowMaterial: HSVOffsetMaterial
    private lateinit var circleMaterial: HSVOffsetMaterial

    private var isVisible = false
    /**
     * Set by show() and consumed by the next tick, which is where the objects are actually added
     * to the world.
     */
    private var shouldAddOjbects = false

    private val position = Vector3()

    var baseArrowZ = 100f
    var circleSize = 100f

    override fun initComponent() {
        arrow = getArrowModel()
        val arrowTexture = BitmapTextureResource({ getArrowTexture() })
        arrowMaterial = HSVOffsetMaterial(arrowTexture)
        arrow.material = arrowMaterial

        circle = createCircle()
    }

    private fun createCircle(): Plane {
        val circleTexture = BitmapTextureResource({ getCircleTexture() })
        circleMaterial = HSVOffsetMaterial(circleTexture)

        val circle = Plane(1f, 1f, material = circleMaterial)
        circle.renderStage = Renderer.Stage.effects
        return circle
    }

    fun setHueOffset(value: Float) {
        arrowMaterial.setHueOffset(value)
        circleMaterial.setHueOffset(value)
    }

    fun setSaturationOffset(value: Float) {
        arrowMaterial.setSaturationOffset(value)
        circleMaterial.setSaturationOffset(value)
    }

    fun setPosition(position: Vector3) {
        this.position.init(position)
    }

    fun show() {
        if (!isVisible) {
            isVisible = true

            shouldAddOjbects = true
            world.addTickFunction(this)
        }
    }

    fun hide() {
        if (isVisible) {
            isVisible = false

            // Clearing the pending add means a show() followed by hide() before any tick never
            // adds the objects.
            shouldAddOjbects = false
            world.removeObject(arrow)
            world.removeObject(circle)
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (shouldAddOjbects) {
            shouldAddOjbects = false
            world.addObject(arrow)
            world.addObject(circle)
        }

        // The phase advances by π per second, so dSin repeats every 2000 ms; at time 500, d = π/2
        // and dSin = 1.
        val d = time * 0.001f * PI.toFloat()
        val dSin = sin(d)

        // setPosition resets the coordinates every tick, so the z offsets below are relative to
        // the target and do not accumulate.
        circle.setPosition(position)
        circle.z += 30f
        // With circleSize 100 the side swings between 90 and 110; for example, dSin = 1 gives 110.
        val circleScale = (1f + CIRCLE_SCALE_AMPLITUDE * dSin) * circleSize
        circle.scaleX = circleScale
        circle.scaleY = circleScale

        arrow.setPosition(position)
        // The arrow floats between baseArrowZ and baseArrowZ + 100 above the target; with the
        // default of 100 it sits 100 up at dSin = 1 and 200 up at dSin = -1.
        arrow.z += baseArrowZ + HEIGHT_AMPLITUDE * (1 - dSin)
        // Rotation keeps accumulating at 1 radian per second of frame time.
        arrow.rotationZ += ANGULAR_SPEED * deltaMillis * 0.001f
    }
}
