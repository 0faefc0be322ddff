/*
 * Fills the static header row of the shop's showcase category in a recycler list. When the holder
 * is attached, it sets the title and description from string resources. It also wires a
 * containers-probabilities link that opens a dialog through the Redux gateway. Bound data is
 * ignored, so every showcase header looks the same.
 */
package tanks.client.html5.mobile.lobby.components.shop.recycle.holder

import alternativa.ServiceDelegate
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.minofen.redux.model.ReduxToModelGateway
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.shop.recycle.data.ShopShowcaseCategoryAdapterData
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.dialog.DialogActions
import tanks.client.lobby.redux.dialog.DialogType

class ShopShowcaseCategoryViewHolder(
    private val view: View,
) : ShopItemViewHolderBase<ShopShowcaseCategoryAdapterData>(view) {

    override fun onAttached() {
        view.run {
            findViewById<AppCompatTextView>(R.id.shop_showcase_category_name).text = view.context.getString(R.string.showcase_title)
            findViewById<TextView>(R.id.shop_showcase_category_description).text = view.context.getString(R.string.showcase_description)

            findViewById<TextView>(R.id.containers_probabilities).run {
                // The string resource holds HTML markup, parsed in compact mode. The link is
                // hidden right after, so the click handler below only fires if other code makes it
                // visible.
                text = HtmlCompat.fromHtml(view.context.getString(R.string.show_containers_probabilities), HtmlCompat.FROM_HTML_MODE_COMPACT)
                visibleOrGone(false)
                setOnClickListener { gateway.dispatch(DialogActions.Show(DialogType.CONTAINERS_PROBABILITIES)) }
            }
        }
    }

    override fun update(data: ShopShowcaseCategoryAdapterData) {}

    override fun onDetached() {

    }

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class)
}
