package app.doze.toast;

/** A toast window that a queued ToastRecord can take down. */
public interface ToastController {
    void hide();
}
