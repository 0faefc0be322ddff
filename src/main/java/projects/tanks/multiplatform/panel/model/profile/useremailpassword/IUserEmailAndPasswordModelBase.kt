/*
 * Declares the callbacks that UserEmailAndPasswordModelBase.invoke dispatches to when a matching
 * method id arrives; two take a decoded string, the rest take none.
 */
package projects.tanks.multiplatform.panel.model.profile.useremailpassword

interface IUserEmailAndPasswordModelBase {

    fun activateMessage(
        message: String
    )

    fun emailAlreadyUsed()

    fun emailConfirmed(
        email: String
    )

    fun incorrectEmail()

    fun notifyCorrectPassword()

    fun notifyIncorrectPassword()

    fun notifyPasswordIsNotSet()

    fun notifyPasswordIsSet()

    fun passwordChanged()

    fun updatePasswordError()
}
