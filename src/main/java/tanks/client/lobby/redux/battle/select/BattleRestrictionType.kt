/*
 * Lists the battle setting flags; declaration order fixes each constant's ordinal.
 */
package tanks.client.lobby.redux.battle.select

enum class BattleRestrictionType {
    BonusesEnables,
    DronesEnables,
    UpgradesEnables,
    SuppliesEnables,
    DevicesEnables,
    AutoBalance,
    ClanBattle,
    GoldBoxesEnabled,
    FriendlyFire,
    ReArmorEnabled,
    UltimatesEnables,
    DependentCooldownEnabled,
}
