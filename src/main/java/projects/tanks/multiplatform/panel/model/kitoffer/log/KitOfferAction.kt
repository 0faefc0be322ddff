/*
 * Kit offer clicks to log: buy button, picture or exit button.
 */
package projects.tanks.multiplatform.panel.model.kitoffer.log

enum class KitOfferAction {
	BUY_BUTTON_CLICK,
	PICTURE_CLICK,
	EXIT_BUTTON_CLICK
}
