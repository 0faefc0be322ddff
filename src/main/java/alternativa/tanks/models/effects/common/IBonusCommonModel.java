package alternativa.tanks.models.effects.common;

import alternativa.tanks.bonuses.BattleBonusData;

/**
 * The battle data (meshes, sounds, light) of a bonus object, built when the object loads.
 */
public interface IBonusCommonModel {
    BattleBonusData getBattleBonusData();
}
