package platform.client.gametypes.entities

/**
 * Read from the game type JSON so the name resolves; the tutorial reads no field of it.
 */
class MeteorStormEntity : GameTypeEntity
