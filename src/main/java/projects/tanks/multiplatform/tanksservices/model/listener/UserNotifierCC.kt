/*
 * Constructor data for the user notifier model, holding the current user's id; with no argument
 * that id starts as zeroInt64.
 */
package projects.tanks.multiplatform.tanksservices.model.listener

import alternativa.types.zeroInt64

open class UserNotifierCC {
    
    var currentUserId: Long = zeroInt64
    
    constructor()
    
    constructor(currentUserId: Long) {
        this.currentUserId = currentUserId
    }
    
    override fun toString(): String {
        var _content = "UserNotifierCC ["
        _content += "currentUserId = " + currentUserId + " "
        _content += "]"
        return _content
    }
}
