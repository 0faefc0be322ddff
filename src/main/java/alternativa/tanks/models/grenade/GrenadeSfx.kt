/*
 * Exposes a grenade object's effect data for building the bazooka config.
 */
package alternativa.tanks.models.grenade

import alternativa.tanks.battle.objects.tank.grenade.GrenadeSfxData

interface GrenadeSfx {
    val sfxData: GrenadeSfxData
}
