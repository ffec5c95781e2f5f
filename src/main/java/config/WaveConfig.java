package config;

/**
 * The settings a wave-style view part is drawn with; each style extends it with its own values.
 */
public class WaveConfig {
}
