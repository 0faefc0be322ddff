/*
 * Holds one Long, aggregateCommandsClientTimeMs, which defaults to 0 unless passed to the
 * one-argument constructor, and prints it in toString.
 */
package projects.tanks.multiplatform.garage.models.garage.upgrade

class UpgradeGarageItemCC {
    var aggregateCommandsClientTimeMs: Long = 0

    constructor()

    constructor(aggregateCommandsClientTimeMs: Long) {
        this.aggregateCommandsClientTimeMs = aggregateCommandsClientTimeMs
    }

    override fun toString(): String =
            "UpgradeGarageItemCC [aggregateCommandsClientTimeMs = ${aggregateCommandsClientTimeMs} ]"
}
