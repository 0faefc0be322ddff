package alternativa.tanks.models.battle.pointbased

import alternativa.physics.Body
import alternativa.tanks.models.battle.ctf.FlagBaseTriggerListener

/**
 * Обрабатывает ТОЛЬКО вход в зону базы, передавая тело в [backend].
 *
 * @param backend функция, вызываемая при входе в зону базы
 */
class FlagBaseTriggerListenerSimplifier(private val backend: (Body) -> Unit) : FlagBaseTriggerListener {

    /**
     * Вызывается при входе в зону базы.
     *
     * @param body вошедшее тело
     */
    override fun onEnterFlagBaseZone(body: Body) {
        // Every entering body is forwarded unfiltered.
        backend(body)
    }

    /**
     * Leaving is ignored, so backend never learns that a body left the zone.
     */
    override fun onLeaveFlagBaseZone(body: Body) {
        // Выход с базы не обрабатывается.
    }
}
