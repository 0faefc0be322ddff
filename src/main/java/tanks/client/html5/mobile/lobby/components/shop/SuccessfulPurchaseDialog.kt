/*
 * Shows a dialog after a successful purchase, listing the purchased goods from
 * purchaseDialogState. When the view is created, it sends a Configure action with a title and a
 * single OK button. It then fills a RecyclerView with one row per goods entry. Pressing OK
 * confirms the purchase time, when one is set, and then clears the purchase dialog state.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minofen.redux.RState

import projects.tanks.multiplatform.panel.model.donationalert.types.GoodsInfoData

import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.ConnectedFragment
import tanks.client.lobby.redux.dialog.PurchaseDialogActions
import tanks.client.lobby.redux.dialog.PurchaseDialogState
import tanks.client.lobby.redux.dialog.StandardDialogActions
import tanks.client.lobby.redux.dialog.StandardDialogButton

/**
 * Copies the store's purchaseDialogState into State, so the fragment sees only that part of the
 * store.
 */
class SuccessfulPurchaseDialog : ConnectedFragment<SuccessfulPurchaseDialog.State>(mapStateToThis = { store, oldState ->
    State(store.state.purchaseDialogState)
}) {

    data class State(val purchaseDialogState: PurchaseDialogState) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Copies the store into a local so the click handler below uses this reference.
        val store = store

        val title: CharSequence = this.resources.getString(R.string.successful_purchase_title)
        val buttons = mapOf(
                StandardDialogButton.FIRST to this.resources.getString(R.string.ok)
        )
        // The handler reads state when it is clicked, not when it is created, so it sees the
        // purchase time current at that moment.
        val onClick = fun(button: StandardDialogButton, v: View) {
            // Confirm is sent only when time is non-null. Clear below is always sent, and always
            // after Confirm.
            state.purchaseDialogState.time?.run {
                store.dispatch(PurchaseDialogActions.Confirm(this))
            }
            store.dispatch(PurchaseDialogActions.Clear)
        }

        // Configure is dispatched before the layout is inflated, so the title and buttons are set
        // whatever the item list holds.
        store.dispatch(
                StandardDialogActions.Configure(
                        title = title,
                        showButtons = true,
                        buttons = buttons,
                        onClick = onClick,
                        dismissOnBackButton = true
                )
        )

        val view = inflater.inflate(R.layout.successful_purchase_dialog, container, false)

        val itemsRv = view.findViewById<RecyclerView>(R.id.items_rv)

        // Reads the goods list once. Because onChange does nothing, later changes to the list are
        // not shown in this view.
        val goods = state.purchaseDialogState.goods

        itemsRv.adapter = Adapter(goods)

        return view
    }

    override fun onChange(state: State, oldState: State) {
    }

    // Looks up the name and count views once per row, so binding does not search the layout again.
    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val count: TextView = view.findViewById(R.id.count)
    }

    // Shows one row per goods entry; an empty list shows no rows.
    class Adapter(private val items: List<GoodsInfoData>) : RecyclerView.Adapter<MyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.successful_purchase_dialog_item, parent, false)
            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.name.text = items[position].name
            // The count is turned into a String, because passing an Int to setText would be read
            // as a string resource id.
            holder.count.text = items[position].count.toString()
        }

        override fun getItemCount() = items.size
    }

}
