/*
 * Shared instances of the four aggregation strategies, for callers to pick by mode.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes

object UpgradeAggregationModes {

    val SUM = SumUpgradeAggregationMode()
    val RANGE = RangeUpgradeAggregationMode()
    val CRIT = CritUpgradeAggregationMode()
    val INVERT = InvertUpgradeAggregationMode()

}
