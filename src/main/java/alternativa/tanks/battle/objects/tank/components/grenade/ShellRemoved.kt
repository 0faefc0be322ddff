/*
 * Carries the id of the removed shell; shellId is mutable so a single instance can be reused.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

class ShellRemoved(var shellId: Int) : EntityMessage
