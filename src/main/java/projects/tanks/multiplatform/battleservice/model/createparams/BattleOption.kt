/*
 * Lists the toggles a battle's creation parameters can carry, one constant per option, with
 * declaration order setting each ordinal.
 */
package projects.tanks.multiplatform.battleservice.model.createparams

enum class BattleOption {
    Private,
    Bonuses,
    Upgrades,
    Devices,
    AutoBalance,
    ClanBattle,
    GoldBoxes,
    FriendlyFire,
    ReArmor,
    Ultimates,
    Supplies,
    Nuclear,
    DependentCooldown,
    Drones,
    ProtectionModules,
    Valuable,
    Grenades,
    Bots;
}
