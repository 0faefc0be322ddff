/*
 * Shows one modal dialog whose look comes entirely from the redux DialogState. The view is
 * inflated once in onCreateView, which also builds the default button block. Each onChange then
 * picks the content fragment and size for the dialog type, refreshes the title, close button and
 * action buttons, and sets visibility. Content is swapped into the R.id.content container through
 * the child fragment manager. Button clicks go to the state's onClickListener first and may then
 * dispatch Hide, and every refresh dispatches UIShowStatus so the store knows whether the dialog
 * is shown.
 */
package tanks.client.html5.mobile.lobby.components.dialog

import android.app.Fragment
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.extension.inflate
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogState
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.dialog.types.AppRatingDialog
import tanks.client.html5.mobile.lobby.components.dialog.types.DailyQuestChangeVideoAdsConfirm
import tanks.client.html5.mobile.lobby.components.dialog.types.RankUpDialogPart1
import tanks.client.html5.mobile.lobby.components.dialog.types.RewardDialogPart
import tanks.client.html5.mobile.lobby.components.dialog.types.TextDialogPart
import tanks.client.html5.mobile.lobby.components.dialog.types.TierRewardDialog

/**
 * The connector lambda copies only dialogState out of the store state into this fragment's State.
 */
class DialogFragment : ConnectedFragment<DialogFragment.State>({ store, _ ->
    DialogFragment.State(dialogState = store.state.dialogState)
}) {
    // The lazy lookups run against view on first use, and casting a null result to View throws, so
    // they must not be touched before onCreateView has returned a view.
    private val dialogCloseButton by lazy { view?.findViewById<View>(R.id.dialog_close_button) as View }
    private val dialogCloseButtonIcon by lazy { view?.findViewById<ImageView>(R.id.dialog_close_button_icon) as ImageView }
    private lateinit var buttonsBlock: ViewGroup
    // Rebuilt whenever configureButtonsBlock inflates a block, and it holds only FIRST and SECOND;
    // the close button is wired separately in configCloseButton.
    private lateinit var buttons: Map<DialogButton, CornerButton>
    private lateinit var dialogBlock: ConstraintLayout

    data class State(
        val dialogState: DialogState
    ) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment, container, false)
        view.setOnTouchListener { _, _ ->
            // To avoid touches through dialog
            true
        }
        buttonsBlock = view.findViewById(R.id.button_block)
        // Inflating the default block here makes sure buttons is initialised before the first
        // onChange reaches configButtons.
        configureButtonsBlock(R.layout.dialog_fragment_button_block)
        dialogBlock = view.findViewById(R.id.dialog_block)
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        val ds = state.dialogState
        // configureType runs first because it may replace the button block, and configButtons must
        // bind the buttons of the block that is actually shown.
        configureType(state, oldState)
        configTitle(ds)
        configCloseButton(ds)
        configButtons(ds)
        configureVisible(ds)

    }

    private fun configureVisible(dialogState: DialogState) {
        // Only NONE hides the fragment, and it uses GONE, so the hidden dialog takes no layout
        // space.
        val needShow = dialogState.type != DialogType.NONE
        view.visibility = if (needShow) View.VISIBLE else View.GONE
        store.dispatch(DialogActions.UIShowStatus(needShow))
    }

    private fun configureType(state: State, oldState: State?) {
        // An unchanged type returns early, so the content fragment is not recreated on every state
        // change. For example, TEXT to TEXT with a new title only updates the title, while TEXT to
        // REWARD replaces the content and resizes. On the first call oldState is null, so any type
        // proceeds.
        if (state.dialogState.type == oldState?.dialogState?.type) return
        val layoutParams = dialogBlock.layoutParams
        when (state.dialogState.type) {
            DialogType.NONE -> {
                // Restoring the default block means a dialog shown after the daily quest confirm
                // gets the standard left and right buttons again.
                configureButtonsBlock(R.layout.dialog_fragment_button_block)
                removeContent()
            }
            DialogType.TEXT -> setContent(TextDialogPart())
                .also {
                    // getDimension returns pixels as a float, and toInt truncates it. APP_RATING,
                    // TIER_REWARD and the daily quest confirm leave layoutParams untouched, so
                    // they keep whatever size was set last.
                    layoutParams.width = resources.getDimension(R.dimen.dp378).toInt()
                    layoutParams.height = resources.getDimension(R.dimen.dp239).toInt()
                }
            DialogType.REWARD -> {
                setContent(RewardDialogPart())
                layoutParams.width = resources.getDimension(R.dimen.dp480).toInt()
                layoutParams.height = resources.getDimension(R.dimen.dp297).toInt()
            }
            DialogType.RANKUP -> setContent(RankUpDialogPart1()).also {
                layoutParams.width = resources.getDimension(R.dimen.dp480).toInt()
                layoutParams.height = resources.getDimension(R.dimen.dp297).toInt()
            }
            DialogType.APP_RATING -> {
                setContent(AppRatingDialog())
            }
            DialogType.TIER_REWARD -> {
                setContent(TierRewardDialog())
            }
            DialogType.DAILY_QUEST_CHANGE_VIDEO_ADS_CONFIRM -> {
                // This layout must still contain leftButton and rightButton, because
                // configureButtonsBlock looks up those ids.
                configureButtonsBlock(R.layout.dialog_fragment_daily_quest_change_button_block)
                setContent(DailyQuestChangeVideoAdsConfirm())
            }
        }
    }

    private fun configTitle(ds: DialogState) {
        val title = view.findViewById<TextView>(R.id.title)
        val bg = view.findViewById<ImageView>(R.id.title_bg)
        // An empty title hides both the text and its background image.
        val titleVisible = ds.title.isNotEmpty()
        bg.visibleOrGone(titleVisible)
        title.visibleOrGone(titleVisible)
        title.text = ds.title
    }

    private fun configCloseButton(ds: DialogState) {
        // A resource id of 0 means no custom icon is given, so the default close drawable is used.
        if (ds.closeButtonImageResource != 0) {
            dialogCloseButtonIcon.setImageResource(ds.closeButtonImageResource)
        } else {
            dialogCloseButtonIcon.setImageResource(R.drawable.dialog_close_button)
        }
        // The listener captures this call's ds and is rebound on every onChange, so the latest
        // state's callback is the one invoked.
        dialogCloseButton.setOnClickListener {
            ds.onClickListener.invoke(DialogButton.CLOSE, it)
            store.dispatch(DialogActions.Hide)
        }
        dialogCloseButton.visible(ds.isCloseButtonShow)
    }

    private fun configureButtonsBlock(buttonsBlockResId: Int) {
        buttonsBlock.removeAllViews()
        val buttonsBlockView = buttonsBlock.inflate(buttonsBlockResId)
        buttons = mapOf(
                DialogButton.FIRST to buttonsBlockView.findViewById(R.id.leftButton),
                DialogButton.SECOND to buttonsBlockView.findViewById(R.id.rightButton)
        )
    }

    private fun configButtons(ds: DialogState) {
        // With no button texts, the whole block is hidden and the old click listeners are dropped.
        if (state.dialogState.textOnButtons.isEmpty()) {
            buttons.values.forEach { it.setOnClickListener(null) }
            buttonsBlock.visibility = View.GONE
        } else {
            buttonsBlock.visibility = View.VISIBLE
            // Visibility, sound and text style are reset before the per-button overrides, so
            // nothing carries over from the previous dialog. For example, if textOnButtons holds
            // only FIRST, then SECOND stays GONE.
            buttons.forEach { it.value.visibility = View.GONE }
            buttons.forEach { it.value.soundEffect = R.raw.mouse_click }
            for ((buttonType, soundEffect) in state.dialogState.soundEffect)
                // The !! throws if a key has no matching button in the map.
                buttons[buttonType]!!.soundEffect = soundEffect
            buttons.forEach { it.value.textStyle = 0 }
            for ((buttonType, textStyle) in state.dialogState.textStyleOnButtons)
                buttons[buttonType]!!.textStyle = textStyle
            for ((buttonType, text) in state.dialogState.textOnButtons) {
                val button = buttons[buttonType]!!
                button.text = text
                button.visibility = View.VISIBLE
                button.setOnClickListener {
                    ds.onClickListener.invoke(buttonType, it)
                    // When hideDialogOnButtonClick is false, the dialog stays open after the
                    // callback.
                    if (ds.hideDialogOnButtonClick) store.dispatch(DialogActions.Hide)
                }
            }
        }
    }

    // replace removes whatever fragment was in R.id.content, and commit applies the transaction
    // asynchronously.
    private fun setContent(fragment: Fragment) {
        childFragmentManager
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
    }

    private fun removeContent() {
        // The transaction is skipped when no content fragment is present.
        val content = childFragmentManager.findFragmentById(R.id.content)
        if (content != null)
            childFragmentManager.beginTransaction().remove(content).commit()
    }

}
