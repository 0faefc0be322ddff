/*
 * Container item rarities, from common up to exotic.
 */
package projects.tanks.multiplatform.garage.models.item.container

enum class ContainerItemCategory {
	COMMON,
	UNCOMMON,
	RARE,
	EPIC,
	LEGENDARY,
	EXOTIC
}
