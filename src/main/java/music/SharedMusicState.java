/*
 * Gives the process one shared MusicContentManager, built when this class is first loaded, and its
 * constructor tries to connect to the controller at that point.
 */
package music;

public abstract class SharedMusicState {
    public static final MusicContentManager instance = new MusicContentManager();
}
