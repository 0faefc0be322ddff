/*
 * Chooses between two purchase dialogs based on the crystal balance in the Redux store state, and
 * fills the shared text dialog for each. openBuyConfirmDialog is the entry point. When the balance
 * covers the price, it shows a confirmation whose Yes button runs the caller's purchaseAction;
 * otherwise it shows how many crystals are missing and offers to open the crystal shop. Both
 * dialogs build a string with a <cry> token, swap the token for the crystal drawable, colour the
 * number, configure the text dialog and then show it.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import tanks.client.android.ui.spannable.insertImages
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.TextDialogActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import kotlin.reflect.KClass

object ConfirmBuyDialogBuilder {

    /**
     * The cast is needed because a class literal cannot carry the TOState type argument; both
     * services are resolved through ServiceDelegate rather than passed in.
     */
    @Suppress("UNCHECKED_CAST")
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class as KClass<ReduxToModelGateway<TOState>>, null)
    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)

    fun openBuyConfirmDialog(context: Context, message: String, itemName: String, price: Int, purchaseAction: () -> Unit) {
        val crystals = gateway.store.state.user.crystals
        // An equal balance counts as enough: with 500 crystals and a price of 500, the
        // confirmation opens.
        if (crystals >= price) {
            openConfirmDialog(context, message, itemName, price, purchaseAction)
        } else {
            openBuyCrystalsDialog(price, context)
        }
    }

    fun openBuyCrystalsDialog(price: Int, context: Context) {
        val crystals = gateway.store.state.user.crystals
        // Positive when reached from openBuyConfirmDialog, since that path requires crystals below
        // price; for example, a price of 500 with 320 crystals gives 180.
        val delta = price - crystals
        val text = context.getString(R.string.garage_dialog_header_buy_crystals).plus(" \n\n <cry> $delta \n\n ")
                .plus(context.getString(R.string.garage_dialog_text_buy_crystals)).plus(" ")
        val spannable = text.insertImages(context, arrayOf("<cry>" to R.drawable.ic_icon_crystal))
        // Highlight the missing crystal amount
        val deltaText = delta.toString()
        // The span starts at the first place the number's digits appear in the spannable built
        // above.
        val start = spannable.indexOf(deltaText)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#00d7ff")), start, deltaText.length + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The text is configured before the Show action, so the dialog state already holds this
        // message when it is displayed.
        gateway.dispatch(TextDialogActions.Configure(spannable))
        gateway.dispatch(
                DialogActions.Show(
                        type = DialogType.TEXT,
                        buttons = mapOf(
                                DialogButton.FIRST to context.getString(R.string.cancel),
                                DialogButton.SECOND to context.getString(R.string.garage_dialog_button_buy_crystals)
                        ),
                        onButtonClick = { button, _ ->
                            gateway.dispatch(DialogActions.Hide)
                            if (button == DialogButton.SECOND)
                                gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.CRYSTALS)))
                        }
                )
        )
    }

    private fun openConfirmDialog(context: Context, message: String, itemName: String, price: Int, purchaseAction: () -> Unit) {
        // The purchase label comes from localeService here, while the button texts come from the
        // Android context.
        val text = message.plus(" \n\n ").plus(itemName).plus(" ")
                .plus(localeService.getText(R.string.purchase_for)).plus("  <cry> $price")
        val spannable = text.insertImages(context, arrayOf("<cry>" to R.drawable.ic_icon_crystal), 1.6f)
        // Highlight the price
        val priceText = price.toString()
        val start = spannable.indexOf(priceText)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#00d7ff")), start, priceText.length + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        gateway.dispatch(TextDialogActions.Configure(spannable))
        gateway.dispatch(
                DialogActions.Show(
                        type = DialogType.TEXT,
                        buttons = mapOf(
                                DialogButton.FIRST to context.getString(R.string.cancel),
                                DialogButton.SECOND to context.getString(R.string.yes)
                        ),
                        soundEffect = mapOf(DialogButton.SECOND to R.raw.buy_garage_item),
                        onButtonClick = { button, _ ->
                            gateway.dispatch(DialogActions.Hide)
                            if (button == DialogButton.SECOND)
                                purchaseAction()
                        }
                )
        )
    }
}
