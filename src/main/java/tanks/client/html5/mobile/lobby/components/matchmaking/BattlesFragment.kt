/*
 * Shows the matchmaking battle-mode picker: a set of mode buttons, a details panel with a title,
 * description and background for the selected mode, and a play button. The selector passed to
 * ConnectedFragment builds a BattlesFragmentState from the store, and onChange applies each new
 * state to the views. Clicking a mode button clears the old highlight, dispatches the new
 * selection and refreshes the details panel. The play button dispatches Play with the selected
 * mode. onCreateView has to run before onChange, because playButton is only assigned there.
 */
package tanks.client.html5.mobile.lobby.components.matchmaking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.multiplatform.battleselect.model.matchmaking.modes.MatchmakingModeRank
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

import tanks.client.android.ui.components.BackgroundBlurView
import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.matchmaking.controls.BattleModeButton

class BattlesFragment: ConnectedFragment<BattlesFragment.BattlesFragmentState>({ store, _ ->
    val mm = store.state.matchmaking
    /**
     * This is the full member list of the group. An empty list makes isGroupMember false.
     */
    val selfMember = store.state.matchmakingGroup.members
    BattlesFragmentState(mm.matchmakingModeRanks, mm.selectMatchmakingMode, store.state.user.rank,
            mm.holidayEnabled,
            mm.holidayTitle,
            mm.holidayDescription,
            MatchmakingGroupActions.isPlayButtonActive(selfMember),
            selfMember.isNotEmpty()
    )
}) {
    private val battleModeButtonDM: BattleModeButton by lazyView(R.id.bb_mode_dm)

    private val blurView: BackgroundBlurView by lazyView(R.id.battle_select_background_blur_view)

    override fun onChange(state: BattlesFragmentState, oldState: BattlesFragmentState?) {
        // Rank-based visibility is rebuilt only for the first state or when the rank changes, so
        // other updates do not reset which buttons are shown.
        if (oldState == null || state.rank != oldState.rank) {
            setupVisibleByRank(state)
        }
        // Runs on every change, so the selected button is marked chosen again and the details
        // panel shows the current mode.
        setDetailsContent(requireView())

        if (state.holidayEnabled) {
            val view = requireView().findViewById<BattleModeButton>(R.id.bb_mode_holiday)
            view.text = state.holidayTitle
        }

        playButton.enable = state.playButtonActive

        // Deathmatch is hidden for group members and whenever the holiday mode is enabled.
        battleModeButtonDM.visibleOrGone(!state.isGroupMember && !state.holidayEnabled)
        if (state.isGroupMember && (state.selectMatchmakingMode == MatchmakingMode.DM_ONLY)) { // A group can't play DM.
            store.dispatch(MatchmakingActions.SelectMatchmakingMode(MatchmakingMode.TEAM_MODE))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.battles_fragment, container, false)

        playButton = view.findViewById(R.id.button_play)
        playButton.setOnClickListener {
            store.dispatch(MatchmakingActions.Play(state.selectMatchmakingMode))
        }

        // Listeners are attached only for the modes present in the state at creation time. A mode
        // whose button is missing from the layout gets no listener, because of the safe call.
        state.modes.forEach { battleModeRank ->
            val mode = battleModeRank.matchmakingMode
            val battleModeButton = view.findViewById<BattleModeButton>(getButtonIdByMode(mode))
            battleModeButton?.setOnClickListener { onClickBattleModeButton(view, mode) }
        }

        return view
    }

    private fun onClickBattleModeButton(view: View, mode: MatchmakingMode) {
        // Clears the highlight of the previously selected mode first. setDetailsContent then marks
        // whatever selection state holds after the dispatch.
        view.findViewById<BattleModeButton>(getButtonIdByMode(state.selectMatchmakingMode)).isChosen = false
        store.dispatch(MatchmakingActions.SelectMatchmakingMode(mode))
        setDetailsContent(view)
    }

    // Maps each mode to its button id, for example CTF_ONLY to bb_mode_ctf. Any mode not listed
    // yields -1.
    private fun getButtonIdByMode(mode: MatchmakingMode) = when (mode) {
        MatchmakingMode.TEAM_MODE -> R.id.bb_mode_any
        MatchmakingMode.DM_ONLY -> R.id.bb_mode_dm
        MatchmakingMode.TDM_ONLY -> R.id.bb_mode_tdm
        MatchmakingMode.CTF_ONLY -> R.id.bb_mode_ctf
        MatchmakingMode.CP_ONLY -> R.id.bb_mode_cp
        MatchmakingMode.RUGBY_ONLY -> R.id.bb_mode_rugby
        MatchmakingMode.AS_ONLY -> R.id.bb_mode_as
        MatchmakingMode.HOLIDAY -> R.id.bb_mode_holiday
        else -> -1
    }

    private fun setupVisibleByRank(state: BattlesFragmentState) {
        // First hides every mode that has a button. Then each listed mode is shown only if the
        // user's rank is at least the mode's rank. For example, a mode with rank 7 stays hidden at
        // user rank 5 and is shown at rank 7.
        val modeButtonIds = MatchmakingMode.values().map { getButtonIdByMode(it) }.filter { it!= -1 }
        modeButtonIds.forEach { requireView().findViewById<BattleModeButton>(it).visibility = View.GONE }
        state.modes.forEach {
            val btn = requireView().findViewById<BattleModeButton>(getButtonIdByMode(it.matchmakingMode))
            btn?.visibleOrGone(state.rank >= it.rank)
        }
    }

    // Holds the title string, description string and background drawable for each mode. HOLIDAY
    // has no entry here and is handled separately in setDetailsContent. A mode absent from both
    // leaves the panel unchanged.
    private val uiConfigForMode = mutableMapOf<MatchmakingMode, Triple<Int, Int, Int>>(
        Pair(MatchmakingMode.TEAM_MODE, Triple(R.string.battles_mode_fast_title, R.string.battles_mode_fast_description, R.drawable.team_mode_background)),
        Pair(MatchmakingMode.DM_ONLY, Triple(R.string.battles_mode_dm_title, R.string.battles_mode_dm_description, R.drawable.dm_only_background)),
        Pair(MatchmakingMode.TDM_ONLY, Triple(R.string.battles_mode_tdm_title, R.string.battles_mode_tdm_description, R.drawable.tdm_only_background)),
        Pair(MatchmakingMode.CTF_ONLY, Triple(R.string.battles_mode_ctf_title, R.string.battles_mode_ctf_description, R.drawable.ctf_only_background)),
        Pair(MatchmakingMode.CP_ONLY, Triple(R.string.battles_mode_cp_title, R.string.battles_mode_cp_description, R.drawable.cp_only_background)),
        Pair(MatchmakingMode.RUGBY_ONLY, Triple(R.string.battles_mode_rugby_title, R.string.battles_mode_rugby_description, R.drawable.rugby_only_background)),
        Pair(MatchmakingMode.AS_ONLY, Triple(R.string.battles_mode_as_title, R.string.battles_mode_as_description, R.drawable.as_only_background))
    )

    private fun setDetailsContent(view: View) {
        view.findViewById<BattleModeButton>(getButtonIdByMode(state.selectMatchmakingMode)).isChosen = true
        // The holiday mode takes its title and description from the state instead of string
        // resources, and always uses a fixed background.
        if (state.selectMatchmakingMode == MatchmakingMode.HOLIDAY) {
            view.findViewById<TextView>(R.id.battlemode_title).text = state.holidayTitle
            view.findViewById<TextView>(R.id.battlemode_description).text = state.holidayDescription
            view.findViewById<ImageView>(R.id.battle_select_backround).setImageResource(R.drawable.newyear_mm_mode_preview_bg)
            updateBlur(view, R.drawable.newyear_mm_mode_preview_bg)
        } else {
            uiConfigForMode[state.selectMatchmakingMode]?.let {
                view.findViewById<TextView>(R.id.battlemode_title).setText(it.first)
                view.findViewById<TextView>(R.id.battlemode_description).setText(it.second)
                view.findViewById<ImageView>(R.id.battle_select_backround).setImageResource(it.third)
                updateBlur(view, it.third)
            }
        }

        // Holiday button visibility is refreshed on every update of the details panel.
        val holidayButton = view.findViewById<BattleModeButton>(getButtonIdByMode(MatchmakingMode.HOLIDAY))
        holidayButton.visibleOrGone(state.holidayEnabled)
    }

    private fun updateBlur(view: View, background: Int) {
        // Before the blur view has been laid out, its measured height is 0 and the background
        // update is skipped.
        if (blurView.measuredHeight > 0) {
            blurView.setBackgroundImage(background)
            blurView.updateBackground()
        }
    }

    // Assigned in onCreateView. Its enabled flag is set from playButtonActive in onChange.
    private lateinit var playButton: CornerButton

    // As a data class it supplies the oldState used in onChange. Only rank is compared there.
    data class BattlesFragmentState(
            val modes: List<MatchmakingModeRank>,
            val selectMatchmakingMode: MatchmakingMode,
            val rank: Int,
            val holidayEnabled: Boolean,
            val holidayTitle: String,
            val holidayDescription: String,
            val playButtonActive: Boolean,
            val isGroupMember: Boolean) : RState
}
