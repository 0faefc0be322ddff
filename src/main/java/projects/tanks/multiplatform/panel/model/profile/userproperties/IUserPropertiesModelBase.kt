/*
 * Declares the callbacks that UserPropertiesModelBase.invoke calls after decoding a server
 * message, one per method id; that class casts itself to this interface, so any concrete subclass
 * must implement it.
 */
package projects.tanks.multiplatform.panel.model.profile.userproperties

import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds

interface IUserPropertiesModelBase {

    fun changeCrystal(crystals: Int)

    fun onJoinClan()

    fun onLeaveClan()

    fun updateGearScore(gearScore: Int)

    /**
     * Parameter order matches the order in which invoke reads the values from the buffer.
     */
    fun updateRank(rank: Int, score: Int, bounds: RankBounds, bonusCrystals: Int, canCreateGroup: Boolean, forceUpRankForNewbies: Boolean)

    fun updateScore(score: Int)

    fun updateUid(uid: String)

    fun updateUserRating(userRating: Int)

}
