/*
 * Empty type that effects receive as their host.
 */
package effects;

public interface EffectHost {
}
