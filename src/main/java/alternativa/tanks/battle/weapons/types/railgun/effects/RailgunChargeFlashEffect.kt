/*
 * Draws a railgun charge flash as three sprites at one point that fade in, hold and fade out over
 * durationMs. The first sprite only fades, the second is 1.24 times larger and turns one way, and
 * the third turns the other way while it grows and shrinks. addedToScene must come first: it
 * resets the clock, hides the sprites at zero alpha and attaches them. Each play advances the
 * clock to a normalized t and feeds t to the curve functions. It then asks positionUpdater to fill
 * the shared vector and copies that vector into all three sprites.
 */
package alternativa.tanks.battle.weapons.types.railgun.effects

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.math.asRadians
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import tanks.material.paint.sprite.CameraViewAlignedMaterial

// Shared scratch vector filled by positionUpdater each frame
private val position = Vector3(0f, 0f, 0f)

/**
 * If durationMs is 0, the first play call already returns false, because time starts at 0.
 */
class RailgunChargeFlashEffect(
    private val durationMs: Int,
    size: Float,
    material1: CameraViewAlignedMaterial,
    material2: CameraViewAlignedMaterial,
    material3: CameraViewAlignedMaterial,
    private val positionUpdater:(position:Vector3) -> Unit
) : GraphicEffect {
    private val sprite1 = createSprite(size, material1)
    private val sprite2 = createSprite(size*1.24f, material2)
    private val sprite3 = createSprite(size, material3)
    private var container: Object3DContainer? = null
    private var time = 0

    private fun createSprite(size: Float, material:CameraViewAlignedMaterial):Sprite3D {
        return Sprite3D(size, size, material)
    }

    override fun addedToScene(container: Object3DContainer) {
        time = 0
        this.container = container
        sprite1.alpha = 0f
        sprite2.alpha = 0f
        sprite3.alpha = 0f
        sprite1.visible = false
        sprite2.visible = false
        sprite3.visible = false
        container.addChild(sprite1)
        container.addChild(sprite2)
        container.addChild(sprite3)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        sprite1.visible = true
        sprite2.visible = true
        sprite3.visible = true
        // The check runs before time advances, so the frame that crosses durationMs is still drawn
        // with t clamped to 1. For example, with durationMs 500 and 200 ms frames, time goes 200,
        // 400, 600 (t=1), and the next call returns false.
        if (time >= durationMs) {
            return false
        }
        time += timeDeltaMs
        val t = (time.toFloat()/durationMs).coerceAtMost(1f)

        updateSprite(sprite1, 0f, getAlpha1(t), 1f)
        updateSprite(sprite2, getAngle2(t), getAlpha2(t), 1f)
        updateSprite(sprite3, getAngle3(t), getAlpha3(t), getScale3(t))
        // The position is fetched every frame after the curves are set, so the flash follows a
        // moving source.
        positionUpdater(position)
        sprite1.position.init(position)
        sprite2.position.init(position)
        sprite3.position.init(position)
        return true
    }

    private fun updateSprite(s: Sprite3D, angle:Float, alpha:Float, scale:Float) {
        s.rotation = angle
        s.scale = scale
        s.alpha = alpha
    }

    private fun getAngle2(t: Float):Float {
        // Rotation grows linearly to 60 degrees at t=1; getAngle3 mirrors it, so the two sprites
        // turn apart.
        return t * 60f.asRadians
    }

    private fun getAngle3(t: Float):Float {
        return -t * 60f.asRadians
    }



    override fun destroy() {
        container?.apply {
            removeChild(sprite1)
            removeChild(sprite2)
            removeChild(sprite3)
            // The qualified this clears the effect's own field rather than resolving against the
            // apply receiver.
            this@RailgunChargeFlashEffect.container = null
        }
    }

    // Curves are keyed on a 30-frame timeline: fade in, hold, fade out after frame 24
    private fun getAlpha1(t: Float):Float {
        // Frames 0 to 14 ramp the alpha up. For example, t=0.2 gives f=6 and alpha 6/14, about
        // 0.43, while f=27 gives 1-3/5=0.4.
        val f = t*30
        return when {
            f<14 -> f/14f
            f<25 -> 1f
            else -> {
                val tt = f-24f
                1f -(tt/5f)
            }
        }
    }

    // This sprite reaches full alpha by frame 5 (t about 0.17), much sooner than the other two.
    private fun getAlpha2(t: Float):Float {
        val f = t*30
        return when {
            f<5 -> f/5f
            f<25 -> 1f
            else -> {
                val tt = f-24f
                1f -(tt/5f)
            }
        }
    }
    // The alpha ramps over 24 frames, so this sprite is fully opaque only in frame 24.
    private fun getAlpha3(t: Float):Float {
        val f = t*30
        return when {
            f<24 -> f/24f
            f<25 -> 1f
            else -> {
                val tt = f-24f
                1f -(tt/5f)
            }
        }
    }
    // The scale goes from 0.4 to 1 over 24 frames and then shrinks toward 0.2. For example, f=12
    // gives 0.7 and f=27 gives 0.2+0.4*0.8=0.52.
    private fun getScale3(t: Float):Float {
        val f = t*30
        return when {
            f<24 -> 0.4f + (f/24f)*0.6f
            f<25 -> 1f
            else -> {
                val tt = f-24f
                0.2f + (1f -(tt/5f))*0.8f
            }
        }
    }

}
