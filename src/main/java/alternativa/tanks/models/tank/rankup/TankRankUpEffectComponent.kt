/*
 * Plays the rank-up celebration around a tank: light beams, a rank badge, rising sparks, an
 * expanding wave and a 3D sound, all anchored to the turret skin root. A RankChanged message
 * stores the new rank, then either plays the effect at once or defers it. The effect is deferred
 * while the tank is not ACTIVE and fires on the next ClientTankStateMessage whose state is not
 * DEAD. Effect height comes from an upward raycast against static geometry. The raycast uses
 * scratch vectors and a hit object shared by every instance. init must be called before any effect
 * plays, because createLabel reads the store and createSoundEffect reads the audio data.
 */
package alternativa.tanks.models.tank.rankup

import alternativa.audio.sound.setPosition
import alternativa.engine3d.core.BlendMode
import alternativa.math.TWO_PI
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.physics.collision.types.RayHit
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RankChanged
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.levelup.LightBeamEffect
import alternativa.tanks.sfx.levelup.LightWaveEffect
import alternativa.tanks.sfx.levelup.SparkEffect
import com.minofen.redux.Store
import projects.tanks.battlefield.R
import tanks.client.android.ui.resource.EmbeddedResources
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.TOState
import tanks.material.paint.sprite.SpriteMaterial
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class TankRankUpEffectComponent : EntityComponent() {

    companion object {
        private val BeamTexture = EmbeddedResources.getBitmapProvider(R.raw.levelup_beam)
        private val SparkTexture = EmbeddedResources.getBitmapProvider(R.raw.levelup_spark)
        private val WaveTexture = EmbeddedResources.getBitmapProvider(R.raw.levelup_blick)
        /**
         * Scratch objects for the raycast in getAvailableHeight, shared by all instances and
         * overwritten on each call.
         */
        private val origin = Vector3()
        private val upDirection = Vector3(0f, 0f, 1f)
        private val rayHit = RayHit()
    }

    private lateinit var turretSkin: CommonTurretSkinComponent
    private lateinit var tankBody: TankBodyComponent
    private lateinit var tankComponent: TankComponent
    /**
     * Latest rank received; a second RankChanged before a deferred effect fires overwrites it, and
     * only one effect plays.
     */
    private var newRank: Int = 0
    /**
     * Set when a rank-up arrives while the tank is not ACTIVE; cleared when the deferred effect is
     * played.
     */
    private var scheduleEffect: Boolean = false
    private lateinit var audioData: AudioData
    private lateinit var store: Store<TOState>

    fun init(audioData: AudioData, store: Store<TOState>) {
        this.audioData = audioData
        this.store = store
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        turretSkin = entity.getComponent(CommonTurretSkinComponent::class)
        tankBody = entity.getComponent(TankBodyComponent::class)
        // The entity must already carry TankComponent, CommonTurretSkinComponent and
        // TankBodyComponent, or these lookups cannot resolve.
        entity.on(RankChanged::class, 0, false) { showRankUpEffect(it) }
        entity.on(ClientTankStateMessage::class, 0, false) { onClientTankState(it) }
    }

    private fun showRankUpEffect(m: RankChanged) {
        newRank = m.newRank
        // An inactive tank gets the effect once its state changes
        if (tankComponent.state != ClientTankState.ACTIVE) {
            scheduleEffect = true
        } else {
            createEffect()
        }
    }

    private fun onClientTankState(m: ClientTankStateMessage) {
        // Any state other than DEAD releases the deferred effect, not only ACTIVE.
        if (m.state != ClientTankState.DEAD && scheduleEffect) {
            scheduleEffect = false
            createEffect()
        }
    }

    private fun createEffect() {
        val root = turretSkin.root
        // The beams, badge and sparks all scale with this height; the wave and sound do not.
        val effectHeight = getEffectHeight(root.x, root.y, root.z)
        createLightBeams(effectHeight)
        createLabel(effectHeight)
        createSparks(effectHeight)
        createWave()
        createSoundEffect()
    }

    private fun getEffectHeight(x: Float, y: Float, z: Float): Float {
        // Clamped to the range 500..2000: a roof 300 units above gives 500, and open sky gives the
        // full 2000.
        return max(500f, getAvailableHeight(x, y, z, 2000f))
    }

    private fun createLightBeams(effectHeight: Float) {
        val raysCount = 6
        val radius = 90f
        val raysShiftZRnd = -50f
        // Six beams spaced 60° apart on a circle of radius 90: i=0 sits at (0, 90), and i=1 sits
        // at about (77.9, 45).
        val deg60Rad = TWO_PI / raysCount
        // The beam texture is fetched with repeat enabled, so it can tile along the tall beam.
        val texture = world.effectsTexturesRegistry.get(BeamTexture, repeat = true)
        var angle = 0f
        for (i in 0..raysCount - 1) {
            val x = radius * sin(angle.toDouble()).toFloat()
            val y = radius * cos(angle.toDouble()).toFloat()
            val lightBeamEffect = world.objectPool.getObject(LightBeamEffect::class)
            lightBeamEffect.init(500, 200f, 30f, effectHeight, 0.8f, 0.5f, x, y, raysShiftZRnd, turretSkin.root, SegmentMaterial(texture))
            world.addGraphicEffect(lightBeamEffect)
            angle += deg60Rad
        }
    }

    private fun createLabel(effectHeight: Float) {
        // getValue throws if the tank's id is missing from usersPremium, so the premium map must
        // already contain every tank that can rank up.
        val premium = store.state.battleUsers.usersPremium.getValue(tankComponent.id) as Boolean
        val textureProvider = if (premium) RanksBitmaps.getBigRankWithPremium(newRank) else RanksBitmaps.getBigRank(newRank)
        val material = SpriteMaterial(world.effectsTexturesRegistry.get(textureProvider))
        val spark = world.objectPool.getObject(SparkEffect::class)
        // The badge is sized 270×270 and uses effectHeight scaled by 0.8 and 0.15, placed relative
        // to the turret root with NORMAL blending rather than the additive blending used for the
        // sparks.
        spark.init(500, 270f, 270f, 0f, effectHeight * 0.8f, effectHeight * 0.15f,
                0.35f, 0f, 0f,
                50f,
                turretSkin.root, material, BlendMode.NORMAL)
        world.addGraphicEffect(spark)
    }

    private fun createSparks(effectHeight: Float) {
        val halfCount = 15
        val sparkSize = 150f
        val sparkRadius = 100f
        val scaleF = 110f
        val texture = world.effectsTexturesRegistry.get(SparkTexture)
        for (i in 0..halfCount - 1) {
            // Each of the 15 sparks gets a random angle on a circle of radius 100.
            val angle = frandom() * TWO_PI
            val x = sparkRadius * sin(angle.toDouble()).toFloat()
            val y = sparkRadius * cos(angle.toDouble()).toFloat()
            // Sparks are stacked downward, 110 apart: i=0 gives z=-50 and i=14 gives z=-1590.
            val z = -i * scaleF - 50f
            val spark = world.objectPool.getObject(SparkEffect::class)
            spark.init(400, sparkSize, sparkSize, angle, effectHeight * 0.7f, effectHeight * 0.15f, 0.7f, x, y, z, turretSkin.root, SpriteMaterial(texture), BlendMode.ADD)
            world.addGraphicEffect(spark)
        }
    }

    private fun createWave() {
        val lightWaveEffect = world.objectPool.getObject(LightWaveEffect::class)
        // Lasts 900 and is attached to the turret root like the other parts of the effect.
        lightWaveEffect.init(900, 220f, 3f, true, turretSkin.root, SpriteMaterial(world.effectsTexturesRegistry.get(WaveTexture)))
        world.addGraphicEffect(lightWaveEffect)
    }

    // Distance to the nearest static obstacle straight above the point, at most maxLength
    private fun getAvailableHeight(fromX: Float, fromY: Float, fromZ: Float, maxLength: Float): Float {
        origin.init(fromX, fromY, fromZ)
        if (world.collisionDetector.raycastStatic(origin, upDirection, maxLength, 16, rayHit)) {
            val t = rayHit.t
            // The hit object is shared across instances, so it is cleared once its distance has
            // been read.
            rayHit.clear()
            return t
        }
        return maxLength
    }

    private fun createSoundEffect() {
        val sound = world.audio.createSound3D(audioData)
        // Placed at the physics body's position when the effect starts.
        sound.setPosition(tankBody.body.state.position)
        sound.play()
    }
}
