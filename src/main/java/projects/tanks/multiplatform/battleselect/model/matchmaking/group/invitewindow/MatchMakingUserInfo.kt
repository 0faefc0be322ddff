/*
 * Holds the details of one user who can be invited to a group. GroupInviteWindowModelBase decodes
 * a list of these and passes it to setAvailableToInviteUsers. toString formats every field for
 * display.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow

import alternativa.types.getZeroInt64

open class MatchMakingUserInfo() {
    var friend: Boolean = false
    var id: Long = 0
    var onLine: Boolean = false
    var rank: Int = 0
    var sameClan: Boolean = false
    /**
     * The no-argument constructor leaves uid unassigned, so reading it, including through
     * toString, throws until it is set.
     */
    lateinit var uid: String
    init {
        id = getZeroInt64()
    }

    constructor(
        friend: Boolean,
        id: Long,
        onLine: Boolean,
        rank: Int,
        sameClan: Boolean,
        uid: String) : this()
  {
        this.friend = friend
        this.id = id
        this.onLine = onLine
        this.rank = rank
        this.sameClan = sameClan
        this.uid = uid

  }
  /**
   * Each field is followed by a space, for example "MatchMakingUserInfo [friend = true id = 7
   * onLine = false rank = 3 sameClan = true uid = abc ]".
   */
  override fun toString(): String {
    var TO_STRING_RESULT: String = "MatchMakingUserInfo ["
      TO_STRING_RESULT += "friend = "+friend+" "
      TO_STRING_RESULT += "id = "+id+" "
      TO_STRING_RESULT += "onLine = "+onLine+" "
      TO_STRING_RESULT += "rank = "+rank+" "
      TO_STRING_RESULT += "sameClan = "+sameClan+" "
      TO_STRING_RESULT += "uid = "+uid+" "
    return TO_STRING_RESULT + "]"
  }
}
