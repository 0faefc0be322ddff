/*
 * Shows the licence agreement to the player in one of two ways, chosen on each call. When
 * ChinaSDKService is active, its eulaText is parsed as HTML and sent through the redux store into
 * the large-text dialog. Otherwise the EULA link from EULALinks is opened as a view intent, so
 * whichever app handles that URI shows it.
 */
package tanks.client.html5.mobile.lobby.components.eula

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.minofen.redux.Store
import com.pixplicity.htmlcompat.HtmlCompat

import projects.tanks.android.sdk.impl.ChinaSDKService

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.dialog.DialogActions
import tanks.client.lobby.redux.dialog.DialogType
import tanks.client.lobby.redux.dialog.LargeTextDialogActions
import tanks.client.lobby.redux.dialog.StandardDialogActions

object EulaPoliticsViewer {

    fun view(store: Store<TOState>, context: Context) {
        when {
            // Both Configure actions are dispatched before Show, so the text and the close-button
            // setting are in the store before the dialog opens.
            ChinaSDKService.isActive() -> {
                val htmlText = HtmlCompat.fromHtml(context, ChinaSDKService.eulaText, 0)
                store.dispatch(LargeTextDialogActions.Configure(htmlText))
                store.dispatch(StandardDialogActions.Configure(showCloseButton = true))
                store.dispatch(DialogActions.Show(DialogType.LARGE_TEXT))
            }
            else -> {
                val intentUrl = Uri.parse(EULALinks.EULALink)

                val intent = Intent(Intent.ACTION_VIEW, intentUrl).apply {
                    // NEW_TASK is required because the given context may not be an Activity;
                    // NO_HISTORY keeps the opened viewer out of the back stack once the user
                    // leaves it.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)
                }

                ContextCompat.startActivity(context, intent, null)
            }
        }
    }
}
