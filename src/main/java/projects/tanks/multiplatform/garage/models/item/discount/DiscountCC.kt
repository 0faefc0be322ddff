/*
 * Carries a discount value and two durations in seconds as mutable fields. The empty constructor
 * leaves all three at zero, the full one sets each of them in turn, and toString prints them on
 * one line.
 */
package projects.tanks.multiplatform.garage.models.item.discount

class DiscountCC {
    var discount: Float = 0f
        set(value) {
            field = value
        }

    /**
     * Оставшееся время действия скидки в секундах.
     */
    var timeLeftInSeconds: Int = 0
        set(value) {
            field = value
        }

    /**
     * Время ожидания активации скидки в секундах.
     */
    var timeToStartInSeconds: Int = 0
        set(value) {
            field = value
        }
    constructor()

    constructor(
        discount: Float,
        timeLeftInSeconds: Int,
        timeToStartInSeconds: Int
    ) : this() {
        this.discount = discount
        this.timeLeftInSeconds = timeLeftInSeconds
        this.timeToStartInSeconds = timeToStartInSeconds
    }



    /**
     * A default instance gives "DiscountCC [discount = 0.0 timeLeftInSeconds = 0
     * timeToStartInSeconds = 0 ]", with each value followed by a space.
     */
    override fun toString(): String {
        var res = "DiscountCC [";
        res += "discount = " + discount + " ";
        res += "timeLeftInSeconds = " + timeLeftInSeconds + " ";
        res += "timeToStartInSeconds = " + timeToStartInSeconds + " ";
        res += "]";
        return res;
    }

}
