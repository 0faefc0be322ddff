/*
 * Holds immutable display settings for a group of item properties. CriticalChanceCalculator reads
 * only its multiplier, and unitName may be null.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams

import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes.UpgradeAggregationMode

data class ItemPropertyParams(val sortIndex: Int, val name: String, val properties: List<ItemProperty>, val aggregationMode: UpgradeAggregationMode, val multiplier: Double, val isKernelProperty: Boolean, val unitName: String?)
