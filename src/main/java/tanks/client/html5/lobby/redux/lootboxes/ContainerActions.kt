/*
 * Defines the loot box actions, the thunks that build them, and the reducer that applies them to
 * an immutable LootBoxes state. Thunks read store.state.lootBoxes and dispatch plain actions. The
 * reducer answers each action with a copied state, and returns any action it does not recognise
 * unchanged.
 */
package tanks.client.html5.lobby.redux.lootboxes

import com.minofen.redux.Action
import com.minofen.redux.GameObjectAction
import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import tanks.client.html5.lobby.redux.middlewares.Thunk
import java.util.concurrent.TimeUnit

object ContainerActions {

    data class LoadLootBoxes(val lootBoxes: Map<LootBoxType, LootBox>): Action

    data class LootBoxSetRemainingTime(val remainingTime: Int) : Action

    data class LootBoxSetPeriodOfGiveInSec(val timeInSec: Int) : Action

    class LootBoxClearRewards() : Action

    data class UpdateLootBoxCount(val type: LootBoxType, val count: Int) : Action

    data class ApplySetRewards(val rewards: List<LootBoxRewardWithMultiplier>) : Action

    data class OpenLootBoxApply(override val id: Long, val type: LootBoxType, val amount: Int) : GameObjectAction(id)

    data class OpeningFailed(override val id: Long) : GameObjectAction(id)

    object ShowedAdsForMobileContainers : Action

    data class SetAdsStatus(val adsAvailable: Boolean) : Action

    /**
     * Items are grouped by name, and each group becomes one reward taking the first item's
     * category, count and image, with the group size as multiplier. For example, three items named
     * X with count 5 give one entry with count 5 and multiplier 3. An empty list dispatches empty
     * rewards.
     */
    data class SetRewards(val rewards: List<ContainerGivenItem>) : Thunk<Unit>({
        store ->
        val res = rewards
                .groupBy { it.name }
                .map { it.value }
                .map {
                    LootBoxRewardWithMultiplier(
                            it.first().category,
                            it.first().count,
                            it.first().image,
                            it.first().name,
                            it.size
                    )
                }.toList()
        store.dispatch(ApplySetRewards(res))
    })

    /**
     * For MOBILE boxes, ads are marked available and the countdown restarts at the stored period
     * before the opening is applied.
     */
    data class OpenLootBox(val id: Long, val type: LootBoxType, val amount: Int): Thunk<Unit>({
        store ->
        if (type == LootBoxType.MOBILE) {
            store.dispatch(SetAdsStatus(true))
            store.dispatch(LootBoxSetRemainingTime(store.state.lootBoxes.periodOfGiveLootBoxInSec))
        }
        store.dispatch(OpenLootBoxApply(id, type, amount))
    })

    data class OpenAllLootBox(val id: Long, val type: LootBoxType): Thunk<Unit>({
        store ->
        val aviable = store.state.lootBoxes.lootBoxes.getValue(type).amount
        store.dispatch(OpenLootBoxApply(id, type, aviable))
    })

    object AddMobileLootBox: Thunk<Unit> ({ store ->
        store.dispatch(SetAdsStatus(false))
    })

    fun lootBoxesReducer(action: Any, state: LootBoxes): LootBoxes {
        return when (action) {
            is LoadLootBoxes -> state.copy(lootBoxes = state.lootBoxes + action.lootBoxes)
            is ApplySetRewards -> state.copy(rewards = action.rewards)
            is OpenLootBoxApply -> {
                // Subtracts the opened amount from the stored one, so 5 stored with 2 opened
                // leaves 3. Also clears openingFailed.
                state.copy(lootBoxes = state.lootBoxes + mapOf(action.type to state.lootBoxes.getValue(action.type)
                            .copy(amount = state.lootBoxes.getValue(action.type).amount - action.amount)),
                           openingFailed = false)
            }
            is AddMobileLootBox -> {
                // Sets the MOBILE amount to exactly 1 rather than adding to it. Requires a MOBILE
                // entry to exist.
                state.copy(lootBoxes = state.lootBoxes + mapOf(LootBoxType.MOBILE to state.lootBoxes.getValue(LootBoxType.MOBILE)
                        .copy(amount = 1)))
            }
            is LootBoxSetRemainingTime -> {
                // Turns relative seconds into an absolute deadline: 60 seconds at time T gives T +
                // 60000 ms.
                val now = System.currentTimeMillis()
                val millisecInSec: Long = TimeUnit.SECONDS.toMillis(action.remainingTime.toLong())
                state.copy(timeToGiveLootBox = now + millisecInSec)
            }
            is LootBoxSetPeriodOfGiveInSec -> {
                state.copy(periodOfGiveLootBoxInSec = action.timeInSec)
            }
            is LootBoxClearRewards -> {
                state.copy(rewards = emptyList())
            }
            is UpdateLootBoxCount -> {
                // Overwrites the stored amount instead of adding to it.
                val lootBoxes = state.lootBoxes + mapOf(action.type to state.lootBoxes.getValue(action.type)
                        .copy(amount = action.count))
                state.copy(lootBoxes = lootBoxes)
            }
            is OpeningFailed -> {
                state.copy(openingFailed = true)
            }
            is SetAdsStatus -> {
                state.copy(adsAvailable = action.adsAvailable)
            }
            else -> {
                state
            }
        }
    }
}
