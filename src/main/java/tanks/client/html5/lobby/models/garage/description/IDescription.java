package tanks.client.html5.lobby.models.garage.description;

/**
 * The name and description text of a game object.
 */
public interface IDescription {
    String getName();

    String getDescription();
}
