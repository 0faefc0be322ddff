/*
 * Adapts the garage upgrades fragment to items with four grades, M0 to M3, each shown as its own
 * progress bar. It inflates the four-bar layout into progressBarContent, maps each grade to its
 * bar, restyles marked bars and formats grade names.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import tanks.client.html5.mobile.lobby.components.R

class GarageCompositeItemUpgradesFragment : GarageItemUpgradesFragment() {

    /**
     * Grade 0 has no connector view; each later grade also gets the connector from the previous
     * grade. This reads the fragment's view, so it needs the view to exist.
     */
    override fun collectsProgressBars(): Map<Byte, GarageItemUpgradesFragment.UpgradesBar> {
        return mapOf(
                0.toByte() to GarageItemUpgradesFragment.UpgradesBar(view, R.id.m0_upgrades, R.id.m0_upgrades_legend),
                1.toByte() to GarageItemUpgradesFragment.UpgradesBar(view, R.id.m1_upgrades, R.id.m1_upgrades_legend, R.id.m0_to_m1),
                2.toByte() to GarageItemUpgradesFragment.UpgradesBar(view, R.id.m2_upgrades, R.id.m2_upgrades_legend, R.id.m1_to_m2),
                3.toByte() to GarageItemUpgradesFragment.UpgradesBar(view, R.id.m3_upgrades, R.id.m3_upgrades_legend, R.id.m2_to_m3)
        )
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        View.inflate(activity, R.layout.composite_item_upgrades_progress_bars, progressBarContent)
        // The layout is inflated before the base call so the m0 to m3 views are already in place.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun markProgressBar(progressBar: GarageItemUpgradesFragment.UpgradesBar) {
        progressBar.progressBar.progressDrawable = activity.getDrawable(R.drawable.garage_upgrade_10levels_drawble_horizontal_marked)
        progressBar.progressBarLegend?.setTextColor(ContextCompat.getColor(activity, R.color.marked_item_color))
    }

    /**
     * Grade 2, level 5 gives M2-5; the legend gives M2 and ignores the level.
     */
    override fun getUpgradeName(grade: Byte, level: Int) = "M$grade-$level"
    override fun getProgressBarLegend(grade: Byte, level: Int)= "M$grade"
}
