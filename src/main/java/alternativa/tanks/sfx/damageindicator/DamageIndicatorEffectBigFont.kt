/*
 * Declares a damage indicator effect that adds nothing and hands its pool to the base class.
 */
package alternativa.tanks.sfx.damageindicator

import alternativa.tanks.utils.objectpool.Pool

class DamageIndicatorEffectBigFont(pool: Pool) : DamageIndicatorEffect(pool)
