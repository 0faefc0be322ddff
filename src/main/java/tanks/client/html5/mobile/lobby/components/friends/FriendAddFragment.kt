/*
 * Provides a find-and-add control for friends, driven by the store's UserSearchState. The add
 * button's click handler moves that state along, and typing dispatches FindUser while the control
 * is open. onChange then redraws the input's visibility, the keyboard, the outline colours and
 * which of three indicator views is shown. Because inputView and addButton are lateinit and set in
 * onCreateView, onChange and onDestroy rely on the view having been created first.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.minofen.redux.RState

import tanks.client.android.ui.extension.addTextChangedListener
import tanks.client.android.ui.extension.hideKeyboard
import tanks.client.android.ui.extension.showKeyboard
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.UserSearchState
import tanks.client.html5.mobile.lobby.components.R

class FriendAddFragment : ConnectedFragment<FriendAddFragment.State>({ store, _ ->
        FriendAddFragment.State(store.state.friends.userSearchState)
    }
) {

    data class State(val userSearchState: UserSearchState) : RState

    // Holds the outline width in pixels, read from a dimension resource on first use once the
    // fragment has resources.
    private val STROKE_WIDTH by lazy { resources.getDimensionPixelSize(R.dimen.dp2) }

    private lateinit var inputView: EditText
    private lateinit var addButton: ImageView
    private val friendFindButton by lazyView<View>(R.id.friend_find_button)
    private val friendFoundButton by lazyView<View>(R.id.friend_found_button)
    private val friendNotFoundButton by lazyView<View>(R.id.friend_not_found_button)
    // onChange hides all three indicator views and then shows exactly one, chosen by the current
    // search state.
    private val addButtonStates by lazy { listOf(friendFindButton, friendFoundButton, friendNotFoundButton) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.friends_add, container, false).also {
            inputView = it.findViewById(R.id.friend_find_input)
            inputView.addTextChangedListener {
                // The HIDDEN branch of onChange clears the field, which also fires this listener.
                // This check stops that clearing from dispatching a search for an empty name.
                if (state.userSearchState != UserSearchState.HIDDEN) {
                    store.dispatch(FriendsActions.FindUser(inputView.text.toString()))
                }
            }
            addButton = it.findViewById(R.id.friend_add_button_bg)
            addButton.setOnClickListener {
                // One button does three jobs. HIDDEN opens the search, FOUND adds the typed name
                // as a friend, and SEARCHING or NOT_FOUND closes the control back to HIDDEN.
                when (state.userSearchState) {
                    UserSearchState.HIDDEN -> {
                        store.dispatch(FriendsActions.ChangeFriendAddFindState(UserSearchState.SEARCHING))
                    }
                    UserSearchState.FOUND -> {
                        store.dispatch(FriendsActions.AddFriend(inputView.text.toString()))
                    }
                    else -> {
                        store.dispatch(FriendsActions.ChangeFriendAddFindState(UserSearchState.HIDDEN))
                    }
                }
            }
        }
    }

    override fun onChange(state: State, oldState: State?) {
        inputView.visible(state.userSearchState != UserSearchState.HIDDEN)
        // INVISIBLE rather than GONE keeps each indicator's layout space, so switching between
        // them does not shift the layout.
        addButtonStates.forEach { it.visibility = View.INVISIBLE }
        when (state.userSearchState) {
            UserSearchState.HIDDEN -> {
                inputView.setText("")
                inputView.hideKeyboard()
                setStrokeColor(R.color.friend_add_default_color)
                friendFindButton.visibility = View.VISIBLE
            }
            UserSearchState.SEARCHING -> {
                inputView.requestFocus()
                inputView.showKeyboard()
                setStrokeColor(R.color.friend_add_default_color)
                friendFindButton.visibility = View.VISIBLE
            }
            UserSearchState.FOUND -> {
                setStrokeColor(R.color.friend_add_found_color)
                friendFoundButton.visibility = View.VISIBLE
            }
            UserSearchState.NOT_FOUND -> {
                setStrokeColor(R.color.friend_add_not_found_color)
                friendNotFoundButton.visibility = View.VISIBLE
            }
        }
    }

    // Sets the same stroke on the button image and the input background, so both outlines change
    // colour together.
    private fun setStrokeColor(resId: Int) {
        (addButton.drawable as GradientDrawable).setStroke(STROKE_WIDTH, ContextCompat.getColor(activity!!, resId))
        (inputView.background as GradientDrawable).setStroke(STROKE_WIDTH, ContextCompat.getColor(activity!!, resId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared store state to HIDDEN, so a recreated fragment starts with the control
        // closed instead of inheriting an earlier search.
        store.dispatch(FriendsActions.ChangeFriendAddFindState(UserSearchState.HIDDEN))
        inputView.hideKeyboard()
    }

}
