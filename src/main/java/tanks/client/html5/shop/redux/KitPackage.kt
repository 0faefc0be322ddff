/*
 * Holds a kit's item info list and whether its details are shown.
 */
package tanks.client.html5.shop.redux

import projects.tanks.multiplatform.panel.model.shop.kitpackage.KitPackageItemInfo

data class KitPackage(
        val showDetails: Boolean,
        val itemsInfo: List<KitPackageItemInfo>,
        )
