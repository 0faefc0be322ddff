/*
 * Animates one meteor flying in a straight line from a start point to an end point, as a textured
 * mesh spinning about its flight axis, with a trail of additive flame sprites and regular smoke
 * puffs. init must run first: it clones the mesh, builds the flames and subscribes to Spawn. Each
 * Spawn resets the state, adds the objects to the world and registers tick. tick moves the meteor
 * and sends MeteorLanded at the end point, then fades the flames and sends MeteorExpired after
 * removing everything, so the same component can be spawned again.
 */
package alternativa.tanks.battle.objects.meteor

import alternativa.audio.sound.Sound3D
import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.objects.Sprite3D
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture
import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

class Meteor : EntityComponent(), TickFunction {

    /**
     * Unit vector from start to end after spawn, or (1, 0, 0) for a zero-length path.
     */
    private val flightDirection = Vector3()
    private val position = Vector3()
    private val rotationAxis = Vector3()
    private val rotation = Quaternion()
    private lateinit var mesh: Mesh
    private val tailFlameSprites = ArrayList<Sprite3D>()
    private lateinit var smokeMaterial: SpriteMaterial
    /**
     * Seconds since spawn; it drives the flame phases and the fade timing.
     */
    private var lifeTime = 0f
    /**
     * Seconds gathered since the last smoke puff.
     */
    private var smokeTime = 0f
    private var speed = 0f
    /**
     * Path length still to fly; each tick in flight subtracts its step until a step reaches it.
     */
    private var distanceLeft = 0f
    private var fadingOut = false
    /**
     * lifeTime value at the moment of landing; the fade is measured from it.
     */
    private var fadeStartTime = 0f
    private var arrivingSoundData: AudioData? = null
    private var arrivingSound: Sound3D? = null
    private var arrivingSoundPlayTime = 0f
    private var arrivingSoundTimeLabel = 0f

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS

    fun init(referenceMesh: Mesh, texture: GLTexture, flameTexture: GLTexture,
             smokeTexture: GLTexture, arrivingSoundTimeLabel: Float,
             arrivingSoundData: AudioData) {
        // The mesh is cloned so that the material set next goes on this meteor's own copy.
        this.mesh = referenceMesh.clone() as Mesh
        this.mesh.material = SingleTextureMaterial(texture)
        createFlames(flameTexture)
        smokeMaterial = SpriteMaterial(smokeTexture)
        this.arrivingSoundTimeLabel = arrivingSoundTimeLabel
        this.arrivingSoundData = arrivingSoundData
        // The Spawn handler is only registered here, so a Spawn sent before init is not handled.
        entity.on(Spawn::class, 0, false, this::spawn)
    }

    private fun createFlames(flameTexture: GLTexture) {
        val material = SpriteMaterial(flameTexture)
        // All 24 sprites share one material; they differ only in the phase offset given in
        // updateTailFlame.
        for (i in 0 until FLAMES_COUNT) {
            val sprite = Sprite3D(FLAME_SPRITE_SIZE, FLAME_SPRITE_SIZE, material)
            sprite.blendMode = BlendMode.ADD
            tailFlameSprites.add(sprite)
        }
    }

    private fun spawn(m: Spawn) {
        // Resetting these lets a recycled component start a fresh flight.
        lifeTime = 0f
        smokeTime = 0f
        fadeStartTime = 0f
        fadingOut = false
        position.init(m.startPosition)
        flightDirection.x = m.endPosition.x - m.startPosition.x
        flightDirection.y = m.endPosition.y - m.startPosition.y
        flightDirection.z = m.endPosition.z - m.startPosition.z
        // The length is taken before normalising, so distanceLeft is the full path length.
        distanceLeft = flightDirection.length()
        var squaredLength = flightDirection.x * flightDirection.x + flightDirection.y * flightDirection.y +
                flightDirection.z * flightDirection.z
        // For a zero-length path y and z are already 0, so the direction becomes (1, 0, 0);
        // distanceLeft is 0, so the first tick lands the meteor as long as its step is not
        // negative.
        if (squaredLength == 0f) {
            flightDirection.x = 1f
        } else {
            val invSqrt = 1f / Math.sqrt(squaredLength.toDouble()).toFloat()
            flightDirection.x *= invSqrt
            flightDirection.y *= invSqrt
            flightDirection.z *= invSqrt
        }
        speed = m.speed
        // Time after spawn when arrival is arrivingSoundTimeLabel seconds away, clamped at 0; for
        // example 1000 units at speed 500 with a label of 0.5 gives 2 - 0.5 = 1.5.
        arrivingSoundPlayTime = Math.max(distanceLeft / speed - arrivingSoundTimeLabel, 0f)
        mesh.setPosition(m.startPosition)
        calculateInitialRotation(flightDirection)
        // removeFromScene undoes each of these additions.
        world.addObject(mesh)
        for (sprite in tailFlameSprites) {
            world.addObject(sprite)
        }
        world.addTickFunction(this)
    }

