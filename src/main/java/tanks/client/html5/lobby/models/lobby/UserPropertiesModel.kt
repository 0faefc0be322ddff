/*
 * Mirrors the server's view of the current user's profile into the lobby's Redux store. On load it
 * tags the logger with the user's id and uid and dispatches the whole initial parameter object.
 * Later server updates to crystals, rank, score, uid, rating and gear score each become one store
 * action. The clan join and leave callbacks do nothing here.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.profile.userproperties.IUserPropertiesModelBase
import projects.tanks.multiplatform.panel.model.profile.userproperties.UserPropertiesModelBase
import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.UserActions

class UserPropertiesModel: UserPropertiesModelBase(), IUserPropertiesModelBase, ObjectLoadListener {
    /**
     * Resolved through ServiceDelegate rather than the constructor, so this model takes no
     * constructor arguments, unlike the other lobby models that receive their gateway directly.
     */
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

    override fun objectLoaded() {
        // The id and uid come from the same initParam that the next line hands to the store, so
        // log entries and store state name the same user.
        AlternativaLogger.setUserName(initParam.getId().toString(), initParam.uid)
        gateway.dispatch(UserActions.SetUserPropertiesAction(initParam))
    }

    override fun changeCrystal(crystals: Int) {
        gateway.dispatch(UserActions.UpdateCrystals(crystals))
    }

    override fun onJoinClan() {
    }

    override fun onLeaveClan() {
    }

    override fun updateRank(rank: Int, score: Int, bounds: RankBounds, bonusCrystals: Int, canUseGroup: Boolean, forceUpRankForNewbies: Boolean) {
        gateway.dispatch(UserActions.UpdateRank(rank, score, bounds, bonusCrystals))
    }

    override fun updateScore(score: Int) {
        gateway.dispatch(UserActions.UpdateScore(score))
    }

    override fun updateUid(uid: String) {
        gateway.dispatch(UserActions.UpdateUid(uid))
    }

    override fun updateUserRating(userRating: Int) {
        gateway.dispatch(UserActions.UpdateUserRating(userRating))
    }

    override fun updateGearScore(gearScore: Int) {
        gateway.dispatch(UserActions.UpdateGearScore(gearScore))
    }
}
