/*
 * Lists supply kinds, each paired with a DeviceKey, and looks them up by ordinal.
 */
package alternativa.tanks.models.inventory

import alternativa.tanks.input.DeviceKey

enum class SupplyType(val deviceKey: DeviceKey) {
    ULTIMATE(DeviceKey.ULTIMATE),
    FIRST_AID(DeviceKey.USE_FIRST_AID),
    DOUBLE_ARMOR(DeviceKey.USE_DOUBLE_ARMOR),
    DOUBLE_DAMAGE(DeviceKey.USE_DOUBLE_DAMAGE),
    NITRO(DeviceKey.USE_NITRO),
    MINE(DeviceKey.USE_MINE),
    GOLD_BOX(DeviceKey.DROP_GOLD_BOX),
    DRONE(DeviceKey.USE_DRONE);

    companion object {
        /**
         * The index is the declaration position: 0 gives ULTIMATE and 7 gives DRONE, and any other
         * index throws.
         */
        operator fun get(index: Int): SupplyType {
            return values()[index]
        }
    }
}
