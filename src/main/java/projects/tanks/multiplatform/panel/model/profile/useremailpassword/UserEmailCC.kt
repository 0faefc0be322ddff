/*
 * Holds the user's email address, which may be null, and whether it is confirmed; toString lists
 * both inside "UserEmailCC [ ]".
 */
package projects.tanks.multiplatform.panel.model.profile.useremailpassword

open class UserEmailCC {
    var email: String? = null
    var emailConfirmed: Boolean = false

    constructor()

    constructor(email: String?, emailConfirmed: Boolean) {
        this.email = email
        this.emailConfirmed = emailConfirmed
    }

    override fun toString(): String {
        var str = "UserEmailCC ["
        str += "email = $email "
        str += "emailConfirmed = $emailConfirmed "
        str += "]"
        return str
    }
}
