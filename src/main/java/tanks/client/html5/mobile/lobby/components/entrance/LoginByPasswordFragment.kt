/*
 * Shows the password login form and keeps its fields, remember-me checkbox and error display in
 * step with the store's loginByPassword slice. Construction resets the status and enables back
 * navigation. onCreateView binds the views, wires their dispatches and starts a half-second timer.
 * onChange, fed by mapStore, pushes state back into the views. Typed text reaches the store on
 * login, on destroy and from the timer.
 */
package tanks.client.html5.mobile.lobby.components.entrance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import java.util.Timer
import java.util.TimerTask
import tanks.client.android.ui.components.CheckBox
import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.showErrorIndicator
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordAction
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordStatus
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R

class LoginByPasswordFragment : ConnectedFragment<LoginByPasswordFragment.LoginState>(::mapStore) {

    /**
     * Runs at construction, before any view exists, so the first onChange does not see a status
     * left over from an earlier attempt.
     */
    init {
        store.dispatch(LoginByPasswordAction.ResetStatus)
        store.dispatch(NavigationActions.EnableBack)
    }

    /**
     * Snapshot that mapStore builds from the store and onChange receives.
     */
    data class LoginState(
            val login: String,
            val password: String,
            val rememberMe: Boolean,
            val status: LoginByPasswordStatus): RState

    /**
     * Set in onCreateView; reading either input before then throws, because it is lateinit.
     */
    lateinit var textInput: TextView
    lateinit var passwordInput: TextView
    private lateinit var rememberMe: CheckBox
    private lateinit var errorMessage: TextView
    private lateinit var loginButton: CornerButton
    /**
     * Field text is copied from state only on the first onChange, so later updates don't overwrite
     * what the user is typing.
     */
    private var firstInit = true

    override fun onChange(state: LoginState, oldState: LoginState?) {
        if (firstInit){
            textInput.text = state.login
            passwordInput.text = state.password
        }
        firstInit = false
        // Unlike the text fields, the checkbox is synced on every change.
        rememberMe.checked = state.rememberMe
        // WRONG_PASSWORD hides the checkbox and login button and marks both fields; any other
        // status, NONE included, restores them.
        when (state.status) {
            LoginByPasswordStatus.WRONG_PASSWORD -> {
                errorMessage.visibility = View.VISIBLE
                rememberMe.visibility = View.INVISIBLE
                loginButton.visibility = View.INVISIBLE
                textInput.showErrorIndicator(true)
                passwordInput.showErrorIndicator(true)
            }
            else -> {
                errorMessage.visibility = View.INVISIBLE
                rememberMe.visibility = View.VISIBLE
                loginButton.visibility = View.VISIBLE
                textInput.showErrorIndicator(false)
                passwordInput.showErrorIndicator(false)
            }
        }
    }

    /**
     * Saves the typed text into the store so a recreated fragment gets it back on its first
     * onChange; cancelling the timer stops its ticks from touching views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        val login = textInput.text.toString()
        store.dispatch(LoginByPasswordAction.SetLogin(login))
        val password = passwordInput.text.toString()
        store.dispatch(LoginByPasswordAction.SetPassword(password))
        timer.cancel()
    }

    /**
     * The task runs on the timer's own thread, so run hands its work to the UI thread.
     */
    private val timer = Timer()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.entrance_login_by_password, container, false)

        textInput = view.findViewById(R.id.entrance_login_user_nick)
        passwordInput = view.findViewById(R.id.entrance_login_user_password)
        rememberMe = view.findViewById(R.id.entrance_login_to_user_remember_me)
        rememberMe.setOnValueChangeListener {
            store.dispatch(LoginByPasswordAction.SetRememberMe(it))
        }

        errorMessage = view.findViewById(R.id.entrance_login_user_not_found_error)
        loginButton = view.findViewById(R.id.entrance_login_to_user_enter_to_game)
        loginButton.setOnClickListener {
            // Text is stored before Login so the login works from the current input rather than
            // the last timer sample.
            store.dispatch(LoginByPasswordAction.SetLogin(textInput.text.toString()))
            store.dispatch(LoginByPasswordAction.SetPassword(passwordInput.text.toString()))
            store.dispatch(LoginByPasswordAction.Login)
        }

        view.findViewById<CornerButton>(R.id.entrance_login_to_user_have_not_account).setOnClickListener{ _ ->
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Entrance.ChooseMethod))
        }

        // Периодически переносим значения полей ввода в стейт и сбрасываем статус при их изменении
        timer.scheduleAtFixedRate(object : TimerTask(){
            override fun run() {
                // activity is null once the fragment is detached, so ticks then do nothing.
                activity?.runOnUiThread {
                    val state = store.state.loginByPassword
                    // не срабатываем на статусе NONE
                    if(state.status != LoginByPasswordStatus.NONE){
                        val login = textInput.text.toString()
                        val password = passwordInput.text.toString()
                        // After WRONG_PASSWORD with "pw1" stored, editing the field to "pw2" makes
                        // the next tick store both values and dispatch ResetStatus, letting
                        // onChange drop the error display.
                        if(state.login != login || state.password != password){
                            store.dispatch(LoginByPasswordAction.SetLogin(login))
                            store.dispatch(LoginByPasswordAction.SetPassword(password))
                            store.dispatch(LoginByPasswordAction.ResetStatus)
                        }
                    }
                }
            }

        }, 0, 500)
        return view
    }
}
