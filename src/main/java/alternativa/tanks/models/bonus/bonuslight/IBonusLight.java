package alternativa.tanks.models.bonus.bonuslight;

/**
 * The light of a bonus object.
 */
public interface IBonusLight {
    BonusLight getBonusLight();
}
