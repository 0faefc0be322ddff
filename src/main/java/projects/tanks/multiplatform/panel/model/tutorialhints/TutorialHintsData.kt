/*
 * Holds one tutorial hints update: the mounted turret id, the item to suggest buying, and flags
 * about buying, upgrading and quest prizes. TutorialHintsModelBase decodes it and hands it to
 * update.
 */
package projects.tanks.multiplatform.panel.model.tutorialhints

import alternativa.types.zeroInt64

class TutorialHintsData() {

    /**
     * Both Long ids start at zeroInt64 and every flag starts at false until set.
     */
    var mountedTurretId: Long = zeroInt64

    var targetToBuyItemId: Long = zeroInt64

    var canBuyTargetItem: Boolean = false

    var canUpgrageCurrentTurret: Boolean = false

    var hasUntakenQuestPrize: Boolean = false

    var neverBoughtTurretOrWeapon: Boolean = false

    var neverUpgradeTurretOrWeapon: Boolean = false

    /**
     * Parameters follow alphabetical name order, not field order, so the two Long ids sit fourth
     * and seventh and swapping them still compiles.
     */
    constructor(canBuyTargetItem: Boolean, canUpgrageCurrentTurret: Boolean, hasUntakenQuestPrize: Boolean, mountedTurretId: Long, neverBoughtTurretOrWeapon: Boolean, neverUpgradeTurretOrWeapon: Boolean, targetToBuyItemId: Long) : this() {
        this.canBuyTargetItem = canBuyTargetItem
        this.canUpgrageCurrentTurret = canUpgrageCurrentTurret
        this.hasUntakenQuestPrize = hasUntakenQuestPrize
        this.mountedTurretId = mountedTurretId
        this.neverBoughtTurretOrWeapon = neverBoughtTurretOrWeapon
        this.neverUpgradeTurretOrWeapon = neverUpgradeTurretOrWeapon
        this.targetToBuyItemId = targetToBuyItemId
    }

    /**
     * Prints the fields in the same alphabetical order as the constructor.
     */
    override fun toString(): String {
        return "TutorialHintsData [" + "canBuyTargetItem = " + canBuyTargetItem + " " + "canUpgrageCurrentTurret = " + canUpgrageCurrentTurret + " " + "hasUntakenQuestPrize = " + hasUntakenQuestPrize + " " + "mountedTurretId = " + mountedTurretId + " " + "neverBoughtTurretOrWeapon = " + neverBoughtTurretOrWeapon + " " + "neverUpgradeTurretOrWeapon = " + neverUpgradeTurretOrWeapon + " " + "targetToBuyItemId = " + targetToBuyItemId + " " + "]"
    }
}
