/*
 * Payment window actions to log, from opening to proceeding or closing.
 */
package projects.tanks.multiplatform.tanksservices.model.logging.payment

enum class PaymentAction {
	OPEN_PAYMENT,
	COUNTRY_SELECT,
	MODE_CHOOSE,
	ITEM_CHOOSE,
	CLOSE_PAYMENT,
	PROCEED
}
