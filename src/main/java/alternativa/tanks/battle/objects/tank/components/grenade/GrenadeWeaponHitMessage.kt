/*
 * A data-free singleton message, used only as a signal between components.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

object GrenadeWeaponHitMessage : EntityMessage
