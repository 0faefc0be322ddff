/*
 * Robolectric test of the Google sign-in path from EntranceChooseMethodFragment, hosted in a bare
 * Activity. A click hides the Google button and starts SignInHubActivity with request code
 * LoginByGoogleAccount.RC_SIGN_IN. A cancelled result, once the alert's neutral button is pressed
 * and the main looper is drained, shows the button again. The UI PlatformHandler and the store are
 * set up before the fragment is created.
 */
package tanks.client.html5.mobile.lobby.components.entrance.networks

import android.app.Activity
import android.app.AlertDialog
import alternativa.osgi.OSGi
import android.os.Handler
import android.os.Looper
import platform.client.android.handler.PlatformHandler
import platform.client.android.handler.PlatformHandlerName
import android.view.View
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.minofen.redux.ReduxFragment
import com.minofen.redux.middlewares.thunkMiddleware
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import tanks.client.html5.lobby.redux.StoreBuilder
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.entrance.EntranceChooseMethodFragment

@RunWith(RobolectricTestRunner::class)
class LoginByGoogleAccountTest {

    @Test
    fun `a cancelled Google sign-in returns to the choice of sign-in methods`() {
        // The store is dispatched to on the "ui" handler's thread.
        OSGi.getInstance().registerService(PlatformHandler::class, PlatformHandler(Handler(Looper.getMainLooper())), PlatformHandlerName.UI)
        ReduxFragment.setStore(StoreBuilder.build(arrayOf(::thunkMiddleware)))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val entrance = EntranceChooseMethodFragment()
        // commitNow runs the transaction at once, so the fragment's view exists for the lookup on
        // the next line.
        activity.fragmentManager.beginTransaction().add(android.R.id.content, entrance).commitNow()
        val googleButton = entrance.view.findViewById<View>(R.id.entrance_choose_login_by_google_account_button)

        googleButton.performClick()

        assertEquals(View.INVISIBLE, googleButton.visibility)
        // Robolectric records the started activity instead of running it, keeping its intent and
        // request code.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(LoginByGoogleAccount.RC_SIGN_IN, signIn.requestCode)

        // The result goes straight to the fragment with null data.
        entrance.onActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, null)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // Draining the main looper runs work posted there, including work posted through the UI
        // handler built on it, before the visibility check.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, googleButton.visibility)
    }
}
