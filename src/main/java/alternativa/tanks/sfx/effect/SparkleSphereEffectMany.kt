/*
 * Builds a sparkle sphere from the base effect with another fixed argument set.
 */
package alternativa.tanks.sfx.effect

import alternativa.tanks.sfx.SparkleSphereEffect
import alternativa.tanks.utils.objectpool.Pool

class SparkleSphereEffectMany(pool: Pool) : SparkleSphereEffect(pool, 2, 700f, 0.0f, 0.5f, 1.0f)
