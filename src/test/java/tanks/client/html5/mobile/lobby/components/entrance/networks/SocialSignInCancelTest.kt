/*
 * The two cancel tests share one helper that takes the button to click and the sign-in activity
 * expected to start. The helper initialises Facebook's SDK through its provider, registers the UI
 * handler, sets the store and adds EntranceChooseMethodFragment to a bare Activity. It then clicks
 * the button and checks that the button is INVISIBLE and the given activity was started for a
 * result. Finally it returns RESULT_CANCELED, presses the alert's neutral button and drains the
 * main looper before expecting the button to be VISIBLE again.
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
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.minofen.redux.ReduxFragment
import com.minofen.redux.middlewares.thunkMiddleware
import com.vk.sdk.VKServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import tanks.client.html5.lobby.redux.StoreBuilder
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.entrance.EntranceChooseMethodFragment

/** Facebook's and VK's sign-in open from the entrance, and a cancel returns to the buttons. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInCancelTest {
    /**
     * Runs in the default locale, with no qualifiers.
     */
    @Test
    fun `a cancelled Facebook sign-in returns to the buttons`() = cancelReturnsToTheButtons(R.id.facebook_login_button, FacebookActivity::class.java)

    // VK is offered in the languages it serves.
    @Test @Config(qualifiers = "ru")
    fun `a cancelled VK sign-in with no data returns to the buttons`() = cancelReturnsToTheButtons(R.id.vk_login_button, VKServiceActivity::class.java)

    private fun cancelReturnsToTheButtons(buttonId: Int, signInActivity: Class<*>) {
        // As the device does from the manifest: Facebook's provider initialises its SDK with the app's id.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // The store is dispatched to on the "ui" handler's thread.
        OSGi.getInstance().registerService(PlatformHandler::class, PlatformHandler(Handler(Looper.getMainLooper())), PlatformHandlerName.UI)
        // The store is built with thunk middleware and set on ReduxFragment before the fragment is
        // created.
        ReduxFragment.setStore(StoreBuilder.build(arrayOf(::thunkMiddleware)))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val entrance = EntranceChooseMethodFragment()
        // commitNow adds the fragment at once, so its view can be searched on the next line.
        activity.fragmentManager.beginTransaction().add(android.R.id.content, entrance).commitNow()
        val button = entrance.view.findViewById<View>(buttonId)

        button.performClick()

        assertEquals(View.INVISIBLE, button.visibility)
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(signInActivity.name, signIn.intent.component!!.className)
        // The request code is taken from the recorded start, so the helper needs no per-network
        // constant.
        entrance.onActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, null)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, button.visibility)
    }
}
