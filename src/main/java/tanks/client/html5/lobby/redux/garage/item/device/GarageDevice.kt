/*
 * Builds a garage device entry from a GarageDeviceObject and works out its current sale state.
 * create copies the object's fields and turns the relative discount start and end seconds into
 * absolute epoch milliseconds. It also splits the description text into its first line and the
 * rest. discountInPercent checks the current clock against that window, and priceWithDiscount
 * applies the result once, when the object is built.
 */
package tanks.client.html5.lobby.redux.garage.item.device

import alternativa.resources.types.ImageResource
import java.util.concurrent.TimeUnit
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC

data class GarageDevice(
    val id: Long,
    val baseItemId: Long,
    val installed: Boolean,
    val name: String,
    val category: ItemCategoryEnum,
    val viewCategory: ItemViewCategoryEnum,
    val priceWithoutDiscount: Int,
    val description: String,
    val previewImage: ImageResource,
    val isPremium: Boolean,
    val position: Int,
    val minRank: Int,
    val maxRank: Int,
    var discount: Double, // fraction of the price
    var timeDiscountEnd: Long,
    var timeDiscountToStart: Long,
    var infinityLifetimeItem: Boolean,
    var lifeTimeInSec: Int,
    var property: String
) {

    /**
     * This is evaluated once at construction, so later changes to discount or to the window do not
     * alter it. For example, a price of 1000 at 25 percent gives 1000 * 0.75 = 750, and toInt
     * truncates any fraction.
     */
    val priceWithDiscount = (priceWithoutDiscount * (1 - discountInPercent / 100.0)).toInt()

    /**
     * Only the infinite-lifetime flag decides ownership; installed and lifeTimeInSec are not
     * consulted.
     */
    val deviceOwnType: DeviceOwningType get() {
        return when {
            infinityLifetimeItem -> DeviceOwningType.BOUGHT
            else -> DeviceOwningType.NOT_OWNED
        }
    }

    val discountInPercent: Int
        get() {
            val start = timeDiscountToStart
            // An end of 0 means the discount never ends, which matches what getTimeDiscountEnd
            // returns for a missing, zero or Int.MAX_VALUE duration.
            val end = if (timeDiscountEnd == 0L) Long.MAX_VALUE else timeDiscountEnd
            val now = System.currentTimeMillis()

            // A start of 0 always lies in the past, so such a discount applies at once.
            return if (start > now || end < now) {
                return 0
            } else {
                // The 0.001 keeps floating-point error from truncating a whole percent down by one:
                // 0.29 * 100 gives 28.999999999999996.
                (discount * 100 + 0.001).toInt()
            }
        }

    companion object {
        fun create(deviceObject: GarageDeviceObject, installed: Boolean): GarageDevice {
            val description = processDescription(deviceObject)

            // name!! throws if the description has no name. The discount arrives as a whole
            // percent and is stored as a fraction, so 25 becomes 0.25.
            return GarageDevice(
                deviceObject.id,
                deviceObject.baseItemId,
                installed,
                deviceObject.description.name!!,
                deviceObject.itemCategory.category,
                deviceObject.itemViewCategory.category,
                deviceObject.buyable.priceWithoutDiscount,
                description.description,
                deviceObject.item.preview,
                deviceObject.isPremium,
                deviceObject.item.position,
                deviceObject.item.minRank,
                deviceObject.item.maxRank,
                (deviceObject.discount?.discount?.toDouble() ?: 0.0) / 100,
                getTimeDiscountEnd(deviceObject.discount),
                getTimeDiscountStart(deviceObject.discount),
                deviceObject.temporaryItemCC.infinityLifetimeItem,
                deviceObject.temporaryItemCC.lifeTimeInSec,
                description.property
            )
        }

        private fun getTimeDiscountStart(discount: DiscountCC?): Long {
            if (discount == null) return 0;
            val currentTime = System.currentTimeMillis()
            return if (discount.timeToStartInSeconds > 0) {
                // Relative seconds become an absolute time: a start 3600 seconds away becomes now
                // plus 3,600,000 ms.
                currentTime + TimeUnit.SECONDS.toMillis(discount.timeToStartInSeconds.toLong())
            } else {
                0
            }
        }

        private fun getTimeDiscountEnd(discount: DiscountCC?): Long {
            if (discount == null) return 0;
            val currentTime = System.currentTimeMillis()
            // A duration of Int.MAX_VALUE seconds is handled like no limit and yields 0.
            return if (discount.timeLeftInSeconds > 0 && discount.timeLeftInSeconds < Int.MAX_VALUE) {
                currentTime + TimeUnit.SECONDS.toMillis(discount.timeLeftInSeconds.toLong())
            } else {
                0
            }
        }

        // Splits off the first line; the remaining lines are joined back with newlines.
        private fun processDescription(deviceObject: GarageDeviceObject): DescriptionAlteration {
            // Double newlines collapse before splitting. A null description gives an empty list,
            // so both parts come out empty.
            val list = deviceObject.description.description
                ?.replace("\n\n", "\n")
                ?.split("\n")
                ?: emptyList()

            var description = ""
            list.forEachIndexed { index, s ->
                if (index > 0) {
                    // Every line after the first, the last included, gets a trailing newline.
                    description += s + "\n"
                }
            }
            return DescriptionAlteration(list.firstOrNull() ?: "", description)
        }
    }
}
