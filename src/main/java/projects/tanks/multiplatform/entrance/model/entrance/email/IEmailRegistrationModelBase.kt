/*
 * Callbacks for each email-check or registration reply that EmailRegistrationModelBase dispatches.
 */
package projects.tanks.multiplatform.entrance.model.entrance.email

interface IEmailRegistrationModelBase {

    fun emailDomainIsForbidden()

    fun emailIsBusy()

    fun emailIsFree()

    fun emailIsInvalid()

    fun emailWithPasswordSuccessfullySent()
}
