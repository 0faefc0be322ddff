/*
 * Constructor data for the permissions model, holding the list of clan actions. With the
 * no-argument constructor, actions stays unset, and reading it in toString throws until it is
 * assigned.
 */
package projects.tanks.multiplatform.clans.clan.permissions

class ClanPermissionsCC {
   lateinit var actions: List<ClanAction>

   constructor()

   constructor(actions: List<ClanAction>){
      this.actions = actions
   }

   override fun toString(): String{
      var res = "ClanPermissionsCC ["
      res += "actions = "
      res += actions
      res += " "
      return res + "]"
   }
}
