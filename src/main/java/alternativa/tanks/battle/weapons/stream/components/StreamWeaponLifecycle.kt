/*
 * Records whether the weapon is firing. When a WeaponDisabledMessage arrives mid-fire, it sends
 * StopFireMessage, which the stream components and this one's own handler then process.
 */
package alternativa.tanks.battle.weapons.stream.components

import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.EntityComponent

class StreamWeaponLifecycle : EntityComponent() {

    private var firing: Boolean = false

    override fun initComponent() {
        entity.on<StartFireMessage> { firing = true }
        entity.on<StopFireMessage> { firing = false }

        entity.on<WeaponDisabledMessage> {
            if (firing) {
                entity.send(StopFireMessage)
            }
        }
    }
}
