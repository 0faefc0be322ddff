package projects.tanks.multiplatform.panel.model.shop.specialkit

// Interface for SpecialKitPackageModelBase

interface ISpecialKitPackageModelBase {
}
