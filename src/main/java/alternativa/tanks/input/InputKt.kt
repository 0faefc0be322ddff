package alternativa.tanks.input
