/*
 * Holds the two integer values for the delivery model: a giving period in minutes and the
 * remaining time in seconds. The delivery model base registers this class as its constructor codec
 * type, and toString prints both values inside brackets.
 */
package projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox

/**
 * Компонент клиента для модели доставки мобильных лутбоксов.
 */
 class MobileLootBoxDeliveryCC() {

    var periodOfGiveLootBoxInMin: Int = 0

    var remainingTimeToGiveLootBoxInSec: Int = 0


    /**
     * Служебный конструктор
     */
    constructor(periodOfGiveLootBoxInMin: Int, remainingTimeToGiveLootBoxInSec: Int) : this() {
        this.periodOfGiveLootBoxInMin = periodOfGiveLootBoxInMin
        this.remainingTimeToGiveLootBoxInSec = remainingTimeToGiveLootBoxInSec
    }

    /**
     * Строковое представление класса.
     */ 
    override fun toString(): String {
        // Builds text such as "MobileLootBoxDeliveryCC [periodOfGiveLootBoxInMin = 5
        // remainingTimeToGiveLootBoxInSec = 30 ]", with a space after each field.
        var res = ""
        res +="MobileLootBoxDeliveryCC "
        res +="[" 
        res +=  "periodOfGiveLootBoxInMin = " + periodOfGiveLootBoxInMin + " "
        res +=  "remainingTimeToGiveLootBoxInSec = " + remainingTimeToGiveLootBoxInSec + " "
        res += "]"
        return res
    }

}
