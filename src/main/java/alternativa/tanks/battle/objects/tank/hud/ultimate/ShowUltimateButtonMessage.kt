/*
 * Stateless message; on receipt, UltimateHudComponent makes the ultimate button's visual element
 * visible again.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate

import alternativa.tanks.entity.EntityMessage

object ShowUltimateButtonMessage : EntityMessage
