/*
 * Shows dust and crumb particles at a world position that a `GlobalPositionProvider` updates each
 * frame. The effect stays alive for as long as either particle system's update returns true.
 * `kill` stops both emitters and starts a stopping countdown; once `LIFE_TIME` has elapsed, `play`
 * stops them again each frame, and re-adding the effect to a scene restarts both systems and
 * clears the stopping flag.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.effects.GlobalPositionProvider
import alternativa.tanks.battle.weapons.types.machinegun.effects.objects.Crumbs
import alternativa.tanks.battle.weapons.types.machinegun.effects.objects.Smoke
import alternativa.tanks.sfx.GraphicEffect

class MachineGunHitEffect(val positionProvider: GlobalPositionProvider, sfx: MachineGunSFXData) : GraphicEffect {

    private var stopping: Boolean = false
    private var time: Float = 0.toFloat()
    private val dust: Smoke
    private val crumbs: Crumbs

    init {
        this.dust = Smoke(sfx.dustAnimation, DUST_SIZE, DUST_SPEED, DUST_TOP, DUST_INTERVAL)
        this.crumbs = Crumbs(sfx.crumbsMaterial)
    }

    override fun addedToScene(container: Object3DContainer) {
        crumbs.setContainer(container)
        crumbs.start()
        dust.setContainer(container)
        dust.start()
        stopping = false
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // The provider writes into the shared position object, whose coordinates are then copied
        // to both emitters.
        positionProvider.updateObjectPosition(EFFECT_POSITION_OBJECT, camera, timeDeltaMs)
        updateEmitterPosition()
        val dt = timeDeltaMs.toFloat() / 1000.0f
        if (stopping) {
            // `time` only accumulates while stopping; for example, at 16 ms frames the 0.25 s
            // limit is reached on the 16th frame.
            time += dt
            if (time >= LIFE_TIME) {
                dust.stop()
                crumbs.stop()
            }
        }

        // The non-short-circuit `or` makes sure both systems are updated every frame, even after
        // dust alone already reports alive.
        return dust.update(dt) or crumbs.update(dt)
    }

    fun updateEmitterPosition() {
        EFFECT_POSITION.x = EFFECT_POSITION_OBJECT.x
        EFFECT_POSITION.y = EFFECT_POSITION_OBJECT.y
        EFFECT_POSITION.z = EFFECT_POSITION_OBJECT.z
        dust.setEmitterPosition(EFFECT_POSITION)
        crumbs.setEmitterPosition(EFFECT_POSITION)
    }

    override fun destroy() {
        dust.clear()
        crumbs.clear()
    }

    fun kill() {
        dust.stop()
        crumbs.stop()
        stopping = true
    }

    companion object {

        /**
         * These companion scratch objects are shared by all instances and are fully overwritten
         * before each use in `play`.
         */
        private val EFFECT_POSITION_OBJECT = Object3D()
        private val EFFECT_POSITION = Vector3()

        private const val DUST_INTERVAL = 0.15f
        private const val DUST_SIZE = 90.0f
        private const val DUST_SPEED = 200.0f
        private const val DUST_TOP = 60.0f
        private const val LIFE_TIME = 0.25f
    }

}
