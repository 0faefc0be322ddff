/*
 * Draws a preview of a grenade's throw path while the weapon charges, and marks where the path
 * first hits scene geometry. Charge-start messages register the component for per-frame ticks and
 * add a hit sprite to the world. Stop, disable, stun and flag-attach messages remove both again.
 * Each tick simulates the flight in fixed steps and draws a debug box at each step. init must run
 * before start, because start uses the sprite that init creates.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.EnableStunEffect
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.battle.ctf.AttachFlagMessage
import projects.tanks.battlefield.R
import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.sprite.SpriteMaterial

class GrenadeTrajectoryComponent : EntityComponent(), TickFunction {
    override val tickGroup: TickGroup = TickGroup.EFFECTS

    private lateinit var hitSprite: Sprite3D

    /**
     * Vertical acceleration added along Z at each step; init sets it to the params factor times
     * the scene gravity.
     */
    private var gravity = 1f

    private val origin = Vector3()
    /**
     * The simulation ends once the point's height is at or below this value; it is never
     * reassigned, so it stays 0.
     */
    private var minZ: Float = 0f

    private var params: GrenadeParams? = null

    /**
     * Lets repeated start or stop messages do nothing, so the tick function and sprite are added
     * or removed only once.
     */
    private var started: Boolean = false

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var chargeComponent: LocalBazookaComponent

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        chargeComponent = entity.getComponent(LocalBazookaComponent::class)

        entity.on(GrenadeStartCharging::class, 0, false) { this.start() }
        entity.on(GrenadeStopCharging::class, 0, false) { this.stop() }
        entity.on(WeaponDisabledMessage::class, 0, false) { this.stop() }
        entity.on(EnableStunEffect::class, 0, false) { this.stop() }
        entity.on(AttachFlagMessage::class, 0, false) { this.stop() }
    }

    override fun destroyComponent() {
        world.removeTickFunction(this)
    }

    fun init(params: GrenadeParams) {
        this.params = params
        gravity = params.gravityFactor * world.scene.gravity
        hitSprite= createHitSprite()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Below this charge nothing is recomputed, so the sprite keeps its last position.
        if (chargeComponent.charge < MINIMAL_SHOT_POWER) {
            return
        }

        // Fills origin and direction and returns the throw speed.
        val power = chargeComponent.getThrowingState(origin, direction)
        velocity.init(direction, power)
        position.init(origin)

        velocity.init(direction, power)
        position.init(origin)
        nextPosition.init(origin)
        rayHit.position.init(origin)
        // The step grows as power drops: power 1 gives dt 400, so the 2000 limit allows five
        // steps, while power 0.5 gives dt 800 and three steps.
        val dt = pointsDensity.toFloat() / power
        var totalTime = 0f
        while (totalTime < maxTrackTimeMs && position.z > minZ && !hasHit()) {
            position.init(nextPosition)
            // The first pass only moves position onto origin, so no box is drawn at the launch
            // point.
            if (totalTime > 0) {
                drawPoint()
            }

            nextPosition.plusScaled(velocity, dt)
            // Applies the constant-acceleration term 0.5·g·dt² before velocity is updated, so the
            // step uses the velocity from the start of the interval.
            nextPosition.plusScaled(Vector3.Z_AXIS, .5f * dt * dt * gravity)
            velocity.plusScaled(Vector3.Z_AXIS, gravity * dt)
            direction.init(velocity).normalize() //normalized velocity
            totalTime += dt
        }
        // If nothing was hit, rayHit still holds origin, but hasHit has already hidden the sprite.
        hitSprite.position.init(rayHit.position)
    }

    private fun start() {
        if (started) {
            return
        }

        world.addTickFunction(this)
        world.addObject(hitSprite)
        hitSprite.visible = false

        started = true
    }

    private fun stop() {
        if (!started) {
            return
        }

        // Unlike destroyComponent, this also removes the hit sprite from the world.
        world.removeTickFunction(this)
        world.removeObject(hitSprite)

        started = false
    }

    private fun createHitSprite(): Sprite3D {
        val texturesRegistry = world.effectsTexturesRegistry
        val levelUpResource = texturesRegistry.get(EmbeddedResources.getBitmapProvider(R.raw.levelup_blick))
        val hitBlickMaterial = SpriteMaterial(levelUpResource)
        val sprite3D = Sprite3D(levelUpResource.width * hitSpriteScale.toFloat(), levelUpResource.height * hitSpriteScale.toFloat(), hitBlickMaterial)
        sprite3D.setBlendMode(BlendMode.ADD)
        return sprite3D
    }

    private fun hasHit(): Boolean {
        // On the first pass both points are equal, so no ray is cast. Otherwise the ray covers
        // exactly one step's segment.
        val hit = position != nextPosition && world.scene.raycast(position, direction, position.distance(nextPosition), 16, rayHit)
        hitSprite.visible = hit
        return hit
    }

    private fun drawPoint() {
        world.debugDraw.box(boxSize, position, Vector3.ZERO, 0x22FF33, 3)
    }

    companion object {
        /**
         * Scratch state lives in the companion, so every instance shares these vectors and each
         * tick overwrites them.
         */
        private val position: Vector3 = Vector3()
        private val boxSize: Vector3 = Vector3(5f, 5f, 5f)
        private val nextPosition: Vector3 = Vector3()
        private val velocity: Vector3 = Vector3()
        private val direction: Vector3 = Vector3()
        private val rayHit: RayHit = RayHit()

        private const val MINIMAL_SHOT_POWER = 0.2f
        private const val hitSpriteScale = 4

        private const val maxTrackTimeMs = 2000
        private const val pointsDensity = 400
    }
}
