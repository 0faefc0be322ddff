/*
 * Loading progress for containers, which ContainersLoading actions set.
 */
package tanks.client.lobby.redux.lootboxes

enum class ContainersLoadingState {
    NOT_LOADED,
    LOADING,
    LOADED
}
