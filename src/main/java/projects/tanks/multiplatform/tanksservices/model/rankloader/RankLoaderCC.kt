/*
 * Constructor data carrying the rank list, which stays unset until the secondary constructor or a
 * caller assigns it.
 */
package projects.tanks.multiplatform.tanksservices.model.rankloader

class RankLoaderCC() {
  public lateinit var ranks: List<RankInfo>
  constructor(
  ranks: List<RankInfo>): this() {
    this.ranks = ranks
  }
  override fun toString(): String {
    var result = "RankLoaderCC [";
    result += "ranks = " + this.ranks + " ";
    return result + "]"
  }
}
