/*
 * Marks whether a garage device has been bought or is not owned.
 */
package tanks.client.html5.lobby.redux.garage.item.device

enum class DeviceOwningType {
    BOUGHT, NOT_OWNED
}
