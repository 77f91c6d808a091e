/*
 * Generic on/off switch state: OFF has ordinal 0, ON ordinal 1.
 */
package mode;

/**
 * 开关状态.
 */
public enum SwitchState {
    OFF,
    ON
}
