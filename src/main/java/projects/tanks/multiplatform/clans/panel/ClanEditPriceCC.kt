/*
 * Holds clan edit prices and place limits as mutable nullable integers, each zero when not passed
 * to the constructor.
 */
package projects.tanks.multiplatform.clans.panel

class ClanEditPriceCC(
    var additionalPlace: Int? = 0,
    var changeOwner: Int? = 0,
    var descriptionEditPrice: Int? = 0,
    var maxPlacesInClan: Int? = 0,
    var nameEditPrice: Int? = 0,
    var tagEditPrice: Int? = 0
) {
    /**
     * Builds one bracketed line naming every field with its value and a trailing space; a null
     * field prints as null.
     */
    override fun toString(): String {
        var result = "ClanEditPriceCC ["
        result += "additionalPlace = " + additionalPlace + " "
        result += "changeOwner = " + changeOwner + " "
        result += "descriptionEditPrice = " + descriptionEditPrice + " "
        result += "maxPlacesInClan = " + maxPlacesInClan + " "
        result += "nameEditPrice = " + nameEditPrice + " "
        result += "tagEditPrice = " + tagEditPrice + " "
        result += "]"

        return result
    }
}
