/*
 * Shows a confirmation dialog for the daily quest held in the store's questToChange. The
 * constructor lambda maps store state into State, and onChange redraws the quest image and reward
 * line whenever that state changes. onCreateView also resizes the activity's dialog_block
 * container, so that view must exist in the host activity.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

class DailyQuestChangeVideoAdsConfirm : ConnectedFragment<DailyQuestChangeVideoAdsConfirm.State>(
        { store, _ ->
            State(
                    store.state.dailyQuests.questToChange
            )
        }
) {
    private val imageView: ImageView by lazyView(R.id.image)
    private val rewardView by lazyView<TextView>(R.id.reward_text)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val contentWindow = activity.findViewById<ViewGroup>(R.id.dialog_block)
        (contentWindow.layoutParams).height = resources.getDimension(R.dimen.dp250).toInt()
        (contentWindow.layoutParams).width = resources.getDimension(R.dimen.dp480).toInt()

        return inflater.inflate(R.layout.dialog_fragment_daily_quest_change, container, false)
    }


    override fun onChange(state: State, oldState: State?) {
        // With no quest to change, nothing is updated and the previous image and text stay as they
        // were.
        state.quest?.also { quest ->
            quest.image.loadImageFromUIThread { bitmapIlinkData ->
                if (bitmapIlinkData == quest.image) {
                    imageView.setImageBitmap(quest.image.data)
                }
            }

            // Example: description "Destroy %COUNT% tanks" with progress 3 and finishCriteria 10
            // gives "Destroy 10 tanks 3/10". The placeholder match ignores case.
            rewardView.text = SpannableStringBuilder().apply {
                append(quest.description.replace("%COUNT%", quest.finishCriteria.toString(), true))
                append(" ")
                val progressColorSpan = ForegroundColorSpan(Color.parseColor("#ff78f73a"))
                // The start is recorded before appending, so the colour span covers only the
                // progress fraction.
                val progressStart = length

                append("${quest.progress}/${quest.finishCriteria}")
                setSpan(progressColorSpan, progressStart, length, 17)
            }
        }
    }

    data class State(val quest: DailyQuestInfo?) : RState

}
