/*
 * Constructor data for the data-owner model. It carries one id that starts at zero, and toString
 * prints it; for an id of 5 the result is "DataOwnerCC [dataOwnerId = 5 ]".
 */
package projects.tanks.multiplatform.commons.models.runtime

import alternativa.types.getZeroInt64

open class DataOwnerCC() {

  
  public var dataOwnerId: Long = getZeroInt64()
  
  
  /**
   * The no-argument constructor runs first, so the id goes from zero to the given value.
   */
  constructor(dataOwnerId: Long) : this() {
      this.dataOwnerId = dataOwnerId
  }
  
  public override fun toString(): String {
      var result = "DataOwnerCC "
      result += "[dataOwnerId = "
      result += dataOwnerId.toString()
      result += " "
      result += "]"
      return result
  }
  
}
