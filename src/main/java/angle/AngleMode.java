/*
 * TO replaces the property value; BY adds to it.
 */
package angle;

public enum AngleMode { TO, BY }
