/*
 * One object, whose behaviour is fixed by the integer kind given at construction, serves as an
 * error consumer, a scene-element callback, a node visitor and a bitmap weight function. accept
 * and onNode branch on kind. calculateWeight and visit ignore kind and forward to static helpers
 * of BitmapManager and SceneManager. Because kind is final, the behaviour of each instance never
 * changes after it is built.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.net.Uri;

import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.watchface.controller.SceneManager;
import com.samsung.watchface.resources.bitmap.BitmapManager;
import com.samsung.watchface.resources.bitmap.cache.BitmapCache;
import com.samsung.watchface.view.INodeVisitor;
import com.samsung.watchface.view.Node;

import scene.ArcCenterSource;
import app.scene.ClockSettingsContainer;
import watchface.ElementBase;
import scene.ImageNode;

import io.reactivex.exceptions.UndeliverableException;

import io.reactivex.functions.Consumer;

import com.samsung.android.app.welvavik.utils.FaceLog;

import app.callback.AppResourceRef;

public final class CallbackDispatcher implements NodeCallback, Consumer<Object>, AppResourceRef, INodeVisitor, BitmapCache.WeightCalculation, ClockSettingsContainer {
    /**
     * Selects the branch in accept and onNode. Values other than the listed cases fall to the
     * default branches.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Every branch casts value to Throwable, so a non-Throwable argument fails with
        // ClassCastException. Kind 13 and all unlisted kinds both print the stack trace.
        switch (kind) {
            case 13:
                ((Throwable) value).printStackTrace();
                break;
            case 12:
                Throwable hr = (Throwable) value;
                Uri[] uriList = WelvaVikViewModel.powerSavingUris;
                // With kind 12, only UndeliverableException throwables are logged, with their cause. Any
                // other throwable is dropped.
                if (hr instanceof UndeliverableException) {
                    FaceLog.logError("WelvaVikViewModel", "UndeliverableException. " + hr.getCause());
                }
                break;
            default:
                ((Throwable) value).printStackTrace();
                break;
        }
    }

    @Override
    public boolean onNode(ElementBase v) {

        int ki = kind;
        // Kind 17 marks arc-centre sources dirty and invalidates image nodes. Any other kind
        // disables arc-centre sources and leaves all other elements untouched. The arc-centre
        // check runs first, so an element that is both takes only that branch.
        switch (ki) {
            case 17:
                if (v.isArcCenterSource()) {
                    ArcCenterSource game1 = (ArcCenterSource) v;
                    game1.dirty = true;
                } else if (v instanceof ImageNode) {
                    ImageNode fp = (ImageNode) v;
                    fp.invalidate();
                }
                break;
            default:

                if (v.isArcCenterSource()) {
                    ArcCenterSource tan = (ArcCenterSource) v;
                    tan.setEnabled(false);
                }
                break;
        }
        // Returns true for every element and every kind.
        return true;
    }

    @Override
    public float calculateWeight(Bitmap bitmap) {
        return BitmapManager.getBitmapWeight(bitmap);
    }

    @Override
    public boolean visit(Node slot) {
        return SceneManager.invalidateNode(slot);
    }
}
