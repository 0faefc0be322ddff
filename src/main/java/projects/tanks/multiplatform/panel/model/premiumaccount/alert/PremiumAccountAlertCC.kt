/*
 * Holds the mutable premium-account alert settings, which the model base registers a codec for as
 * its constructor data. Every property has a default, so the class can be built with no arguments.
 */
package projects.tanks.multiplatform.panel.model.premiumaccount.alert

class PremiumAccountAlertCC(
		var localRuntimeUser: Boolean = false,
		var needShowNotificationCompletionPremium: Boolean = false,
		var needShowWelcomeAlert: Boolean = false,
		var reminderCompletionPremiumTime: Float = 0.0f,
		var wasShowAlertForFirstPurchasePremium: Boolean = false,
		var wasShowReminderCompletionPremium: Boolean = false
) {
	/**
	 * Joins all six fields as "name = value" pairs separated only by spaces, with no commas. With
	 * defaults it ends in "wasShowReminderCompletionPremium = false ]", a space before the
	 * bracket.
	 */
	override fun toString(): String {
    var s = "PremiumAccountAlertCC [localRuntimeUser = ${this.localRuntimeUser} "
    s += "needShowNotificationCompletionPremium = ${this.needShowNotificationCompletionPremium} "
    s += "needShowWelcomeAlert = ${this.needShowWelcomeAlert} "
    s += "reminderCompletionPremiumTime = ${this.reminderCompletionPremiumTime} "
    s += "wasShowAlertForFirstPurchasePremium = ${this.wasShowAlertForFirstPurchasePremium} "
    s += "wasShowReminderCompletionPremium = ${this.wasShowReminderCompletionPremium} "
    s += "]"
    return s
	}
}
