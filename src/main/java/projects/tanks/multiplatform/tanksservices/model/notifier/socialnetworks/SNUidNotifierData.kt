/*
 * Carries one snUid string on top of AbstractNotifier, and puts it ahead of the inherited text in
 * toString.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks

import projects.tanks.multiplatform.tanksservices.model.notifier.AbstractNotifier

open class SNUidNotifierData : AbstractNotifier {
    lateinit var snUid: String

    constructor()

    constructor(snUid: String) : super() {
        this.snUid = snUid
    }

    /**
     * Reads snUid, so after the no-arg constructor with snUid never set this throws
     * UninitializedPropertyAccessException; for snUid "abc" the result is "SNUidNotifierData
     * [snUid = abc " plus AbstractNotifier's text plus "]".
     */
    override fun toString(): String {
        var result = "SNUidNotifierData ["
        result += "snUid = " + snUid + " "
        result += super.toString()
        result += "]"
        return result
    }

}
