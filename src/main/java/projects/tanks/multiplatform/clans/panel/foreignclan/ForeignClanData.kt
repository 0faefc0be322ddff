/*
 * Carries one clan's details as delivered to ForeignClanModelBase's showForeignClan call:
 * identifiers, times, blocking state, request flags, limits, name, tag and member list. One
 * constructor sets every field. The other leaves the defaults of zero, false and null and leaves
 * name, tag and users unset. toString lists all fields in constructor parameter order.
 */
package projects.tanks.multiplatform.clans.panel.foreignclan

import alternativa.types.zeroInt64

import projects.tanks.multiplatform.clans.clan.clanmembersdata.UserData

class ForeignClanData {

    /**
     * The Long fields start at zeroInt64, so a default-built instance reads them as zero until
     * they are assigned.
     */
    var createTime: Long = zeroInt64

    var creatorId: Long = zeroInt64

    var flagId: Long = zeroInt64

    var timeBlocking: Long = zeroInt64

    var blocked: Boolean = false

    /**
     * Nullable, like reasonForBlocking, so toString prints null when it is absent.
     */
    var description: String? = null

    var incomingRequestEnabled: Boolean = false

    var maxMembers: Int = 0

    var memberClan: Boolean = false

    var minRankForAddClan: Int = 0

    /**
     * lateinit, like tag and users: reading any of them before assignment throws
     * UninitializedPropertyAccessException, and toString reads all three.
     */
    lateinit var name: String

    var reasonForBlocking: String? = null

    var requestInIncoming: Boolean = false

    var requestInOutgoing: Boolean = false

    lateinit var tag: String

    lateinit var users: List<UserData>

    /**
     * The parameters are in alphabetical order, not in field declaration order, so positional
     * callers must follow this list.
     */
    constructor(
        blocked: Boolean,
        createTime: Long,
        creatorId: Long,
        description: String?,
        flagId: Long,
        incomingRequestEnabled: Boolean,
        maxMembers: Int,
        memberClan: Boolean,
        minRankForAddClan: Int,
        name: String,
        reasonForBlocking: String?,
        requestInIncoming: Boolean,
        requestInOutgoing: Boolean,
        tag: String,
        timeBlocking: Long,
        users: List<UserData>
    ) {
        this.blocked = blocked
        this.createTime = createTime
        this.creatorId = creatorId
        this.description = description
        this.flagId = flagId
        this.incomingRequestEnabled = incomingRequestEnabled
        this.maxMembers = maxMembers
        this.memberClan = memberClan
        this.minRankForAddClan = minRankForAddClan
        this.name = name
        this.reasonForBlocking = reasonForBlocking
        this.requestInIncoming = requestInIncoming
        this.requestInOutgoing = requestInOutgoing
        this.tag = tag
        this.timeBlocking = timeBlocking
        this.users = users
    }

    /**
     * Leaves name, tag and users unset, so they must be assigned before they are read.
     */
    constructor() {
		
    }

    /**
     * Fields are separated only by spaces, with no commas between entries.
     */
    override fun toString(): String {
        return "ForeignClanData [" +
            "blocked = ${this.blocked} " +
            "createTime = ${this.createTime} " +
            "creatorId = ${this.creatorId} " +
            "description = ${this.description} " +
            "flagId = ${this.flagId} " +
            "incomingRequestEnabled = ${this.incomingRequestEnabled} " +
            "maxMembers = ${this.maxMembers} " +
            "memberClan = ${this.memberClan} " +
            "minRankForAddClan = ${this.minRankForAddClan} " +
            "name = ${this.name} " +
            "reasonForBlocking = ${this.reasonForBlocking} " +
            "requestInIncoming = ${this.requestInIncoming} " +
            "requestInOutgoing = ${this.requestInOutgoing} " +
            "tag = ${this.tag} " +
            "timeBlocking = ${this.timeBlocking} " +
            "users = ${this.users} " +
        "]"
    }

}
