/*
 * Stateless message; on receipt, UltimateHudComponent makes the ultimate button's visual element
 * invisible.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate

import alternativa.tanks.entity.EntityMessage

object HideUltimateButtonMessage : EntityMessage
