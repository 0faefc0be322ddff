/*
 * Carries a user's initial boss state: hull and weapon ids, enabled and local flags, and a
 * relation role.
 */
package projects.tanks.multiplatform.battlefield.models.user.bossstate

import alternativa.types.ZeroInt64

open class BossStateCC() {
    var hullId = ZeroInt64

    var weaponId = ZeroInt64

    var enabled = false

    var local = false

    /**
     * This has no default, so after the empty constructor the role stays unset and toString throws
     * until it is assigned.
     */
    lateinit var role: BossRelationRole

    constructor(enabled: Boolean, hullId: Long, local: Boolean, role: BossRelationRole, weaponId: Long) : this() {
        this.enabled = enabled
        this.hullId = hullId
        this.local = local
        this.role = role
        this.weaponId = weaponId
    }

    override fun toString(): String {
        var s = "BossStateCC [enabled = $enabled "
        s = "${s}hullId = $hullId "
        s = "${s}local = $local "
        s = "${s}role = $role "
        s = "${s}weaponId = $weaponId "
        s = "$s]"
        return s
    }
}
