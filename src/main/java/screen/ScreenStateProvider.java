package screen;

/**
 * Whether the screen is on, as the tile host holder sees it.
 */
public interface ScreenStateProvider {
    boolean isScreenOn();
}
