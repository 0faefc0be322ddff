/*
 * Builds a Google sign-in intent and turns its result into a Redux login action. enter only builds
 * the intent, asking for an ID token and the email, and returns it for the caller to launch. The
 * result comes back through onActivityResult, which acts only when the request code equals
 * RC_SIGN_IN, so the intent has to be started with that code. The account's ID token is then
 * dispatched through the injected gateway, and an ApiException is logged and reported through
 * onError.
 */
package tanks.client.html5.mobile.lobby.components.entrance.networks

import alternativa.AlternativaLogger
import alternativa.injectService
import android.app.Fragment
import android.content.Intent
import com.minofen.redux.model.ReduxToModelGateway
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByExternalNetworkActions

class LoginByGoogleAccount(
        private val fragment: Fragment,
        private val onError: () -> Unit
) {
    private val gateway by injectService<ReduxToModelGateway<TOState>>()

    fun enter() : Intent?  {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()

        val mGoogleSignInClient = GoogleSignIn.getClient(fragment.activity.getApplicationContext(), gso)

        return mGoogleSignInClient.signInIntent
    }
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            RC_SIGN_IN -> {
                try {
                    // getResult throws ApiException when the sign-in did not succeed, which sends
                    // control to the catch below.
                    val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                    gateway.dispatch(LoginByExternalNetworkActions.LoginOrRegisterWithGoogle(account!!.idToken!!))
                } catch (e: ApiException) {
                    // Google Sign In failed
                    AlternativaLogger.error(this, e)
                    onError()
                }
            }
        }
    }
    companion object {
        val RC_SIGN_IN : Int = 9000
    }
}
