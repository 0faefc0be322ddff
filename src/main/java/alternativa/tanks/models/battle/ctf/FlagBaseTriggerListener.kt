package alternativa.tanks.models.battle.ctf

import alternativa.physics.Body

/**
 * Told by FlagBaseTrigger when a body enters or leaves the zone around a flag base.
 */
interface FlagBaseTriggerListener {
    fun onEnterFlagBaseZone(body: Body)

    fun onLeaveFlagBaseZone(body: Body)
}
