/*
 * Defines the lootbox actions, a reducer that folds them into LootBoxes state, and thunks that
 * work out reward multipliers and persist a new-keys flag. The reducer returns a copy of the state
 * with the one field that belongs to the action, and returns unknown actions' state unchanged.
 * SetRewards reads the current key counts from the store before it dispatches ApplySetRewards, so
 * keys must be in state before rewards arrive. The notificator thunks keep a boolean in storage
 * and mirror it into showNotificator.
 */
package tanks.client.lobby.redux.lootboxes

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

import com.minofen.redux.Action
import com.minofen.redux.GameObjectAction

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import projects.tanks.multiplatform.users.model.keys.KeyTypeEnum

import tanks.client.lobby.redux.Thunk

object ContainerActions {

    /**
     * Each subclass carries the ContainersLoadingState it stands for, so the reducer handles all
     * three with a single branch.
     */
    sealed class ContainersLoading : Action {
        abstract val state: ContainersLoadingState

        object ResetContainersLoading : ContainersLoading() {
            override val state = ContainersLoadingState.NOT_LOADED
        }

        object StartContainersLoading : ContainersLoading() {
            override val state = ContainersLoadingState.LOADING
        }

        object ContainersLoaded : ContainersLoading() {
            override val state = ContainersLoadingState.LOADED
        }
    }

    data class SetKeys(val keys: List<Int>) : Action
    data class AddKeys(val index: Int, val delta: Int) : Action
    data class OpenKeyedContainer(val amount: Int, val type: KeyTypeEnum) : Action
    data class OpeningFailed(override val id: Long) : GameObjectAction(id)
    data class ShowNotificator(val show: Boolean) : Action

    class LootBoxClearRewards : Action
    data class ApplySetRewards(val rewards: List<LootBoxRewardWithMultiplier>) : Action
    /**
     * Pairs every given item with a multiplier taken from the key counts held at dispatch time;
     * key types other than the two below get 1.
     */
    data class SetRewards(val rewards: List<ContainerGivenItem>) : Thunk<Unit>(
            { store ->
                store.dispatch(ApplySetRewards(
                        rewards.map { reward ->
                            val multiplier = when (reward.type) {
                                KeyTypeEnum.WOODEN -> {
                                    // The result is 3 when keys[2] is positive, else 2 when
                                    // keys[1] is positive, else 1; for example, keys [5, 1, 0]
                                    // gives 2 and [5, 1, 2] gives 3.
                                    val silverKeysCount = store.state.lootBoxes.keys[1]
                                    val goldKeysCount = store.state.lootBoxes.keys[2]

                                    if (goldKeysCount > 0) 3
                                    else if (silverKeysCount > 0) 2
                                    else 1
                                }

                                KeyTypeEnum.SILVER -> {
                                    // Only keys[2] counts here: [0, 4, 1] gives 2 and [0, 4, 0]
                                    // gives 1.
                                    val goldKeysCount = store.state.lootBoxes.keys[2]

                                    if (goldKeysCount > 0) 2
                                    else 1
                                }
                                else -> 1
                            }

                            return@map LootBoxRewardWithMultiplier(reward, multiplier)
                        }
                ))
            })

    private val storageService by ServiceDelegate<StorageService>()

    /**
     * Storage key for the persisted flag that the three notificator thunks read and write.
     */
    const val notificationKey = "HAS_NEW_KEYS"

    fun reduce(action: Any, state: LootBoxes): LootBoxes {
        var newState = state
        when (action) {
            is ContainersLoading -> {
                newState = newState.copy(loadingState = action.state)
            }

            is SetKeys -> {
                newState = newState.copy(keys = action.keys)
            }

            is AddKeys -> {
                // Works on a new list so the previous state's list stays as it was; for example,
                // keys [2, 0, 1] with AddKeys(1, 3) becomes [2, 3, 1].
                newState = newState.copy(keys = newState.keys.toMutableList().apply { this[action.index] += action.delta })
            }

            is OpenKeyedContainer -> {
                newState = newState.copy(openAmount = action.amount)
            }

            is ApplySetRewards -> {
                newState = newState.copy(rewards = action.rewards)
            }

            is LootBoxClearRewards -> {
                newState = newState.copy(rewards = emptyList())
            }

            is OpeningFailed -> {
                // Only ever sets true; none of the actions handled here resets it, and the id is
                // not read.
                newState = newState.copy(openingFailed = true)
            }

            is ShowNotificator -> {
                newState = newState.copy(showNotificator = action.show)
            }
        }

        return newState
    }

    /**
     * Reads the flag with a default of false and dispatches only when it is true, so this thunk
     * can show the notificator but never hides it.
     */
    object CheckNotificator : Thunk<Unit>({ store ->
        if (storageService.storage.getBoolean(notificationKey, false)) store.dispatch(ShowNotificator(true))
    })

    /**
     * Writes storage before dispatching so the flag survives for a later CheckNotificator.
     */
    object AddNotificator : Thunk<Unit>({ store ->
        storageService.storage.putBoolean(notificationKey, true)
        store.dispatch(ShowNotificator(true))
    })

    object RemoveNotificator : Thunk<Unit>({ store ->
        storageService.storage.putBoolean(notificationKey, false)
        store.dispatch(ShowNotificator(false))
    })

}
