/*
 * Shows the part of the health bar lost on each health drop, using a pooled decrease effect added
 * to the world in the given container. Drops that arrive soon after the last new effect update
 * that effect instead of adding another. Increases are ignored.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.World
import alternativa.tanks.battle.objects.tank.hud.hpbar.HealthBarDecreaseEffect
import alternativa.tanks.battle.scene3d.hud.roundedbar.RoundedBar
import alternativa.utils.ChangeNotifier2
import alternativa.utils.ObjectPool
import alternativa.utils.timer

import android.graphics.Bitmap

/**
 * Класс анимации убывания шкалы здоровья.
 */
class HealthBarAnimation(
        private val world: World,
        private val container: Object3DContainer,
        private val texture: () -> Bitmap,
        private val sectionsCount: Int
) {

    /**
     * Starts at 1f. Each assignment hands the old and new values to onHealthChange.
     */
    var currentHealth by ChangeNotifier2(1f, ::onHealthChange)

    private var damageEffect: HealthBarDecreaseEffect? = null

    private var nextEffectTime = 0

    private fun onHealthChange(oldHealth: Float, newHealth: Float) {
        if (oldHealth > newHealth) {
            val currentTime = timer

            // Example: drops at times 1000 and 1200 give one effect, and the second only calls
            // setProgressFrom. A new effect can start from time 1300 (1000 + 300).
            if (currentTime < nextEffectTime) {
                damageEffect?.setProgressFrom(newHealth)
            } else {
                damageEffect = damageBarPool.get()
                damageEffect!!.init(newHealth, oldHealth, damageBarPool)
                world.addGraphicEffect(damageEffect!!, container)

                nextEffectTime = currentTime + DAMAGE_EFFECT_TIME
            }
        }
    }

    /**
     * Each pooled effect wraps its own RoundedBar, built from the texture through
     * hudTexturesRegistry with sectionsCount sections.
     */
    private val damageBarPool = ObjectPool({
        val damageBar = RoundedBar(
                world.hudTexturesRegistry.get(texture),
                sectionsCount,
                RoundedBar.Orientation.LEFT
        )
        HealthBarDecreaseEffect(damageBar)
    })

    private companion object {

        const val DAMAGE_EFFECT_TIME = 300

    }

}
