/*
 * A mutable holder for six nullable Int values that CodecClanEditPriceCI fills through the
 * no-argument constructor. Every field starts at 0 until it is assigned.
 */
package projects.tanks.multiplatform.clans.panel

class ClanEditPriceCI() {
  
  var additionalPlace: Int? = 0
  var changeOwner: Int? = 0
  var descriptionEditPrice: Int? = 0
  var flagEditPrice: Int? = 0
  var nameEditPrice: Int? = 0
  var tagEditPrice: Int? = 0

  /**
   * Delegates to this(), so the zero defaults are set first and then overwritten; null arguments
   * are kept as they are.
   */
  constructor(additionalPlace: Int?, changeOwner: Int?, descriptionEditPrice: Int?, flagEditPrice: Int?, nameEditPrice: Int?, tagEditPrice: Int?) : this() {
    this.additionalPlace = additionalPlace
    this.changeOwner = changeOwner
    this.descriptionEditPrice = descriptionEditPrice
    this.flagEditPrice = flagEditPrice
    this.nameEditPrice = nameEditPrice
    this.tagEditPrice = tagEditPrice
  }

  /**
   * Every field is followed by a space, so output ends like "tagEditPrice = 0 ]", and null fields
   * print as "null".
   */
  override fun toString(): String {
    var output = "ClanEditPriceCI "
    output += "[additionalPlace = " + additionalPlace + " "
    output += "changeOwner = " + changeOwner + " "
    output += "descriptionEditPrice = " + descriptionEditPrice + " "
    output += "flagEditPrice = " + flagEditPrice + " "
    output += "nameEditPrice = " + nameEditPrice + " "
    output += "tagEditPrice = " + tagEditPrice + " "
      
    output += "]"
    return output
  }
}
