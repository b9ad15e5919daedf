package neo.nulldev.frametica.cutscenes;

public enum CutsceneState {
	IDLE,       // No hay ninguna cutscene activa
	PREPARING,  // Preparando la cutscene
	PLAYING,    // Cutscene en progreso
	PAUSED,     // Cutscene pausada
	WAITING,    // Esperando por tiempo especificado
	FINISHING   // Limpiando después de cutscene
}
