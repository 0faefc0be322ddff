/*
 * Enforces a cooldown between shots. Each ShotMessage sets reloadTimeEnd to the physics time plus
 * reloadTimeMs, and IsShotAllowedMessage is denied while its time is earlier than that. Spawning
 * resets the end to 0, and ImmediateReloadMessage sets it to the current physics time. Either one
 * lets the next shot pass.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.battle.weapons.messages.ImmediateReloadMessage
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.EntityComponent

class ReloadTimeComponent : EntityComponent() {

    var reloadTimeMs: Int = 0
        private set

    var reloadTimeEnd = 0
        private set

    fun init(reloadTimeMs: Int) {
        this.reloadTimeMs = reloadTimeMs
    }

    override fun initComponent() {
        entity.on(SpawnMessage::class, handler = {
            reloadTimeEnd = 0
        })
        entity.on(ShotMessage::class, handler = {
            reloadTimeEnd = world.physicsTime + reloadTimeMs
        })
        entity.on(IsShotAllowedMessage::class, handler = {
            it.denyIf(it.time < reloadTimeEnd)
        })
        entity.on(ImmediateReloadMessage::class, handler = {
            reloadTimeEnd = world.physicsTime
        })
    }
}
