/*
 * Denies both single shots and the start of stream fire while the entity's WeaponLifecycle is not
 * active. It does this by answering the two permission queries sent to the entity.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.stream.messages.IsStartFireAllowedMessage
import alternativa.tanks.entity.EntityComponent

class OnlyActiveWeaponFire : EntityComponent() {

    private lateinit var weaponLifecycle: WeaponLifecycle

    override fun initComponent() {
        // Cached once; the handlers read its active flag at query time.
        weaponLifecycle = entity.getComponent(WeaponLifecycle::class)
        entity.on(IsShotAllowedMessage::class, handler = {
            it.denyIfNot(weaponLifecycle.active)
        })
        entity.on(IsStartFireAllowedMessage::class, handler = {
            it.denyIfNot(weaponLifecycle.active)
        })
    }
}
