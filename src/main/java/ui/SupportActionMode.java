/*
 * Action mode shown in an ActionBarContextView. Title, subtitle and custom view are forwarded to
 * that view. The menu is a MenuModel whose callback is this object, so item selections and menu
 * changes reach the ActionModeCallback. invalidate asks the callback to prepare the menu again,
 * and finish tells it the mode is destroyed, at most once.
 */
package ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

import menus.MenuCallback;
import menus.MenuModel;

public final class SupportActionMode extends ActionModeBase implements MenuCallback {
    public final ActionBarContextView actionBarView;
    public final ActionModeCallback callback;
    /**
     * Weak, so the mode does not keep a removed custom view alive. Null when no view was set.
     */
    public WeakReference customViewRef;
    public final MenuModel menu;
    public boolean finished;
    public final Context context;

    public SupportActionMode(Context context, ActionBarContextView actionBarContextView, ActionModeCallback onActionModeFinishListener) {
        this.context = context;
        this.actionBarView = actionBarContextView;
        this.callback = onActionModeFinishListener;
        // The menu is built on the view's context, while string resources for titles use the
        // context passed in.
        MenuModel menuModel = new MenuModel(actionBarContextView.getContext());
        menuModel.defaultShowAsAction = 1;
        this.menu = menuModel;
        this.menu.callback = this;
    }

    @Override
    public final void finish() {
        // A second finish returns early, so onDestroyActionMode2 fires at most once.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroyActionMode2(this);
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            // May return null once the view has been collected.
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final Menu getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Returns a fresh inflater on each call, tied to the view's context.
        return new DbItem(this.actionBarView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        // Item selection goes straight to the callback, whose result says whether the click was
        // handled.
        return this.callback.onActionItemClicked2(this, menuItem);
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        // The prepare result is ignored.
        this.callback.onPrepareActionMode2(this, this.menu);
    }

    @Override
    public final void onMenuModeChange(MenuModel menuModel) {
        // Prepare runs first so the menu is current before actionMenuPresenter, when set, is
        // called.
        invalidate();
        androidx.appcompat.widget.p_2 actionMenuPresenter = this.actionBarView.f;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.p();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarView.u;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // Only a weak reference is kept, and passing null clears both the view and the reference.
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // Resolves the string with the stored context, then defers to the CharSequence overload.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        // Resolves the string the same way as setSubtitle(int).
        setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // Stored in the inherited field and also pushed to the view.
        this.titleOptional = titleOptional;
        this.actionBarView.setTitleOptional(titleOptional);
    }
}
