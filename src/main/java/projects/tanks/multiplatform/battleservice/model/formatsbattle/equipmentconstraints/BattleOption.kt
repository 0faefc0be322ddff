/*
 * Declares sixteen battle option constants, from Private to Valuable; their ordinals follow
 * declaration order, so reordering changes ordinals.
 */
package projects.tanks.multiplatform.battleservice.model.formatsbattle.equipmentconstraints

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
}
