/*
 * Shows the newest battle action log entry in a column of five text slots, as a kill line or a
 * user action line made of colored names and a small icon. The store mapping passes each change of
 * the action logs and battle users to onChange. onChange picks a slot, shifting older lines up
 * once every slot is full, and renders only the last entry of the list. Names and team colors are
 * looked up in the battle users maps. The icons come from vector drawables that the companion
 * caches per damage or action type, so each icon span is built once and then reused.
 */
package tanks.client.html5.mobile.hud.message

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.graphics.drawable.VectorDrawableCompat
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minofen.redux.RState

import java.util.EnumMap

import projects.tanks.battlefield.hud.R
import projects.tanks.multiplatform.battlefield.types.DamageType
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

import tanks.client.android.ui.spannable.CenteredImageSpan
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.battle.hud.ActionLogType
import tanks.client.html5.lobby.redux.battle.hud.TankActionLog
import tanks.client.html5.lobby.redux.battle.hud.TankActionLogsState
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsers

/**
 * The mapping keeps only the action logs and the battle users, so onChange sees just those two
 * pieces of store state.
 */
class TankActionsLogsFragment : ConnectedFragment<TankActionsLogsFragment.State>(mapStore = { store, _ ->
    TankActionsLogsFragment.State(store.state.tankActionLogsState, store.state.battleUsers)
}) {

    // Number of slots with empty text, recounted on every change of the logs; with five slots of
    // which two are empty it is 2.
    var countEmptySlot = 0
    // The five slot views in the order log_1 to log_5; once all are filled, index 0 holds the
    // oldest line and the last index the newest.
    private lateinit var logs: List<TextView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tank_destroy_logs_hud, container, false)
        logs = arrayOf(
                view.findViewById<TextView>(R.id.log_1),
                view.findViewById<TextView>(R.id.log_2),
                view.findViewById<TextView>(R.id.log_3),
                view.findViewById<TextView>(R.id.log_4),
                view.findViewById<TextView>(R.id.log_5)
        ).toList()
        // Every slot starts empty, and the empty-slot count in onChange relies on this to fill
        // slots from the first one onward.
        logs.forEach {
            it.setShadowLayer(1f, 0f, 0f, Color.BLACK)
            it.text = ""
        }
        return view
    }

    // When the old state is null the comparison below always passes, so the first state is always
    // drawn.
    override fun onChange(state: State, oldState: State?) {
        if (state.tankActionLogsState != oldState?.tankActionLogsState) { //если список не обновился - не перерисовываем
            var i = 0
            //посчитаем сколько слотов сейчас пустых
            countEmptySlot = 0
            // Slots are filled from index 0 onward, so the empty ones sit at the end and their
            // count gives the first free index.
            for (l in logs) {
                if (l.text.isEmpty()) {
                    countEmptySlot++
                }
            }

            if (countEmptySlot == 0) {
                //если ни одного пустого слота не нашли, значит нужно добавить последнее сообщение в конец, подвинув все на один вверх
                for (index in 1 until logs.size) {
                    //переезжаем все сообщения вверх
                    logs[index - 1].text = logs[index].text
                }
                //подготовим последний вид сообщения для обновления
                i = logs.size - 1
            } else {
                //если нашли свободные слоты, то нужно по порядку заполнить все слоты, начиная с первого подходящего слота (самый список заполняемые от нижнего элемента к верхнему)
                i = logs.size - countEmptySlot
            }
            val list = state.tankActionLogsState.logs

            // Only the last entry of the list is rendered, so each change adds at most one line,
            // and earlier entries that arrive in the same update are not shown.
            if (list.isNotEmpty()) {
                val log = list.last()
                // Types other than KILL, SUICIDE and CHANGE_EQUIPMENT give null, which leaves the
                // chosen slot with no text.
                val message = when (log.type) {
                    ActionLogType.KILL -> {
                        killMessage(log.killer, log, log.destroyed)
                    }
                    ActionLogType.SUICIDE, ActionLogType.CHANGE_EQUIPMENT -> {
                        userActionMessage(log.destroyed, log.type)
                    }
                    else -> {
                        null
                    }
                }
                logs[i].text = message
            }
        }
    }


    // Builds "killer icon victim" with two spaces between the parts; the victim name is added only
    // when killer and victim differ, so a self kill shows one name. getValue throws when a user id
    // is missing from the battle users maps.
    private fun killMessage(killer: Long, log: TankActionLog, destroyed: Long): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val killerName = state.battleUsers.uids.getValue(killer)
        val team = state.battleUsers.teams.getValue(killer)
        builder.append(killerName, getTeamColor(team), 0)
        builder.append("  ")
        // A kill entry without a damage type aborts rendering with an exception.
        val damageType = log.damageType
                ?: throw RuntimeException("No damage type specified")
        // When the damage type has no icon, as with TERMINATOR, the placeholder character is
        // skipped and the names end up separated by four spaces.
        getSpanForDamage(activity.applicationContext, damageType)?.also {
            builder.append("s", it, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (killer != destroyed) {
            val destroyedName = state.battleUsers.uids.getValue(destroyed)
            val destroyedTeam = state.battleUsers.teams.getValue(destroyed)
            builder.append("  ")
            builder.append(destroyedName, getTeamColor(destroyedTeam), 0)
        }
        return builder
    }

    // Builds "name icon" for one user in their team color, with the action icon drawn over the
    // placeholder character.
    private fun userActionMessage(user: Long, actionType: ActionLogType): SpannableStringBuilder {
        val destroyedName = state.battleUsers.uids.getValue(user)
        val destroyedTeam = state.battleUsers.teams.getValue(user)
        val builder = SpannableStringBuilder()
        builder.append(destroyedName, getTeamColor(destroyedTeam), 0)
        builder.append("  ")
        // Only SUICIDE and CHANGE_EQUIPMENT reach this call, and both map to a drawable.
        builder.append("s", getUserActionSpan(activity.applicationContext, actionType), SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }


    // NONE uses the DM color; each team maps to one shared span instance.
    private fun getTeamColor(team: BattleTeam): ForegroundColorSpan {
        val teamColorSpan = when (team) {
            BattleTeam.RED -> RED_SPAN
            BattleTeam.BLUE -> BLUE_SPAN
            BattleTeam.NONE -> DM_SPAN
        }
        return teamColorSpan
    }


    // onChange compares only tankActionLogsState, so a change in battleUsers alone does not
    // redraw.
    data class State(
            val tankActionLogsState: TankActionLogsState,
            val battleUsers: BattleUsers
    ) : RState

    @SuppressLint("RestrictedApi")

    companion object {
        /**
         * These color spans are single shared instances attached to every built message.
         */
        val RED_SPAN = ForegroundColorSpan(Color.parseColor("#f95353"))
        val BLUE_SPAN = ForegroundColorSpan(Color.parseColor("#5cb6f6"))
        val DM_SPAN = ForegroundColorSpan(Color.parseColor("#96ff00"))


        /**
         * Filled lazily; a type whose lookup gives no span is never stored, so it is resolved
         * again on every call.
         */
        private val damagesSpan = EnumMap<DamageType, CenteredImageSpan>(DamageType::class.java)

        /**
         * Returns the cached span, or builds one from the type's drawable and stores it;
         * TERMINATOR yields null.
         */
        fun getSpanForDamage(context: Context, damageType: DamageType): CenteredImageSpan? {
            return damagesSpan[damageType] ?: createCenteredImageSpan(context, getDamageImageResource(damageType))?.also {
                damagesSpan[damageType] = it
            }
        }

        private val userActionSpan = EnumMap<ActionLogType, CenteredImageSpan>(ActionLogType::class.java)

        /**
         * Same caching as for damage types, keyed by action type.
         */
        fun getUserActionSpan(context: Context, actionType: ActionLogType): CenteredImageSpan? {
            return userActionSpan[actionType] ?: createCenteredImageSpan(context, getActionImageResource(actionType))?.also {
                userActionSpan[actionType] = it
            }
        }

        @SuppressLint("RestrictedApi")
        private fun createCenteredImageSpan(context: Context, imageResource: Int): CenteredImageSpan? {
            // -1 marks a type with no icon and yields null instead of a span.
            if (imageResource != -1) {
                // The non-null assertion throws if the drawable cannot be created from the
                // resource.
                val drawable = VectorDrawableCompat.create(context.resources, imageResource, null)!!
                return CenteredImageSpan(drawable, 2f)
            } else {
                return null
            }
        }

        /**
         * Several types share one icon: both smoky types, both firebird types, and BOMB with MINE.
         */
        private fun getDamageImageResource(damageType: DamageType): Int {
            val drawable = when (damageType) {
                DamageType.SMOKY -> R.drawable.smoky_damage
                DamageType.SMOKY_CRITICAL -> R.drawable.smoky_damage
                DamageType.FIREBIRD -> R.drawable.firebird_damage
                DamageType.FIREBIRD_OVERHEAT -> R.drawable.firebird_damage
                DamageType.TWINS -> R.drawable.twins_damage
                DamageType.RAILGUN -> R.drawable.railgun_damage
                DamageType.ISIS -> R.drawable.isis_damage
                DamageType.MINE -> R.drawable.mine_damage
                DamageType.THUNDER -> R.drawable.thunder_damage
                DamageType.RICOCHET -> R.drawable.ricochet_damage
                DamageType.FREEZE -> R.drawable.freeze_damage
                DamageType.SHAFT -> R.drawable.shaft_damage
                DamageType.MACHINE_GUN -> R.drawable.vulcan_damage
                DamageType.SHOTGUN -> R.drawable.hammer_damage
                DamageType.ROCKET -> R.drawable.rocket_launcher_damage
                DamageType.ARTILLERY -> R.drawable.artillery_damage
                DamageType.TERMINATOR -> -1
                DamageType.BOMB -> R.drawable.mine_damage
            }
            return drawable
        }

        /**
         * Only the two user action types have icons, and every other type maps to 0.
         */
        private fun getActionImageResource(actionType: ActionLogType): Int {
            val drawable = when (actionType) {
                ActionLogType.SUICIDE -> R.drawable.suicide_action
                ActionLogType.CHANGE_EQUIPMENT -> R.drawable.rearmor_action
                else -> 0
            }
            return drawable
        }
    }
}
