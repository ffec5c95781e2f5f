/*
 * Enumerates two layout values, SINGLE and DUAL, with no further behavior.
 */
package cover.faceview;

public enum PageLayout {
    SINGLE,
    DUAL
}
