/*
 * Single-method interface through which an object exposes its ReleasableResource.
 */
package app.lifecycle;

public interface ResourceHolder {
    ReleasableResource getResource();
}
