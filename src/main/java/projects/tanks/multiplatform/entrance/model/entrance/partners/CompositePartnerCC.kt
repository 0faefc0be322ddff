/*
 * Holds the constructor data for the partner model: one optional forced social network name, which
 * toString prints as a bracketed field list.
 */
package projects.tanks.multiplatform.entrance.model.entrance.partners

public open class CompositePartnerCC(
    public var forceSocialNetwork: String? = null,
) {
    public override fun toString(): String = buildString {
        append("CompositePartnerCC")
        append(" [")
        append("forceSocialNetwork = ")
        append(forceSocialNetwork)
        append(" ")
        append("]")
    }
}
