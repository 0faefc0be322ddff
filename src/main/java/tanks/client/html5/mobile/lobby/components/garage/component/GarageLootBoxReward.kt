/*
 * Builds a loot box reward entry in code. The init block inflates garage_lootbox_reward into this
 * layout and writes the reward's name right away. The preview ImageView receives its bitmap from
 * the callback passed to loadImageFromUIThread.
 */
package tanks.client.html5.mobile.lobby.components.garage.component

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem

import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

class GarageLootBoxReward(lootBoxReward: ContainerGivenItem, context: Context?) : ConstraintLayout(context) {

    private fun initializeViews(
            lootBoxReward: ContainerGivenItem,
            context: Context?
    ) {
        val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.garage_lootbox_reward, this)

        // The preview bitmap is set only when this callback runs, using it.data; setting the name
        // below does not wait for it.
        lootBoxReward.image.loadImageFromUIThread {
            val iv: ImageView = view.findViewById(R.id.garage_lootbox_reward_preview)
            iv.setImageBitmap(it.data)
        }

        val tv = view.findViewById<TextView>(R.id.garage_lootbox_reward_name)
        tv.text = lootBoxReward.name
    }

    init {
        initializeViews(lootBoxReward, context)
    }
}
