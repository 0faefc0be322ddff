/*
 * Carries one uid string on top of AbstractNotifier, and puts it ahead of the inherited text in
 * toString.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.uid

import projects.tanks.multiplatform.tanksservices.model.notifier.AbstractNotifier

open class UidNotifierData : AbstractNotifier {
    lateinit var uid: String

    constructor()

    constructor(uid: String) : super() {
        this.uid = uid
    }

    /**
     * Reads uid, so after the no-arg constructor with uid never set this throws
     * UninitializedPropertyAccessException; for uid "abc" the result is "UidNotifierData [uid =
     * abc " plus AbstractNotifier's text plus "]".
     */
    override fun toString(): String {
        var result = "UidNotifierData ["
        result += "uid = " + uid + " "
        result += super.toString()
        result += "]"
        return result
    }

}
