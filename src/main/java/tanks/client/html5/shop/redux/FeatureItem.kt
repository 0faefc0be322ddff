/*
 * Immutable data-class value holding an item's featuring flags and its position.
 */
package tanks.client.html5.shop.redux

data class FeatureItem(
    val locatedInFeaturingCategory: Boolean,
    val hiddenInOriginalCategory: Boolean,
    val position: Int,
)
