/*
 * Constructor data for the presents settings model, holding whether receiving presents is enabled;
 * it defaults to false.
 */
package projects.tanks.multiplatform.panel.model.presents

class PresentsSettingsCC(
    var receivePresentsEnabled: Boolean = false
) {
    override fun toString(): String {
        var result = "PresentsSettingsCC [receivePresentsEnabled = ${receivePresentsEnabled} "
        return "$result]"
    }
}
