/*
 * Callbacks the server side invokes on the password-change model, covering e-mail restore-link
 * results, recovery-hash checks and password-change outcomes.
 */
package projects.tanks.multiplatform.entrance.model.entrance.passwordchange

interface IPasswordChangeModelBase {

  public fun emailNotFound()

  public fun emailWithRestoreLinkSuccessfullySent()

  public fun passwordRecoveryHashCorrect(currentEmail: String)

  public fun passwordRecoveryHashWrong()

  public fun setPasswordChangeResult(success: Boolean, error: String)
}
