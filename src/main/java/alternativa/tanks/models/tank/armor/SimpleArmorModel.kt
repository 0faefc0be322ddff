/*
 * Reports armor maxHealth by reading it from the model's init parameters on every access, with no
 * cached copy.
 */
package alternativa.tanks.models.tank.armor

import projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple.ISimpleArmorModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple.SimpleArmorModelBase

class SimpleArmorModel : SimpleArmorModelBase(), ISimpleArmorModelBase, Armor {
    override val maxHealth: Int
        get() = getInitParam().maxHealth
}
