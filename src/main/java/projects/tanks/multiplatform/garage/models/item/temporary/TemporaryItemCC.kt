/*
 * Holds a temporary item's three values as mutable fields, set one by one after the no-argument
 * constructor or all at once through the secondary one.
 */
package projects.tanks.multiplatform.garage.models.item.temporary

open class TemporaryItemCC() {
    var infinityLifetimeItem: Boolean = false
    var lifeTimeInSec: Int = 0
    var remainingTimeInSec: Int = 0

    constructor(
        infinityLifetimeItem: Boolean,
        lifeTimeInSec: Int,
        remainingTimeInSec: Int
    ) : this() {
        this.infinityLifetimeItem = infinityLifetimeItem
        this.lifeTimeInSec = lifeTimeInSec
        this.remainingTimeInSec = remainingTimeInSec
    }
    
    /**
     * With default values this gives "TemporaryItemCC [infinityLifetimeItem = false lifeTimeInSec
     * = 0 remainingTimeInSec = 0 ]", because every field is followed by a space.
     */
    override fun toString(): String {
        var ret = "TemporaryItemCC "
        ret += "[infinityLifetimeItem = $infinityLifetimeItem "
        ret += "lifeTimeInSec = $lifeTimeInSec "
        ret += "remainingTimeInSec = $remainingTimeInSec "
        ret += "]"
        return ret
    }


}
