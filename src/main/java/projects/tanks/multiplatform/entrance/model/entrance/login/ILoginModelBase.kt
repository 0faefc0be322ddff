/*
 * Callback the login model invokes when the server rejects a password.
 */
package projects.tanks.multiplatform.entrance.model.entrance.login

interface ILoginModelBase {
    fun wrongPassword();
}
