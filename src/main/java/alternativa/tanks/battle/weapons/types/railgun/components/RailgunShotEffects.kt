/*
 * Turns railgun shot messages into pooled graphic effects placed at the barrel's current muzzle. A
 * local shot supplies its own direction and a flag saying whether it hit a wall. A remote shot
 * gives only hit points, so its direction is rebuilt from the muzzle toward the wall hit, or else
 * toward the last tank hit, or else along the barrel. Both paths end in showShot, which fixes the
 * rail's end, adds the muzzle blast and lights, and draws rail and smoke only when the rail is
 * long enough. init has to run before any shot arrives, because sfxData is lateinit.
 */
package alternativa.tanks.battle.weapons.types.railgun.components

import alternativa.math.Vector3
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.types.railgun.effects.RailgunPowEffect
import alternativa.tanks.battle.weapons.types.railgun.effects.RailgunShotTrailEffect
import alternativa.tanks.battle.weapons.types.railgun.effects.ShotSmokeEffect
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunRemoteShotMessage
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunShotMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.railgun.RailgunSFXData
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.StaticObject3DPositionProvider

/**
 * Draws a railgun shot, local or remote: the blast at the muzzle, the rail and its smoke up to the
 * wall the shot hit (or up to the end of its range), and the lights at both ends.
 */
class RailgunShotEffects : EntityComponent() {

    private lateinit var sfxData: RailgunSFXData
    private lateinit var gunParamsCalculator: GunParamsCalculator

    fun init(sfxData: RailgunSFXData) {
        this.sfxData = sfxData
    }

    /**
     * GunParamsCalculator is looked up once here; every shot then asks it afresh for the barrel's
     * muzzle and direction.
     */
    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on<RailgunShotMessage> {
            val result = it.shotResult
            // The static hit point is passed only when hasStaticHit marks it as valid; otherwise
            // the rail runs its full length along shotDirection.
            showShot(result.shotDirection, if (result.hasStaticHit) result.staticHitPoint else null)
        }
        entity.on<RailgunRemoteShotMessage> {
            val muzzle = gunParamsCalculator.getBarrelParams().muzzlePosition
            // The wall hit point wins. Failing that, the last entry of targetsHitPoints is used,
            // and with neither the end stays null.
            val end = it.shotResult.staticHitPoint ?: it.shotResult.targetsHitPoints.lastOrNull()
            if (end != null) {
                // The direction is the unit vector from muzzle to end. For example, muzzle (0,0,0)
                // and end (0,300,400) give (0,0.6,0.8).
                direction.diff(end, muzzle).normalize()
            } else {
                direction.init(gunParamsCalculator.getBarrelParams().direction)
            }
            // Only a wall hit stops the rail. A remote shot that ended at a tank still draws the
            // full-length rail along the rebuilt direction.
            showShot(direction, it.shotResult.staticHitPoint)
        }
    }

    private fun showShot(shotDirection: Vector3, staticHitPoint: Vector3?) {
        val muzzle = gunParamsCalculator.getBarrelParams().muzzlePosition
        if (staticHitPoint != null) {
            endPoint.init(staticHitPoint)
        } else {
            // With no wall hit, the end lies MAX_RAIL_LENGTH along shotDirection. For example,
            // muzzle (0,0,100) and direction (1,0,0) give (20000,0,100); the end is exactly 20000
            // away only when shotDirection has unit length.
            endPoint.init(muzzle).addScaledVector(MAX_RAIL_LENGTH, shotDirection)
        }

        val pow = world.objectPool.getObject(RailgunPowEffect::class)
        pow.init(muzzle, shotDirection, sfxData.powAnimation)
        world.addGraphicEffect(pow)

        addLight(muzzle, sfxData.shotLightAnimation)
        // A hit light goes only where a wall was hit; tank hits get no light from this component.
        if (staticHitPoint != null) {
            addLight(staticHitPoint, sfxData.hitLightAnimation)
        }

        // A muzzle pressed against a wall leaves no rail to draw.
        if (endPoint.distance(muzzle) > MIN_RAIL_LENGTH) {
            val trail = world.objectPool.getObject(RailgunShotTrailEffect::class)
            trail.init(muzzle, endPoint, sfxData.trailMaterial, TRAIL_BEGIN_SCALE, TRAIL_END_SCALE, TRAIL_MOVE_DISTANCE, TRAIL_LIFE_TIME_MS)
            world.addGraphicEffect(trail)

            val smoke = world.objectPool.getObject(ShotSmokeEffect::class)
            smoke.init(muzzle, endPoint, sfxData.smokeMaterial, SMOKE_BEGIN_SCALE, SMOKE_END_SCALE, SMOKE_MOVE_DISTANCE, SMOKE_LIFE_TIME_MS)
            world.addGraphicEffect(smoke)
        }
    }

    private fun addLight(position: Vector3, animation: alternativa.tanks.sfx.LightAnimation) {
        val lightPosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        lightPosition.init(position)
        val light = world.objectPool.getObject(AnimatedLightEffect::class)
        light.init(lightPosition, animation)
        world.addGraphicEffect(light)
    }

    companion object {
        private const val MAX_RAIL_LENGTH = 20000f
        private const val MIN_RAIL_LENGTH = 1f
        private const val TRAIL_BEGIN_SCALE = 1f
        private const val TRAIL_END_SCALE = 4f
        private const val TRAIL_MOVE_DISTANCE = 0f
        private const val TRAIL_LIFE_TIME_MS = 500
        private const val SMOKE_BEGIN_SCALE = 1f
        private const val SMOKE_END_SCALE = 6f
        private const val SMOKE_MOVE_DISTANCE = 50f
        private const val SMOKE_LIFE_TIME_MS = 1500

        /**
         * These scratch vectors are shared by every instance and overwritten at each shot, so they
         * hold meaningful values only inside the handler that just set them.
         */
        private val direction = Vector3()
        private val endPoint = Vector3()
    }
}
