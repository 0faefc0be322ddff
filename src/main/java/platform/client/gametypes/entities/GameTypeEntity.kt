package platform.client.gametypes.entities

/**
 * Marks the entity classes a game type holds, looked up by class through GameType.getEntity.
 */
interface GameTypeEntity
