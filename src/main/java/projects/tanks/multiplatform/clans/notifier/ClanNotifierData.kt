/*
 * Holds one user's clan state. ClanNotifierModelBase decodes these entries as lists and passes
 * them to IClanNotifierModelBase.sendData. An instance can be built empty and filled field by
 * field. It can also be filled all at once through the secondary constructor, which delegates to
 * the empty one before assigning.
 */
package projects.tanks.multiplatform.clans.notifier

import alternativa.types.getZeroInt64
import projects.tanks.multiplatform.clans.clan.permissions.ClanAction

class ClanNotifierData() {
    /**
     * The three lateinit lists have no default, so reading any of them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clanAction: List<ClanAction>
    
    var clanId: Long = getZeroInt64()
    
    lateinit var clanIncoming: List<Long>
    
    var clanMember: Boolean = false
    
    var clanName: String? = null
    
    lateinit var clanOutgoing: List<Long>
    
    var clanTag: String? = null
    
    var incomingRequestEnabled: Boolean = false
    
    var minRankForJoinClan: Int = 0
    
    var restrictionTimeJoinClan: Long = getZeroInt64()
    
    var userId: Long = getZeroInt64()
    
    /**
     * Delegating to this() runs the field initializers first, so the assignments below replace the
     * zero, false and null defaults.
     */
    constructor(
        clanAction: List<ClanAction>,
        clanId: Long,
        clanIncoming: List<Long>,
        clanMember: Boolean,
        clanName: String?,
        clanOutgoing: List<Long>,
        clanTag: String?,
        incomingRequestEnabled: Boolean,
        minRankForJoinClan: Int,
        restrictionTimeJoinClan: Long,
        userId: Long
    ) : this() {
        this.clanAction = clanAction
        this.clanId = clanId
        this.clanIncoming = clanIncoming
        this.clanMember = clanMember
        this.clanName = clanName
        this.clanOutgoing = clanOutgoing
        this.clanTag = clanTag
        this.incomingRequestEnabled = incomingRequestEnabled
        this.minRankForJoinClan = minRankForJoinClan
        this.restrictionTimeJoinClan = restrictionTimeJoinClan
        this.userId = userId
    }
    
    /**
     * Reads every field, including the lateinit lists, so calling it on a partly filled instance
     * throws for any list still unset.
     */
    override fun toString(): String {
        var base: String = ""
        base += "ClanNotifierData ["
        base += "clanAction = ${this.clanAction} "
        base += "clanId = ${this.clanId} "
        base += "clanIncoming = ${this.clanIncoming} "
        base += "clanMember = ${this.clanMember} "
        base += "clanName = ${this.clanName} "
        base += "clanOutgoing = ${this.clanOutgoing} "
        base += "clanTag = ${this.clanTag} "
        base += "incomingRequestEnabled = ${this.incomingRequestEnabled} "
        base += "minRankForJoinClan = ${this.minRankForJoinClan} "
        base += "restrictionTimeJoinClan = ${this.restrictionTimeJoinClan} "
        base += "userId = ${this.userId} "
        return "$base]"
    }
}
