/*
 * Shows the current player's end-of-battle results: kills, deaths, K/D and score with top-of-team
 * highlights, their place, and two reward panels that compare earnings with and without premium.
 * The companion's storeToRewardsFunction builds a State snapshot from the store's TOState, and
 * ConnectedFragment hands it to onChange, which rewrites every view from it. onCreateView must run
 * before onChange because it binds the lateinit views that onChange and its helpers touch. The
 * place and reward helpers read the inherited state property rather than taking the snapshot as an
 * argument.
 */
package tanks.client.html5.mobile.lobby.components.battleresult.rewards

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store

import projects.tanks.multiplatform.battleservice.model.statistics.UserReward
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleResultActions
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.battleresult.getBattlePlace
import tanks.client.html5.mobile.lobby.components.battleresult.isUserPlayingToEndBattle

class BattleRewardsFragment : ConnectedFragment<BattleRewardsFragment.State>(storeToRewardsFunction){

    /**
     * Two panels built from the same reward data: one for the non-premium amounts, one for the
     * premium amounts. Only the panel matching the player's premium status is drawn at full
     * opacity.
     */
    private lateinit var rewardsWithoutPrem : BattleRewardsElement
    private lateinit var rewardsWithPrem : BattleRewardsElement
    private lateinit var kills : BattleResultElement
    private lateinit var deaths : BattleResultElement
    private lateinit var kd : BattleResultElement
    private lateinit var points : BattleResultElement
    private lateinit var place : ViewGroup
    private lateinit var placePos : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with attachToRoot set to false because the fragment's container
        // attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.battle_rewards_fragment, container, false)!!
        kills = rootView.findViewById(R.id.kills)
        deaths = rootView.findViewById(R.id.deaths)
        kd = rootView.findViewById(R.id.kd)
        points = rootView.findViewById(R.id.points)
        placePos = rootView.findViewById(R.id.place_pos)
        place = rootView.findViewById(R.id.place)
        rewardsWithoutPrem = rootView.findViewById(R.id.battle_rewards_without_prem)
        rewardsWithPrem = rootView.findViewById(R.id.battle_rewards_with_prem)
        return rootView
    }

    /**
     * oldState is ignored, so each change redraws all stats, the place and both reward panels from
     * scratch.
     */
    override fun onChange(state: State, oldState: State?) {
        configureItem(kills, state.kills, state.topByKills)
        configureItem(deaths, state.deaths, state.topByDeaths)
        configureItem(kd, state.kd, state.topByKd)
        configureItem(points, state.score, state.topByScore)
        setPlaceView()
        setWithoutPremRewards(rewardsWithoutPrem)
        setWithPremRewards(rewardsWithPrem)
    }

    /**
     * When the player is top of their team in this stat, the top mark and brackets are shown and
     * the icon is tinted orange. Otherwise they are hidden and the icon is tinted white.
     */
    private fun configureItem(element : BattleResultElement, count : Number, top : Boolean){
        element.setTopVisibility(top)
        element.setBracketsVisibility(top)
        if(top){
            DrawableCompat.setTint(element.icon.drawable, ContextCompat.getColor(activity, R.color.orange))
        }else{
            DrawableCompat.setTint(element.icon.drawable, ContextCompat.getColor(activity, R.color.white))
        }
        element.setCount(count)
    }

    private fun setPlaceView(){
        // Only places below 4 are shown. The top1 marker is visible only for place 1.
        if(state.place < 4) {
            placePos.visibility = View.VISIBLE
            place.visibility = View.VISIBLE
            place.findViewById<TextView>(R.id.place_position).text = state.place.toString()
            place.findViewById<View>(R.id.top1).visible(state.place == 1)
        }else{
            placePos.visibility = View.GONE
            place.visibility = View.GONE
        }
    }

    private fun setWithoutPremRewards(rewardsView: BattleRewardsElement){
        val active = !state.hasPremium
        // With premium, the earned XP already includes the premium bonus, so dividing by 1.5 gives
        // the plain amount. For example, 150 XP becomes 100. Premium stars are subtracted in the
        // same way.
        val xp = (state.xp * (if(state.hasPremium) 1 / 1.5 else 1.0)).toInt()
        val stars = if(state.hasPremium) state.stars - state.starsForPremium else state.stars
        setRewards(rewardsView, active, BattleResultActions.getCrystalRewardForCurrentUser(state.reward, state.userId), xp, stars)
    }

    private fun setWithPremRewards(rewardsView: BattleRewardsElement){
        val active = state.hasPremium
        // Without premium, the premium panel shows what would have been earned. For example, 100
        // XP times 1.5 gives 150, and the premium star bonus is added to the stars.
        val xp = if(state.hasPremium) state.xp else (state.xp * 1.5).toInt()
        val stars = if(state.hasPremium) state.stars else state.stars + state.starsForPremium
        setRewards(rewardsView, active, BattleResultActions.getCrystalPremiumRewardForCurrentUser(state.reward, state.userId, state.hasPremium), xp, stars)
        // The premium icon is turned on only in the premium panel.
        rewardsView.findViewById<ImageView>(R.id.prem_icon).visibility = View.VISIBLE
    }

    private fun setRewards(rewardsView: BattleRewardsElement, active : Boolean, crystal : Int, xp : Int, stars : Int){
        rewardsView.setCrystal(crystal)
        rewardsView.setXp(xp)
        if(state.hasStarsEvent) {
            rewardsView.setStars(stars)
        }else{
            rewardsView.setStars(stars)
        }
        // The panel that matches the player's premium status is fully opaque, and the other one is
        // drawn at 50%.
        rewardsView.alpha = if(active) 1f else 0.5f
    }

    data class State(

            val hasPremium : Boolean,

            val xp :Int,

            val reward: List<UserReward>,

            val stars : Int,

            val starsForPremium: Int,

            val place : Int,

            val kills : Int,

            val deaths : Int,

            val kd : Float,

            val score : Int,

            val topByKills : Boolean,

            val topByDeaths : Boolean,

            val topByKd : Boolean,

            val topByScore : Boolean,

            val hasStarsEvent :Boolean,

            val userId : Long

    ) : RState

    companion object {
        val storeToRewardsFunction: (Store<TOState>, State?) -> State = { store, state ->
            with(store.state){
                // getValue and first throw if the current user has no team, reward or stat entry,
                // so the store must already hold the finished battle's data for this user.
                val team = battleUsers.teams.getValue(user.id)
                val reward = battleResult.rewards.first { it.userId == user.id }
                val userStat = battleUsers.stats.getValue(user.id)
                // Team members are every stat entry whose team equals the current user's team, and
                // this includes the current user.
                val usersInCurrentUserTeam = battleUsers.stats.values.filter { battleUsers.teams.getValue(it.user) == team }
                val isPremium = user.hasPremium
                State(
                        hasPremium = isPremium,
                        xp = user.score - battleResult.initialCurrentUserXP,
                        reward = battleResult.rewards,
                        stars = reward.starsReward,
                        starsForPremium = reward.starsRewardForPremium,
                        place = getBattlePlace(usersInCurrentUserTeam, battleResult.rewards, battleUsers.uids, user.id),
                        kills = userStat.kills.toInt(),
                        deaths = userStat.deaths.toInt(),
                        kd = calculateKd(userStat.kills, userStat.deaths),
                        score = userStat.score,
                        topByKills = isTop(usersInCurrentUserTeam, battleResult.rewards, user.id){ it.kills.toLong() },
                        topByDeaths = isTop(usersInCurrentUserTeam, battleResult.rewards, user.id){ -it.deaths.toLong() },
                        topByKd = isTop(usersInCurrentUserTeam, battleResult.rewards, user.id){ (100000.0*calculateKd(it.kills, it.deaths)).toLong() },
                        topByScore = isTop(usersInCurrentUserTeam, battleResult.rewards, user.id){ it.score.toLong() },
                        hasStarsEvent = this.challenges.endTime > System.currentTimeMillis(),
                        userId = user.id
                )
            }
        }

        /**
         * K/D is 0 when kills or deaths is zero. For example, 6 kills and 4 deaths give 1.5, and 5
         * kills with 0 deaths give 0.
         */
        private fun calculateKd(kills: Short, deaths: Short) = if (deaths != 0.toShort() && kills != 0.toShort()) kills / deaths.toFloat() else 0f

        /**
         * The field selector turns a stat into a comparable Long. Deaths are negated so the fewest
         * deaths wins, and K/D is scaled by 100000 so that 1.5 becomes 150000. The current user
         * counts as top when their value equals the maximum, which includes ties, even if they are
         * not among the compared players. If no one stayed to the end, maxBy returns null and the
         * result is false.
         */
        private fun isTop(usersInCurrentUserTeam: List<UserStat>, rewards: List<UserReward>, currentUser: Long, field: (UserStat) -> Long): Boolean {
            // only players who stayed until the end of the battle compete for the top
            val playersToCompare: List<UserStat> = usersInCurrentUserTeam.filter(isUserPlayingToEndBattle(rewards))
            val max = playersToCompare.maxBy(field)
            return usersInCurrentUserTeam.first { it.user == currentUser }.let { currentUserStat ->
                max?.let { field(currentUserStat) == field(it) } ?: false
            }
        }
    }
}
