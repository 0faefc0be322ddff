/*
 * Holds the list of upgrade notifications decoded by the model's constructor codec; with the
 * no-argument constructor the list stays unassigned, and reading it then throws.
 */
package projects.tanks.multiplatform.panel.model.garage.upgrading_notifications

class UpgradingNotificationsCC {
    lateinit var upgradingNotifications: List<UpgradingNotification>

    constructor() 

    constructor(upgradingNotifications: List<UpgradingNotification>) {
        this.upgradingNotifications = upgradingNotifications
    }

    override fun toString(): String {
        return "UpgradingNotificationsCC [upgradingNotifications = $upgradingNotifications ]"
    }
}
