/*
 * Enumerates four icon kinds: CRYSTAL, STAR, SHARD and EVENT_PASS.
 */
package projects.tanks.multiplatform.panel.model.icons

enum class Icon {
    CRYSTAL,
    STAR,
    SHARD,
    EVENT_PASS,
}
