package presenter;

/**
 * A presenter that refreshes its content and then the views that show it.
 */
public interface ContentPresenter {
    void updateContent();

    void updateViews();
}
