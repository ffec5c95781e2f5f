package app.messages;

/**
 * Shading modes of one analog clock part, read from the clock attributes by AnalogClockFaceView:
 * lightMode applies without adaptive color, darkMode with it; 0 draws the plain drawable.
 */
public class WelvaVikWindowState {
    public int lightMode;
    public int darkMode;
}
