/*
 * Shows a damage number as screen-space text that drifts away from a world point and fades out.
 * The pool calls init to reset the number, colour, timer and random drift, and addedToScene
 * attaches the hidden text. Each play call then projects the point, offsets the text and returns
 * false once the alpha reaches zero, so destroy can detach the text and recycle the effect. The
 * TextElement is built only once per instance and is reused across pool reuses.
 */
package alternativa.tanks.sfx.damageindicator

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.engine3d.objects.text.TextElement
import alternativa.math.Vector3
import alternativa.math.mapValue
import alternativa.math.random
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

open class DamageIndicatorEffect(pool: Pool) : GraphicEffect, PooledObject(pool) {
    private var container: Object3DContainer? = null

    private val worldPosition: Vector3 = Vector3(0f, 0f, 0f)
    private var effectTime: Float = 0.toFloat()
    private var maxOffsetX: Float = 0.toFloat()
    private var maxOffsetY: Float = 0.toFloat()

    private lateinit var damageText: TextElement
    private var isCreated: Boolean = false

    /**
     * The text element must be created before any other step, because damageText is lateinit.
     */
    fun init(origin: Vector3, fontTexturesRegistry: FontTexturesRegistry, color: Int, damageAmount: Int) {
        createTextElement(fontTexturesRegistry)
        worldPosition.init(origin)
        effectTime = 0f
        // The drift gives an x offset in ±0.0375 and a y offset between -0.075 and -0.0375 per
        // unit of effectTime. A negative y moves the text up.
        maxOffsetX = random(-MAX_OFFSET, MAX_OFFSET)
        maxOffsetY = -random(MAX_OFFSET, MAX_OFFSET * 2f)

        damageText.text = damageAmount.toString()
        damageText.color = color
    }

    private fun createTextElement(fontTexturesRegistry: FontTexturesRegistry) {
        if (!isCreated) {
            isCreated = true
            damageText = TextElement(fontTexturesRegistry)
            damageText.useNormalizedCoordinates = true
            damageText.width = 0f
            damageText.height = 0.025f
        }
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        damageText.visible = false
        container.addChild(damageText)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        damageText.visible = true
        // The companion holds a single shared buffer for the projected point, so its value is only
        // valid within this call.
        camera.convertToViewportSpace(worldPosition, viewspacePosition)
        val textX = mapValue(viewspacePosition.x, -1f, 1f, 0f, 1f)
        val textY = mapValue(viewspacePosition.y, -1f, 1f, 1f, 0f)

        damageText.x = textX + effectTime * maxOffsetX
        damageText.y = textY + effectTime * maxOffsetY

        // The timer advances at 3.33 per second until it reaches 0.33, which takes about 0.1 s.
        // After that it advances at 1 per second, so it reaches 1.0 after roughly 0.77 s in total.
        val k = if (effectTime < POP_TIME) POP_SPEED else REST_SPEED
        effectTime += k * timeDeltaMs * 0.001f

        if (effectTime < REST_TIME) {
            damageText.alpha = 1f
        } else {
            // For example, an effectTime of 0.9 gives (1-0.9)/0.2 = 0.5. The alpha is 1 at 0.8 and
            // 0 at 1.0.
            damageText.alpha = ((1 - effectTime) / (MAX_TIME - REST_TIME)).coerceAtLeast(0f)
            if (damageText.alpha == 0f) {
                return false
            }
        }
        return true
    }

    override fun destroy() {
        // The container is still null if the effect was never added to the scene.
        if (container != null) container!!.removeChild(damageText)
        container = null
        recycle()
    }

    companion object {

        private val POP_TIME = 0.33f
        private val REST_TIME = 0.8f
        private val MAX_TIME = 1f
        /**
         * Скорость всплыва.
         */
        private val POP_SPEED = 3.33f
        /**
         * Скорость оседания.
         */
        private val REST_SPEED = 1f

        private val MAX_OFFSET = 0.0375f

        private val viewspacePosition = Vector3(0.0f, 0.0f, 0.0f)
    }
}
