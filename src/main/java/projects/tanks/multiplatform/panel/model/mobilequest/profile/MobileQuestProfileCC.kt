/*
 * Holds the construction data for the mobile quest profile model: the current step, the
 * eventMember flag and remainingTimeInSec. MobileQuestProfileModelBase registers a codec for this
 * type as the model's constructor codec.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.profile

import alternativa.types.zeroInt64

class MobileQuestProfileCC {
    var currentStep: Int = 0;
    var eventMember: Boolean = false;
    var remainingTimeInSec: Long = zeroInt64;

    constructor();

    constructor(currentStep: Int, eventMember: Boolean, remainingTimeInSec: Long) {
        this.currentStep = currentStep;
        this.eventMember = eventMember;
        this.remainingTimeInSec = remainingTimeInSec;
    }

    /**
     * Joins every field as "name = value " inside brackets.
     */
    override fun toString(): String {
        var _temp = "MobileQuestProfileCC [";
		_temp += "currentStep = " + currentStep + " ";
		_temp += "eventMember = " + eventMember + " ";
		_temp += "remainingTimeInSec = " + remainingTimeInSec + " ";
        _temp += "]";
        return _temp;
    }
}
