package tanks.client.html5.lobby.models.garage.item;

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum;

/**
 * The garage category of a game object.
 */
public interface IItemCategory {
    ItemCategoryEnum getCategory();

    void setCategory(ItemCategoryEnum category);
}
