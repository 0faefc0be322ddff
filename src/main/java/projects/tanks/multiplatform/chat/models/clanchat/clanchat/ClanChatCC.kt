/*
 * Clan chat construction data: an in-clan flag and the user's own name, set by the two-argument
 * constructor or afterwards; toString throws while selfName is unset.
 */
package projects.tanks.multiplatform.chat.models.clanchat.clanchat

open class ClanChatCC() {

   var inClan: Boolean = false

   lateinit var selfName: String

   constructor( inClan: Boolean, selfName: String ) : this() {
      this.inClan = inClan
      this.selfName = selfName
   }

   override fun toString(): String {
      var toStringResult = "ClanChatCC ["
      toStringResult += "inClan = "
      toStringResult += "$inClan "
      toStringResult += "selfName = "
      toStringResult += "$selfName "
      toStringResult += "]"
      return toStringResult
   }
}
