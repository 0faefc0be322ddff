/*
 * Plays a cannon recoil: over the first 35 ms the barrel slides back linearly by 75 units along
 * local Y, then returns linearly until 450 ms, when play reports the effect finished.
 */
package alternativa.tanks.battle.weapons.types.artillery.sfx

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect

class ArtilleryCannonEffect(private val cannon: Object3D) : GraphicEffect {
    /**
     * Rest position captured at construction; destroy restores it, because the frame that passes
     * 450 ms returns without moving the barrel.
     */
    private val initialCannonY: Float = cannon.y
    private var elapsedTime: Int = 0

    override fun addedToScene(container: Object3DContainer) {
        elapsedTime = 0
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        elapsedTime += timeDeltaMs
        if (elapsedTime >= EFFECT_TIME) {
            return false
        }
        if (elapsedTime < RECOIL_TIME) {
            cannon.y = initialCannonY - elapsedTime / RECOIL_TIME * RECOIL_LENGTH
        } else {
            // Return phase, starting from the full recoil: at 242 ms the offset is 207/415*75-75,
            // about -37.6.
            cannon.y = initialCannonY + (elapsedTime - RECOIL_TIME) / (EFFECT_TIME - RECOIL_TIME) * RECOIL_LENGTH - RECOIL_LENGTH
        }
        return true
    }

    override fun destroy() {
        cannon.y = initialCannonY
    }

    companion object {
        private const val EFFECT_TIME = 450f
        private const val RECOIL_LENGTH = 75f
        private const val RECOIL_TIME = 35f
    }
}
