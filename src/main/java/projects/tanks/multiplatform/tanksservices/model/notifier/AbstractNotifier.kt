/*
 * Holds a user id for notifier payloads and prints it in toString. The no-argument constructor
 * sets it to zero, and subclasses append this text to their own.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier

import alternativa.types.zeroInt64

open class AbstractNotifier {
    var userId: Long

    constructor(): super() {
        userId = zeroInt64
    }

    constructor(userId: Long): super() {
        this.userId = userId
    }

    override fun toString(): String {
        var _out_ = "AbstractNotifier [userId = " + userId + " "
        _out_ += "]"
        return _out_
    }
}
