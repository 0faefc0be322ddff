package alternativa.types
