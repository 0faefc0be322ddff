/*
 * Shows the entrance screen, where the user picks Google, Facebook, VK or password sign-in.
 * onCreateView builds one helper per social network, each given onError, and wires the buttons. A
 * social button hides every button and starts its helper. Google's sign-in also returns an intent
 * that is launched for a result, and onActivityResult hands each result to all three helpers. A
 * failed sign-in shows a dialog whose dismissal calls showAll, and the password button only
 * dispatches navigation.
 */
package tanks.client.html5.mobile.lobby.components.entrance

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import tanks.client.android.ui.components.CornerButton
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.section.BackgroundActions
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.entrance.networks.LoginByFacebookAccount
import tanks.client.html5.mobile.lobby.components.entrance.networks.LoginByGoogleAccount
import tanks.client.html5.mobile.lobby.components.entrance.networks.LoginByVKAccount

/**
 * The mapper ignores the store and always returns the data-less LoginState singleton, so onChange
 * has nothing to react to.
 */
class EntranceChooseMethodFragment : ConnectedFragment<EntranceChooseMethodFragment.LoginState>({ _, _ -> LoginState }) {

    object LoginState : RState

    private lateinit var loginByVKAccount: LoginByVKAccount
    private lateinit var loginByGoogleAccount: LoginByGoogleAccount
    private lateinit var loginByFacebookAccount: LoginByFacebookAccount

    private lateinit var googleButton: View
    private lateinit var toLoginButton: CornerButton
    private lateinit var facebookButton: View
    private lateinit var vkButton: View

    // Runs when the fragment object is constructed, before onCreateView, so both navigation
    // actions are dispatched even if no view is ever created.
    init {
        store.dispatch(NavigationActions.ResetBackStack)
        store.dispatch(NavigationActions.DisableBack)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The helpers must exist before onActivityResult, which uses them without an
        // initialization check; onError is how each reports a failed sign-in.
        loginByVKAccount = LoginByVKAccount(this, this::onError)
        loginByGoogleAccount = LoginByGoogleAccount(this, this::onError)
        loginByFacebookAccount = LoginByFacebookAccount(this, this::onError)

        // The inflater parameter is nullable in this override, and !! throws if it is null.
        val rootView = inflater!!.inflate(R.layout.entrance_choose_method_fragment, container, false)

        googleButton = rootView.findViewById(R.id.entrance_choose_login_by_google_account_button)
        toLoginButton = rootView.findViewById(R.id.entrance_choose_login_by_password_button)
        facebookButton = rootView.findViewById(R.id.facebook_login_button)
        vkButton = rootView.findViewById(R.id.vk_login_button)

        // Hiding first stops a second method from starting while one runs; only showAll, reached
        // through onError's dialog, brings the buttons back.
        googleButton.setOnClickListener {
            hideAll()
            val intent = loginByGoogleAccount.enter()
            // If enter returns null, nothing is launched and the buttons stay hidden.
            if (intent != null) {
                startActivityForResult(intent, LoginByGoogleAccount.RC_SIGN_IN)
            }
        }
        facebookButton.setOnClickListener {
            hideAll()
            loginByFacebookAccount.enter()
        }

        // VK is offered only when isActive is true for the application context; GONE removes the
        // button from layout entirely, unlike the INVISIBLE used by hideAll.
        if (LoginByVKAccount.isActive(activity.applicationContext)) {
            vkButton.setOnClickListener {
                hideAll()
                loginByVKAccount.enter()
            }
        } else {
            vkButton.visibility = View.GONE
        }

        // This button does not hide anything: the screen change is made through the store, and
        // EntranceFragment replaces this fragment in response.
        toLoginButton.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Entrance.LoginByPassword))
        }

        store.dispatch(BackgroundActions.SetBackground(R.drawable.system_dialog_background))

        return rootView
    }

    // Both the OK button and cancelling the dialog call showAll, so the user can choose a method
    // again after any failure.
    private fun onError() {
        AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.entrance_login_error_text))
                .setNeutralButton(android.R.string.ok, { _, _ -> showAll() })
                .setOnCancelListener { showAll() }
                .show()
    }

    private fun showAll() {
        googleButton.visibility = View.VISIBLE
        toLoginButton.visibility = View.VISIBLE
        facebookButton.visibility = View.VISIBLE
        // isActive is checked again so showAll does not reveal a VK button that onCreateView
        // removed.
        vkButton.visibility = if (!LoginByVKAccount.isActive(activity.applicationContext)) View.GONE else View.VISIBLE
    }

    // INVISIBLE keeps each button's layout space, so the screen does not shift while a sign-in
    // runs.
    private fun hideAll() {
        googleButton.visibility = View.INVISIBLE
        toLoginButton.visibility = View.INVISIBLE
        facebookButton.visibility = View.INVISIBLE
        vkButton.visibility = View.INVISIBLE
    }

    override fun onChange(state: EntranceChooseMethodFragment.LoginState, oldState: EntranceChooseMethodFragment.LoginState?) {
    }

    // No routing by requestCode happens here, so each helper must filter results itself, for
    // example Google against RC_SIGN_IN.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginByVKAccount.onActivityResult(requestCode, resultCode, data)
        loginByFacebookAccount.onActivityResult(requestCode, resultCode, data)
        loginByGoogleAccount.onActivityResult(requestCode, resultCode, data)
    }
}
