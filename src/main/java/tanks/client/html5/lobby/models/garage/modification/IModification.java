package tanks.client.html5.lobby.models.garage.modification;

/**
 * Which base item a garage item modifies, and its modification index.
 */
public interface IModification {
    long getBaseItemId();

    int getModificationIndex();
}
