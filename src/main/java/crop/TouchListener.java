package crop;

/** Told when the user touches the crop image view. */
public interface TouchListener {
    void onTouched();
}
