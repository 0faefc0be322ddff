/*
 * Callbacks for failed hash logins and for hashes the server tells the client to keep.
 */
package projects.tanks.multiplatform.entrance.model.entrance.loginbyhash

interface ILoginByHashModelBase {
    fun loginByHashFailed();

    fun loginBySingleUseHashFailed();

    fun rememberAccount(hash: String);

    fun rememberUsersHash(hash: String);
}
