/*
 * Holds the constructor data for the foreign clan model: a list of clan flags, decoded by the
 * codec that ForeignClanModelBase registers.
 */
package projects.tanks.multiplatform.clans.panel.foreignclan

import projects.tanks.multiplatform.clans.clan.clanflag.ClanFlag

class ForeignClanCC {

    lateinit var flags: List<ClanFlag>

    constructor(
        flags: List<ClanFlag>
    ) {
        this.flags = flags
    }

    /**
     * Leaves flags unset, so reading it, including through toString, throws until it is assigned.
     */
    constructor() {
		
    }

    override fun toString(): String {
        return "ForeignClanCC [" +
            "flags = ${this.flags} " +
        "]"
    }

}
