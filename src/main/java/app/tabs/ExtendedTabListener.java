/*
 * Subinterface of TabListener that declares no methods of its own.
 */
package app.tabs;

public interface ExtendedTabListener extends TabListener {
}
