package projects.tanks.multiplatform.panel.model.shop.shopitemcategory

// Interface for ShopItemCategoryModelBase

interface IShopItemCategoryModelBase {
}
