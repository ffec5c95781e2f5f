/*
 * Enum of AM, PM and ND; ordinals 0, 1 and 2 follow declaration order.
 */
package app.persona.provider;

public enum MeridiemType {
    AM,
    PM,
    ND
}
