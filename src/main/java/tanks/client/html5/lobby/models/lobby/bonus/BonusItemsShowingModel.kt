/*
 * When one specific bonus object loads, this opens a reward dialog. It reads topText from that
 * object's BonusInfoModel init params and builds the reward list from each listed bonus's
 * BonusItemModel params. It then dispatches two Redux actions: one configures the dialog contents
 * and the other shows it.
 */
package tanks.client.html5.lobby.models.lobby.bonus

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.getInitParam
import alternativa.locale.TimeUnitService
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.bonus.showing.items.BonusItemsShowingModelBase
import projects.tanks.multiplatform.panel.model.bonus.showing.items.IBonusItemsShowingModelBase
import tanks.client.html5.lobby.models.R
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.Reward
import tanks.client.html5.lobby.redux.dialog.RewardDialogActions

class BonusItemsShowingModel : BonusItemsShowingModelBase(), IBonusItemsShowingModelBase, ObjectLoadListener {

    /**
     * Unlike the sibling models, the gateway comes from ServiceDelegate rather than a constructor
     * parameter.
     */
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    /**
     * Object id compared against Model.currentObject.id; any other loaded object is ignored.
     */
    private val PREMIUM_BONUS = 920006579041L

    override fun objectLoaded() {
        // Any other object id skips both dispatches, so no dialog opens.
        if (Model.currentObject.id == PREMIUM_BONUS) {
            val bonusInfoModel = Model.currentObject.getInitParam(BonusInfoModel::class)
            // Configure is dispatched before Show, so the store holds the text and rewards before
            // the dialog becomes visible. A null topText becomes "". Each bonus maps to one
            // Reward(count, resource), in order, and an empty bonuses list gives an empty reward
            // list.
            gateway.dispatch(RewardDialogActions.Configure(
                    bonusInfoModel.topText ?: "",
                    initParam.bonuses.map { it.getInitParam(BonusItemModel::class) }
                            .map { Reward(it.count, it.resource) }))

            // Only the SECOND button gets a label, taken from the locale service like the title.
            gateway.dispatch(DialogActions.Show(DialogType.REWARD, TimeUnitService.localeService.getText(R.string.dialog_premium_rewards_title),
                    buttons = mapOf(DialogButton.SECOND to TimeUnitService.localeService.getText(R.string.dialog_premium_rewards_button))))
        }
    }
}
