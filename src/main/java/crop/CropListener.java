package crop;

/** Hears how a cropped GIF recording ends and when the animated content cannot be used. */
public interface CropListener {
    /** 0 when the GIF was written, -1 when it failed. */
    void onGifRecordingFinished(int result);

    void onExceededGifMaxTime();

    void onAnimatedContentFailed();
}
