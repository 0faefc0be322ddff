/*
 * Specializes GarageItemUpgradesFragment for drones with a single progress bar stored under grade
 * key 0. Levels are labelled with a localized prefix followed by the level number. The same text
 * serves as both the upgrade name and the bar legend, and progress bars are never marked.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.os.Bundle
import android.view.View
import android.widget.TextView

import tanks.client.html5.mobile.lobby.components.R

class GarageDroneUpgradesFragment : GarageItemUpgradesFragment() {
    /**
     * Only grade 0 is mapped, so drones get exactly one bar.
     */
    override fun collectsProgressBars() = mapOf(
            0.toByte() to UpgradesBar(view, R.id.drone_upgrades, R.id.drone_upgrades_label)
    )

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // The bar layout is inflated and its max label is filled before super.onViewCreated runs,
        // so the ids used in collectsProgressBars already exist by then.
        View.inflate(activity, R.layout.drone_upgrades_progress_bar, progressBarContent)
        val maxLevel: TextView = this.view?.findViewById<View>(R.id.drone_upgrades_label_max) as TextView
        // The max label shows the prefix plus levelsCount, e.g. 20 levels gives the prefix
        // followed by "20".
        maxLevel.text = getProgressBarLegend(0, state.item.upgradeableParams.levelsCount)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getUpgradeName(grade: Byte, level: Int): String {
        // Plain concatenation with no separator added, so level 5 yields the resource text
        // immediately followed by "5".
        return resources.getString(R.string.drone_upgrade_level_label) + level;
    }

    override fun getProgressBarLegend(grade: Byte, level: Int): String = getUpgradeName(grade, level)
    override fun markProgressBar(progressBar: UpgradesBar) = Unit
}
