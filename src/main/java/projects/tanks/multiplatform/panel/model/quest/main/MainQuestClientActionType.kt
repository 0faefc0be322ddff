package projects.tanks.multiplatform.panel.model.quest.main

enum class MainQuestClientActionType {
	NONE,
	OPEN_SCREEN
}
