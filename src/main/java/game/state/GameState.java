/*
 * Game state enum whose single value, PLAY, is GameContext's initial state.
 */
package game.state;

public enum GameState {
    PLAY
}
