/*
 * Construction data for the stars event model, holding the participation flag. The no-argument
 * constructor sets the flag to false.
 */
package projects.tanks.multiplatform.panel.model.starsevent

open class UserParticipationInStarsEventCC(
  var participant : Boolean
) {
  constructor() : this(false)

  override fun toString(): String {
    var s = "UserParticipationInStarsEventCC ["
    s += "participant = $participant "
    s += "]"
    return s
  }
}
