/*
 * Plays a one-shot muzzle flash and smoke puff for a shotgun shot. Construction builds two
 * additive fire planes and a smoke sprite from the textures named in sfx. addedToScene attaches
 * all three, hidden, to the container, reads the barrel position and direction once, and resets
 * the clock. Each play call poses the pieces by elapsed time and camera, advances the clock, and
 * detaches each piece once its own lifetime is over; play returns false when none is attached.
 * addedToScene must run before play or destroy, because both dereference container with !!.
 */
package alternativa.tanks.battle.weapons.types.shotgun.effect

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.engine3d.AnimatedSprite3D
import alternativa.tanks.sfx.AnimatedPlane
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import alternativa.tanks.utils.createTextureAnimation
import kotlin.math.atan2
import kotlin.math.sqrt
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC
import tanks.material.paint.TextureResourcesRegistry

class ShotgunMuzzleEffect(
    val texturesRegistry: TextureResourcesRegistry,
    val sfx: ShotgunSFXCC,
    val gunParamsCalculator: GunParamsCalculator
): GraphicEffect, AutoCloseable {

    private var container: Object3DContainer? = null
    /**
     * Set only in initSmoke to MAX_DISTANCE (5000). That exceeds SMOKE_RESP_DISTANCE, so playSmoke
     * always takes its moving branch.
     */
    private var maxSmokeDistance: Float = 0.toFloat()
    /**
     * Seconds since addedToScene. play advances it only after posing, so the first frame is drawn
     * at time 0.
     */
    private var time: Float = 0.toFloat()

    private var fireAlong: AnimatedPlane = AnimatedPlane(FIRE_SIZE, FIRE_SIZE, 0f, FIRE_SIZE / 2, 0f)

    private var fireAcross: AnimatedPlane = AnimatedPlane(FIRE_SIZE, FIRE_SIZE, 0f, 0f, 0f)

    private var smoke: AnimatedSprite3D = AnimatedSprite3D(SMOKE_SIZE, SMOKE_SIZE)

    /**
     * Both are filled in addedToScene from getBarrelParams and are not updated by play, so the
     * effect stays where it started.
     */
    private var muzzlePosition: Vector3 = Vector3()
    private var muzzleDirection: Vector3 = Vector3()

    init {
        initFireAlong()
        initFireAcross()
        initSmoke()
    }

    private fun initFireAcross() {
        val animData = createTextureAnimation(texturesRegistry[sfx.shotAcrossTexture.data], sfx.shotAcrossTexture)
        fireAcross.init(animData, sfx.shotAcrossTexture.fps)
        fireAcross.blendMode = BlendMode.ADD
        // rotationX and rotationZ follow the muzzle direction, which addedToScene copies.
        fireAcross.rotationY = 0f
    }

    private fun initFireAlong() {
        val animData = createTextureAnimation(texturesRegistry[sfx.shotAlongTexture.data], sfx.shotAlongTexture)
        fireAlong.blendMode = BlendMode.ADD
        fireAlong.init(animData, sfx.shotAlongTexture.fps)
    }

    private fun initSmoke() {
        val texture = texturesRegistry[sfx.smokeTexture.data]
        smoke.setAnimationData(createTextureAnimation(texture, sfx.smokeTexture))
        smoke.setFrameIndex(0)
        // Random starting angle scaled by 2π. playSmoke then turns it a little each frame.
        smoke.rotation = frandom() * (2f * Math.PI.toFloat())
        maxSmokeDistance = MAX_DISTANCE
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container

        // Kept hidden until the first play call has posed them.
        fireAcross.visible = false
        fireAlong.visible = false
        smoke.visible = false
        container.addChild(fireAlong)
        container.addChild(fireAcross)
        container.addChild(smoke)

        val gunParams = gunParamsCalculator.getBarrelParams()

        muzzlePosition.init(gunParams.muzzlePosition)
        muzzleDirection.init(gunParams.direction)
        // Pitch of the direction minus π/2. A level direction (z = 0) gives -π/2, and straight up
        // gives 0.
        fireAcross.rotationX = atan2(
            muzzleDirection.z,
            sqrt(muzzleDirection.x * muzzleDirection.x + muzzleDirection.y * muzzleDirection.y)
        ) - Math.PI.toFloat() / 2
        // Yaw from x and y. The direction (0,1,0) gives 0, and (1,0,0) gives -π/2.
        fireAcross.rotationZ = -atan2(muzzleDirection.x, muzzleDirection.y)

        time = 0f
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // The pieces are detached either by checkForRemoveChildren or by destroy. Returning false
        // here ends the effect.
        if (allNotHaveParent()) {
            return false
        }
        fireAcross.visible = true
        fireAlong.visible = true
        smoke.visible = true
        // Milliseconds to seconds: 16 ms becomes 0.016.
        val dt = timeDeltaMs / 1000f
        playFire(camera)
        playSmoke(dt)
        time += dt
        checkForRemoveChildren()
        return true
    }

    private fun allNotHaveParent(): Boolean {
        return fireAlong.parent == null && fireAcross.parent == null && smoke.parent == null
    }

    private fun playFire(camera: GameCamera) {
        // Направление выстрела (вдоль ствола)
        SFXUtils.calculateAlphaForObject(fireAlong, camera.position, muzzleDirection, false, 8f, 0.9f)

        // Поперечное пламя
        SFXUtils.calculateAlphaForObject(fireAcross, camera.position, muzzleDirection, true, 4f, 0.3f)

        // Эффект распространения огня после дульного среза
        fireAlong.setTime(time)
        // Current frame of the along animation. For example, 30 fps at time 0.17 gives frame 5.
        // Frame 5 shifts the origin 0.7 × 135 = 94.5 along the barrel, frames 6 and later shift it
        // 135, and earlier frames stay at the muzzle.
        val fireAlongFrame = (time * sfx.shotAlongTexture.fps).toInt()
        if (fireAlongFrame == 5) {
            // originAlong is a single companion vector shared by every instance. It is only
            // meaningful inside this call.
            originAlong.init(muzzlePosition)
            originAlong.x += muzzleDirection.x * (FIRE_SIZE / 2 * 0.7f)
            originAlong.y += muzzleDirection.y * (FIRE_SIZE / 2 * 0.7f)
            originAlong.z += muzzleDirection.z * (FIRE_SIZE / 2 * 0.7f)
        } else if (fireAlongFrame >= 6) {
            originAlong.init(muzzlePosition)
            originAlong.x += muzzleDirection.x * FIRE_SIZE / 2
            originAlong.y += muzzleDirection.y * FIRE_SIZE / 2
            originAlong.z += muzzleDirection.z * FIRE_SIZE / 2
        } else {
            originAlong.init(muzzlePosition)
        }
        SFXUtils.alignObjectPlaneToView(fireAlong, originAlong, muzzleDirection, camera.position)

        // Анимация броска пламени перед дульным срезом
        fireAcross.setTime(time)
        // Steps forward once per animation frame. Frame n gives (0.1n + 0.1) × 270, so frame 0
        // gives 27 and frame 3 gives 108.
        var dist = (time * sfx.shotAcrossTexture.fps).toInt() * .1f * FIRE_SIZE + FIRE_SIZE * .1f
        fireAcross.x = muzzlePosition.x + muzzleDirection.x * dist
        fireAcross.y = muzzlePosition.y + muzzleDirection.y * dist
        fireAcross.z = muzzlePosition.z + muzzleDirection.z * dist
    }

    private fun playSmoke(deltaTime: Float) {
        if (time > SMOKE_DELAY_TIME) {
            smoke.visible = true

            val smokeFrame = (time * smoke.fps).toInt()
            smoke.setFrameIndex(smokeFrame)

            // K is the square root of the elapsed share of the smoke's life. At 0.08 + 0.325 s, K
            // = 0.5, so the puff changes fast at first and then slows.
            val K = Math.sqrt(((time - SMOKE_DELAY_TIME) / SMOKE_LIFE_TIME).toDouble()).toFloat()

            val dist: Float
            if (maxSmokeDistance > SMOKE_RESP_DISTANCE) {
                // Here min(4900, 400) = 400, so dist = 100 + 400K. At K = 0.5 this gives 300.
                dist = SMOKE_RESP_DISTANCE + Math.min(maxSmokeDistance - SMOKE_RESP_DISTANCE, SMOKE_MOVE_DISTANCE) * K
            } else {
                dist = 0f
                smoke.visible = false
            }

            smoke.x = muzzlePosition.x + muzzleDirection.x * dist
            smoke.y = muzzlePosition.y + muzzleDirection.y * dist
            // The smoke rises by up to 150 along z while it drifts forward.
            smoke.z = muzzlePosition.z + muzzleDirection.z * dist + SMOKE_LIFT_DISTANCE * K

            // Scale grows from 1 to 2.5. At K = 0.5 it is 1.75.
            val scale = 1f + (SMOKE_SCALE - 1f) * K
            smoke.scaleX = scale
            smoke.scaleY = scale
            smoke.scaleZ = scale

            // Fades linearly in K, reaching 0 at the end of the smoke's life.
            smoke.alpha = 1f - K

            // Spins at 0.3 radians per second.
            smoke.rotation = smoke.rotation - deltaTime * 0.3f
        } else {
            smoke.visible = false
        }
    }

    private fun checkForRemoveChildren() {
        // Each piece is removed separately when its own time is up, so the fire can vanish while
        // the smoke remains.
        if (time > fireAlong.getOneLoopTime()) {
            container!!.removeChild(fireAlong)
        }
        if (time > fireAcross.getOneLoopTime()) {
            container!!.removeChild(fireAcross)
        }
        if (time > SMOKE_DELAY_TIME + SMOKE_LIFE_TIME) {
            container!!.removeChild(smoke)
        }
    }

    /**
     * Detaches all three pieces at once, whatever time has passed. After this, play returns false.
     */
    override fun destroy() {
        container!!.removeChild(fireAlong)
        container!!.removeChild(fireAcross)
        container!!.removeChild(smoke)
    }

    /**
     * Clears the visuals themselves. It does not detach them from the container; destroy does
     * that.
     */
    override fun close() {
        fireAcross.clear()
        fireAlong.clear()
        smoke.clear()
    }

    companion object {
        private val FIRE_SIZE = 270f
        private val SMOKE_DELAY_TIME = 0.08f
        private val SMOKE_LIFE_TIME = 1.3f
        private val SMOKE_SIZE = 200f
        private val SMOKE_SCALE = 2.5f
        private val SMOKE_LIFT_DISTANCE = 150f
        private val SMOKE_MOVE_DISTANCE = 400f
        private val SMOKE_RESP_DISTANCE = 100f
        private val MAX_DISTANCE = 5000f

        /**
         * One scratch vector shared by all instances, so playFire allocates nothing per frame.
         */
        private val originAlong = Vector3()
    }
}
