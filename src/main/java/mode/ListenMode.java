/*
 * Listening mode switch with two states: OFF has ordinal 0, ON ordinal 1.
 */
package mode;

/**
 * 聆听模式开关.
 */
public enum ListenMode {
    OFF,
    ON
}