    /**
     * For unit vectors, the length of the cross product with down is the sine of the angle between
     * them, so asin gives that angle. A perpendicular flight gives length 1 and an angle of π/2.
     * Below 0.01 the rotation is left as identity.
     */
    private fun calculateInitialRotation(flightDirection: Vector3) {
        // Ось поворота — векторное произведение направления вниз и направления полёта.
        val down = Vector3.DOWN
        rotationAxis.x = down.y * flightDirection.z - down.z * flightDirection.y
        rotationAxis.y = down.z * flightDirection.x - down.x * flightDirection.z
        rotationAxis.z = down.x * flightDirection.y - down.y * flightDirection.x
        val angle = Math.asin(rotationAxis.length().toDouble()).toFloat()
        if (angle < 0.01f) {
            rotation.init()
        } else {
            var squaredLength = rotationAxis.x * rotationAxis.x + rotationAxis.y * rotationAxis.y +
                    rotationAxis.z * rotationAxis.z
            if (squaredLength == 0f) {
                rotationAxis.x = 1f
            } else {
                val invSqrt = 1f / Math.sqrt(squaredLength.toDouble()).toFloat()
                rotationAxis.x *= invSqrt
                rotationAxis.y *= invSqrt
                rotationAxis.z *= invSqrt
            }
            rotation.initFromAxisAngle(rotationAxis, angle)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Milliseconds to seconds; for example a 16 ms frame gives 0.016.
        val deltaTime = 0.001f * deltaMillis
        lifeTime += deltaTime
        val stepLength = speed * deltaTime
        // In the fading phase the meteor no longer moves or smokes, but the flames keep updating
        // so they can shrink away.
        if (fadingOut) {
            // The meteor is taken off the scene before MeteorExpired goes out, so a handler that
            // recycles the entity gets one that is already detached.
            if (lifeTime > fadeStartTime + FADE_OUT_DURATION) {
                removeFromScene()
                entity.send(MeteorExpired)
                return
            }
        } else {
            // The last step is cut to exactly distanceLeft. For example, with distanceLeft 10,
            // speed 500 and dt 0.016, the step is 8 and 2 is left; on the next tick 8 ≥ 2, so the
            // meteor moves 2 and lands.
            if (stepLength >= distanceLeft) {
                fadingOut = true
                fadeStartTime = lifeTime
                position.x += flightDirection.x * distanceLeft
                position.y += flightDirection.y * distanceLeft
                position.z += flightDirection.z * distanceLeft
                // The message carries this position field itself; it stays fixed during the fade
                // because nothing moves it then.
                entity.send(MeteorLanded(position))
            } else {
                distanceLeft -= stepLength
                position.x += flightDirection.x * stepLength
                position.y += flightDirection.y * stepLength
                position.z += flightDirection.z * stepLength
            }
            updateMesh(deltaTime)
            // The tick that emits a puff adds no time. At 16 ms frames smokeTime goes 0, 0.016,
            // 0.032, and then passes 0.03, so a puff appears every third tick.
            if (smokeTime > SMOKE_INTERVAL) {
                smokeTime = 0f
                // Each puff comes from the world's object pool and gets the current position,
                // direction and the shared smoke material.
                val smoke = world.objectPool.getObject(MeteorSmoke::class)
                smoke.init(position, flightDirection, smokeMaterial)
                world.addGraphicEffect(smoke)
            } else {
                smokeTime += deltaTime
            }
        }
        updateTailFlame()
    }

    private fun updateMesh(dt: Float) {
        mesh.setPosition(position)
        rotateAroundFlightDirection(dt)
    }

    /**
     * This also drops the arriving sound reference.
     */
    private fun removeFromScene() {
        world.removeTickFunction(this)
        world.removeObject(mesh)
        for (sprite in tailFlameSprites) {
            world.removeObject(sprite)
        }
        arrivingSound = null
    }

    private fun rotateAroundFlightDirection(dt: Float) {
        // The rotation builds up across ticks; a 0.016 s tick adds about 0.015 to the angle about
        // the flight axis.
        rotation.rotate(flightDirection, dt * ROTATION_SPEED)
        mesh.setRotation(rotation)
    }

    private fun updateTailFlame() {
        // Sprite i runs i·0.8/24 seconds ahead in the cycle, spreading the 24 sprites evenly along
        // it; sprite 12 is 0.4 s ahead, so together they form a continuous trail.
        for (i in tailFlameSprites.indices) {
            updateTailFlame(
                tailFlameSprites[i],
                lifeTime + i * FLAME_CYCLE_DURATION / FLAMES_COUNT, position, flightDirection
            )
        }
    }

    private fun updateTailFlame(sprite: Sprite3D, tailTime: Float,
                                meteorPosition: Vector3, meteorDirection: Vector3) {
        val offset: Float
        val scale: Float
        val alpha: Float
        var cycleTime = tailTime
        // cycleTime falls in [0, 0.8), and the fall phase also ends at 0.8, so each sprite fades
        // fully just as its cycle wraps around.
        cycleTime %= FLAME_CYCLE_DURATION
        // This stays 1 in flight and drops linearly to 0 over the fade; for example, 0.25 s after
        // landing it is 0.5.
        val alphaFactor = if (fadingOut) (1f - (lifeTime - fadeStartTime) / FADE_OUT_DURATION).coerceAtLeast(0f) else 1f
        if (cycleTime <= FLAME_RISE_PHASE_PART) {
            val riseProgress = cycleTime / FLAME_RISE_PHASE_PART
            scale = FLAME_SCALE_START + (FLAME_SCALE_MIDDLE - FLAME_SCALE_START) * riseProgress
            offset = FLAME_OFFSET_START + (FLAME_OFFSET_MIDDLE - FLAME_OFFSET_START) * riseProgress
            alpha = FLAME_ALPHA_START + (FLAME_ALPHA_MIDDLE - FLAME_ALPHA_START) * riseProgress
        } else {
            // Example: cycleTime 0.4 gives progress (0.4 - 0.083) / 0.717 ≈ 0.44, offset ≈ 1493,
            // scale ≈ 0.535 and alpha ≈ 0.56.
            val fallProgress = (cycleTime - FLAME_RISE_PHASE_PART) / (FLAME_FALL_PHASE_END - FLAME_RISE_PHASE_PART)
            offset = FLAME_OFFSET_MIDDLE + (FLAME_OFFSET_END - FLAME_OFFSET_MIDDLE) * fallProgress
            scale = FLAME_SCALE_MIDDLE + (FLAME_SCALE_END - FLAME_SCALE_MIDDLE) * fallProgress
            alpha = FLAME_ALPHA_MIDDLE + (FLAME_ALPHA_END - FLAME_ALPHA_MIDDLE) * fallProgress
        }
        // The sprite sits offset units behind the meteor, along the reversed flight direction.
        val spritePosition = sprite.position.init(meteorPosition)
        spritePosition.x += meteorDirection.x * -offset
        spritePosition.y += meteorDirection.y * -offset
        spritePosition.z += -offset * meteorDirection.z
        // The fade factor scales both size and alpha, so the flames shrink as they vanish.
        sprite.scale = scale * alphaFactor
        sprite.alpha = alpha * alphaFactor
    }

    companion object {
        /**
         * The flame count also divides the cycle into the sprites' phase offsets.
         */
        private const val FLAMES_COUNT = 24
        /**
         * Seconds from landing until removal, which is also how long the flames take to fade.
         */
        private const val FADE_OUT_DURATION = 0.5f
        /**
         * Seconds between smoke puffs, compared against the Float smokeTime.
         */
        private const val SMOKE_INTERVAL = 0.03
        // Длина цикла анимации выгорания струи.
        private const val FLAME_CYCLE_DURATION = 0.8f
        // Размер спрайта пламени.
        private const val FLAME_SPRITE_SIZE = 512f
        private const val FLAME_SCALE_START = 0.5f
        private const val FLAME_SCALE_MIDDLE = 0.8f
        private const val FLAME_SCALE_END = 0.2f
        private const val FLAME_ALPHA_START = 0.6f
        private const val FLAME_ALPHA_MIDDLE = 1f
        private const val FLAME_ALPHA_END = 0f
        /**
         * Distances behind the meteor along its reversed flight direction.
         */
        private const val FLAME_OFFSET_START = 20f
        private const val FLAME_OFFSET_MIDDLE = 300f
        private const val FLAME_OFFSET_END = 3000f
        // Время окончания фазы роста пламени внутри цикла.
        private const val FLAME_RISE_PHASE_PART = 1f / 12f
        // Время окончания фазы затухания пламени внутри цикла.
        private const val FLAME_FALL_PHASE_END = 0.8f
        // Скорость поворота метеора вокруг своей оси.
        private const val ROTATION_SPEED = 0.9424779f
    }
}
