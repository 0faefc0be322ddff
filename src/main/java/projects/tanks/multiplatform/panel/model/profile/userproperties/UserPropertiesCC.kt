/*
 * Holds a user's profile state: balances, ratings, rank with its bounds, and identity fields.
 * UserPropertiesModelBase registers a codec for this class against its model id. It can be filled
 * either through the full constructor or field by field after the empty constructor.
 */
package projects.tanks.multiplatform.panel.model.profile.userproperties

import alternativa.types.zeroInt64
import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds

open class UserPropertiesCC {

    /**
     * Leaves rankBounds, uid and userProfileUrl unassigned, so they must be set before they are
     * read or before toString is called. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    /**
     * Assigns every field, so an object built this way has no uninitialized lateinit properties.
     */
    constructor(
        canUseGroup: Boolean,
        crystals: Int,
        crystalsRating: Int,
        daysFromLastVisit: Int,
        daysFromRegistration: Int,
        gearScore: Int,
        goldsTakenRating: Int,
        hasSpectatorPermissions: Boolean,
        id: Long,
        rank: Int,
        rankBounds: RankBounds,
        registrationTimestamp: Int,
        score: Int,
        scoreRating: Int,
        uid: String,
        userProfileUrl: String,
        userRating: Int) {
        
        this.canUseGroup = canUseGroup
        this.crystals = crystals
        this.crystalsRating = crystalsRating
        this.daysFromLastVisit = daysFromLastVisit
        this.daysFromRegistration = daysFromRegistration
        this.gearScore = gearScore
        this.goldsTakenRating = goldsTakenRating
        this.hasSpectatorPermissions = hasSpectatorPermissions
        this.id = id
        this.rank = rank
        this.rankBounds = rankBounds
        this.registrationTimestamp = registrationTimestamp
        this.score = score
        this.scoreRating = scoreRating
        this.uid = uid
        this.userProfileUrl = userProfileUrl
        this.userRating = userRating
    }

    var canUseGroup: Boolean = false

    var crystals: Int = 0

    var crystalsRating: Int = 0

    var daysFromLastVisit: Int = 0

    var daysFromRegistration: Int = 0

    var gearScore: Int = 0

    var goldsTakenRating: Int = 0

    var hasSpectatorPermissions: Boolean = false

    /**
     * Kept private and exposed through explicit getId and setId rather than a Kotlin property
     * accessor. Its initial value is zeroInt64.
     */
    private var id: Long = zeroInt64


    fun getId(): Long {
        return id
    }

    fun setId(id: Long) {
        this.id = id
    }

    var rank: Int = 0

    /**
     * Has no default value, so it must be assigned before use.
     */
    lateinit var rankBounds: RankBounds

    var registrationTimestamp: Int = 0

    var score: Int = 0

    var scoreRating: Int = 0

    /**
     * Has no default value; it is replaced at runtime through the model's updateUid callback path.
     */
    lateinit var uid: String

    lateinit var userProfileUrl: String

    var userRating: Int = 0

    /**
     * Builds "UserPropertiesCC [" followed by each field as "name = value " in declaration order,
     * then "]". For example, with defaults it starts "UserPropertiesCC [canUseGroup = false
     * crystals = 0 ". It reads the lateinit fields, so it throws if any of them is still
     * unassigned.
     */
    override fun toString(): String {
        var _result_ = "UserPropertiesCC ["
        _result_ += "canUseGroup = ${canUseGroup} "
        _result_ += "crystals = ${crystals} "
        _result_ += "crystalsRating = ${crystalsRating} "
        _result_ += "daysFromLastVisit = ${daysFromLastVisit} "
        _result_ += "daysFromRegistration = ${daysFromRegistration} "
        _result_ += "gearScore = ${gearScore} "
        _result_ += "goldsTakenRating = ${goldsTakenRating} "
        _result_ += "hasSpectatorPermissions = ${hasSpectatorPermissions} "
        _result_ += "id = ${id} "
        _result_ += "rank = ${rank} "
        _result_ += "rankBounds = ${rankBounds} "
        _result_ += "registrationTimestamp = ${registrationTimestamp} "
        _result_ += "score = ${score} "
        _result_ += "scoreRating = ${scoreRating} "
        _result_ += "uid = ${uid} "
        _result_ += "userProfileUrl = ${userProfileUrl} "
        _result_ += "userRating = ${userRating} "
        _result_ += "]"
        return _result_
    }

}
