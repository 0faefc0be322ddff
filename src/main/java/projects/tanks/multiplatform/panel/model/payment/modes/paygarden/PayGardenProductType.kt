/*
 * What a PayGarden purchase buys: crystals or premium.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paygarden

enum class PayGardenProductType {
	CRYSTALS,
	PREMIUM
}
