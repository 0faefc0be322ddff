/*
 * Pairs a count with a name; the no-argument constructor leaves count at 0 and name unassigned
 * until it is set.
 */
package projects.tanks.multiplatform.panel.model.containers

class RewardData {
  var count: Int = 0

  lateinit var name: String

  constructor() : super()

  constructor(count: Int, name: String) : super() {
    this.count = count
    this.name = name
  }

  override fun toString(): String =
      ("RewardData [count = ${count}" + " " + "name = ${name}" + " " + "]")
}
