/*
 * Draws a short flash for a Thunder shot as three screen-blended sprites that fly out from the
 * turret's muzzle. addedToScene hides the sprites, resets state and adds them to the container.
 * Each play call then shows them and maps the muzzle point to world space with the turret's
 * current matrix. It places the sprites along the turret's Y axis and pushes them further out at
 * their own speeds. play returns false once timeToLive drops below zero, and destroy detaches the
 * sprites.
 */
package alternativa.tanks.battle.weapons.types.thunder

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import kotlin.math.PI
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

class ThunderShotEffect(private val turret: Object3D,
                        private val localMuzzlePoint: Vector3,
                        material: SpriteMaterial) : GraphicEffect {

    /**
     * Milliseconds left: reset sets 50 and play subtracts each delta. With 16 ms frames it goes
     * 50, 34, 18, 2, -14, so the fifth call returns false.
     */
    private var timeToLive: Int = 0

    /**
     * Current distances of the three sprites from the muzzle along the turret axis; reset restores
     * these starting values.
     */
    private var distance1: Float = 40f
    private var distance2: Float = 75f
    private var distance3: Float = 80f
    private var rayDistance1: Float = 0.toFloat()
    private var rayDistance2: Float = 0.toFloat()
    private var rayDistance3: Float = 0.toFloat()

    private val sprite1: Sprite3D
    private val sprite2: Sprite3D
    private val sprite3: Sprite3D
    private var angle1: Float = 0.toFloat()
    private var angle2: Float = 0.toFloat()
    private var angle3: Float = 0.toFloat()

    private var container: Object3DContainer? = null

    init {
        sprite1 = createSprite(SPRITE_SIZE_1)
        sprite2 = createSprite(SPRITE_SIZE_2)
        sprite3 = createSprite(SPRITE_SIZE_3)
        (material as CameraViewAlignedMaterial).apply {
            sprite1.material = this
            sprite2.material = this
            sprite3.material = this
        }
    }

    fun reset() {
        timeToLive = 50
        distance1 = 40f
        distance2 = 75f
        distance3 = 80f
        rayDistance1 = 0f
        rayDistance2 = 0f
        rayDistance3 = 0f

        angle1 = frandom() * (2f * PI.toFloat())
        angle2 = frandom() * (2f * PI.toFloat())
        angle3 = frandom() * (2f * PI.toFloat())
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        sprite1.visible = false
        sprite2.visible = false
        sprite3.visible = false
        reset()
        container.addChild(sprite1)
        container.addChild(sprite2)
        container.addChild(sprite3)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        sprite1.visible = true
        sprite2.visible = true
        sprite3.visible = true

        // Sprites are made visible before the lifetime check, so even the final call that returns
        // false leaves them shown.
        if (timeToLive < 0) return false
        val timeDeltaSeconds = timeDeltaMs * 0.001.toFloat()

        turret.fillMatrix(turretMatrix)

        basePoint.apply {
            // Transforms localMuzzlePoint by the turret matrix, using the rotation part plus the
            // translation column m03, m13, m23, to get the muzzle in world space.
            x = turretMatrix.m00 * localMuzzlePoint.x +
                    turretMatrix.m01 * localMuzzlePoint.y +
                    turretMatrix.m02 * localMuzzlePoint.z +
                    turretMatrix.m03
            y = turretMatrix.m10 * localMuzzlePoint.x +
                    turretMatrix.m11 * localMuzzlePoint.y +
                    turretMatrix.m12 * localMuzzlePoint.z +
                    turretMatrix.m13
            z = turretMatrix.m20 * localMuzzlePoint.x +
                    turretMatrix.m21 * localMuzzlePoint.y +
                    turretMatrix.m22 * localMuzzlePoint.z +
                    turretMatrix.m23

        }

        direction.apply {
            // Column 1 of the matrix is the turret's local Y axis in world space, the line the
            // sprites travel along.
            x = turretMatrix.m01
            y = turretMatrix.m11
            z = turretMatrix.m21
        }

        rayDistance1 += raySpeed1 * timeDeltaSeconds
        rayDistance2 += raySpeed2 * timeDeltaSeconds
        rayDistance3 += raySpeed3 * timeDeltaSeconds

        // Positions use the distances from before this frame's advance, so the first frame shows
        // the sprites at 40, 75 and 80.
        setSpritePosition(sprite1, basePoint, direction, distance1)
        setSpritePosition(sprite2, basePoint, direction, distance2)
        setSpritePosition(sprite3, basePoint, direction, distance3)


        // Example: a 20 ms frame moves sprite2 from 75 to 75 + 1000 * 0.02 = 95.
        distance1 += speed1 * timeDeltaSeconds
        distance2 += speed2 * timeDeltaSeconds
        distance3 += speed3 * timeDeltaSeconds

        timeToLive -= timeDeltaMs
        return true
    }

    override fun destroy() {
        // Safe-call on container makes destroy a no-op if the effect was never added to a scene.
        container?.removeChild(sprite1)
        container?.removeChild(sprite2)
        container?.removeChild(sprite3)
        container = null
    }

    fun kill() {
        // Any negative value makes the next play return false.
        timeToLive = -1
    }

    companion object {
        /**
         * Scratch objects shared by every instance. play fills and reads them within one call, so
         * nothing is carried between calls.
         */
        private val basePoint = Vector3()

        private val direction = Vector3()

        private val turretMatrix = Matrix4()

        private const val speed1 = 500f
        private const val speed2 = 1000f
        private const val speed3 = 1500f

        private const val raySpeed1 = 1500f
        private const val raySpeed2 = 2500f
        private const val raySpeed3 = 1300f

        const val SPRITE_SIZE_1 = 120f
        private const val SPRITE_SIZE_2 = 99.75f
        private const val SPRITE_SIZE_3 = 79.5f

        fun createSprite(size: Float): Sprite3D {
            return Sprite3D(size, size).apply {
                // Each sprite gets a random rotation scaled by 2π and screen blending.
                rotation = frandom() * (2f * PI.toFloat())
                blendMode = BlendMode.SCREEN
            }
        }

        fun setSpritePosition(sprite: Sprite3D, basePoint: Vector3, dir: Vector3, distance: Float) {
            sprite.apply {
                x = basePoint.x + dir.x * distance
                y = basePoint.y + dir.y * distance
                z = basePoint.z + dir.z * distance
            }
        }
    }
}
