/*
 * Declares a read-only set of four ids, inferred as Set<Long> because the literals exceed Int
 * range.
 */
package tanks.client.lobby.redux.shop

val clansPaints = setOf(920009653800, 920009653801, 920009653802, 920009653803)
