/*
 * Routes turret-data requests to a per-weapon builder chosen by the game class of a root game
 * type. At construction, each listed weapon name is resolved to a child class under the weapons
 * root and paired with a builder made from the shared registries and cache. Later lookups read the
 * root type's class entity id and delegate to that builder.
 */
package alternativa.tanks.battle.tanksfactory

import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.battle.tanksfactory.weapons.artillery.ArtilleryBuilder
import alternativa.tanks.battle.tanksfactory.weapons.shaft.ShaftBuilder
import alternativa.tanks.battle.tanksfactory.weapons.smoky.SmokyBuilder
import alternativa.tanks.battle.tanksfactory.weapons.twins.TwinsBuilder
import alternativa.tanks.models.tank.TankPartsCache
import platform.client.gametypes.GameClass
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.GameClassEntity
import platform.client.resource.ResourceMetadataRegistry

class TurretRegistry(
    weaponsRoot: GameClass,
    resourceMetadataRegistry: ResourceMetadataRegistry,
    resourceRegistry: ResourceRegistry,
    tankPartsCache: TankPartsCache,
    weaponNames: List<WeaponName>,
) {

    // Builders keyed by the game class id of each weapon's child under the weapons root.
    private val builders: Map<Long, TurretDataBuilder> =
        weaponNames.associate { name ->
            weaponsRoot.getChild(name.name).gameClassId to
                builderProviders.getValue(name)(resourceMetadataRegistry, resourceRegistry, tankPartsCache)
        }

    /**
     * getValue throws NoSuchElementException when the root type's class id matches no listed
     * weapon, so a null result can only come from the builder itself.
     */
    suspend fun getTurretData(rootGameType: GameType, gameType: GameType, shotSkinGameType: GameType): TurretData? =
        rootGameType.gameClassId.let(builders::getValue).getTurretData(gameType, shotSkinGameType)

    private val GameType.gameClassId: Long
        get() = getEntity(GameClassEntity::class).id

    companion object {

        /**
         * Construction calls getValue on this map for every requested name, so a WeaponName
         * without an entry here fails when the registry is created.
         */
        private val builderProviders: Map<WeaponName, (
            resourceMetadataRegistry: ResourceMetadataRegistry,
            resourceRegistry: ResourceRegistry,
            tankPartsCache: TankPartsCache
        ) -> TurretDataBuilder> = mapOf(
            WeaponName.Smoky to ::SmokyBuilder,
            WeaponName.Twins to ::TwinsBuilder,
            WeaponName.Artillery to ::ArtilleryBuilder,
            WeaponName.Shaft to ::ShaftBuilder,
        )
    }
}
