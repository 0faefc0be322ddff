package tanks.client.html5.lobby.models.other.premium;

/**
 * Whether a garage item needs a premium account.
 */
public interface PremiumItem {
    boolean isPremiumItem();
}
