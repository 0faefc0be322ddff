package alternativa.tanks.battle.tutorial.stages
