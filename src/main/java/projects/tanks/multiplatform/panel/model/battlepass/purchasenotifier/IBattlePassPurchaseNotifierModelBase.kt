/*
 * Client callback run when a battle pass purchase notification arrives.
 */
package projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier

interface IBattlePassPurchaseNotifierModelBase {
    /* Метод уведомления пакета */
    fun battlePassPurchased();
}
