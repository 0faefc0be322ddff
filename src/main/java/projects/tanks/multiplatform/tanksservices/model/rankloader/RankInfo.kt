/*
 * Pairs a rank index with its name; name stays unset until it is assigned.
 */
package projects.tanks.multiplatform.tanksservices.model.rankloader

class RankInfo() {
  public var index: Int = 0
  public lateinit var name: String
  constructor(
  index: Int,
  name: String): this() {
    this.index = index
    this.name = name
  }
  override fun toString(): String {
    var result = "RankInfo [";
    result += "index = " + this.index + " ";
    // Throws UninitializedPropertyAccessException if name was never assigned.
    result += "name = " + this.name + " ";
    return result + "]"
  }
}
