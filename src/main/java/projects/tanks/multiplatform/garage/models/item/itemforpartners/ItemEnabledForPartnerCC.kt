/*
 * Carries a partner id and whether users who are not partners may also have the item.
 */
package projects.tanks.multiplatform.garage.models.item.itemforpartners

class ItemEnabledForPartnerCC {

    var availableForNonPartnerUsers = false

    /**
     * Unset after the no-arg constructor; reading it, including through toString, throws
     * UninitializedPropertyAccessException until it is assigned.
     */
    lateinit var partnerId: String

    constructor()

    constructor(availableForNonPartnerUsers: Boolean, partnerId: String) {
        this.availableForNonPartnerUsers = availableForNonPartnerUsers
        this.partnerId = partnerId
    }

    override fun toString(): String {
        var result = "ItemEnabledForPartnerCC ["
        result += "availableForNonPartnerUsers = $availableForNonPartnerUsers "
        result += "partnerId = $partnerId "
        result += "]"
        return result
    }
}
