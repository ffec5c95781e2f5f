/*
 * Holds independent static helpers with no shared state apart from the two BooleanMarker
 * constants. unwrapReference unwraps a ValueHolder's handle. resumeCancellable resumes a coroutine
 * continuation through its dispatcher or on the thread's event loop. updateClickableState sets a
 * CheckableImageButton's click and accessibility flags. checkAppOpPermission combines a runtime
 * permission check with its app op. dropFtsSyncTriggers removes Room FTS sync triggers.
 * parsePathRule reads a path-rule JSON and fails on missing required keys.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.TintTypedArray;
import content.ShortcutConstants;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.app.welvavik.manager.ResendCallback;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import kotlinx.coroutines.internal.DispatchedContinuation;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;
import app.util.ResourceUtils;
import app.talrivio.CommonUtils;
import app.device.ClockFaceUtils;
import app.component.ServiceFactory;
import reactive2.SubscribeWrapper;
import reactive2.TimeoutObservable;
import drawable.DrawableCompat;
import standard.StandardSender;
import service.ServiceSender;
import senders.ReflectionHelper;
import config.AnalyticsConfig;
import symbols.NullMarker;
import functions.FloatCallback;
import content.AppOpsApi29;
import content.AppOpsHelper;
import coroutines.AodHelper;
import coroutines.BooleanMarker;
import coroutines.CompletedWithHandler;
import coroutines.ContextState;
import coroutines.CoroutineDispatcher;
import coroutines.EventLoop;
import coroutines.FailedResult;
import coroutines.Handle;
import coroutines.Job;
import coroutines.JobSupport;
import coroutines.ThreadEventLoop;
import coroutines.ValueHolder;
import app.messages.ViewCompat;
import app.messages.ViewFlags;
import app.messages.WindowInsetsCompat;
import results.ResultUtils;
import continuations.Continuation;
import continuations.CoroutineContext;
import comparators.ShortcutComparator;
import keys.JobKey;
import objects.ObjectUtils;
import sqlite.Database;

// Copy of library internals merged into SenderUtils; moved here unchanged (no app code calls it).
public abstract class SenderUtilsLibraryCopy {
    /**
     * Returns the handle held by a ValueHolder when it has one; any other object, a ValueHolder
     * with a null handle, or null itself comes back unchanged.
     */
    public static final Object unwrapReference(Object pr) {
        ValueHolder wrapper = pr instanceof ValueHolder ? (ValueHolder) pr : null;
        final Handle oldJob;
        if (wrapper != null && (oldJob = wrapper.handle) != null) {
            return  oldJob;
        }
        return pr;
    }

    public static final BooleanMarker falseValue = new BooleanMarker(false);

    public static final BooleanMarker trueValue = new BooleanMarker(true);

    /**
     * A DispatchedContinuation is resumed either through its dispatcher or on the current thread's
     * event loop; any other continuation is resumed directly at the end.
     */
    public static final void resumeCancellable(Continuation continuation, Object result, FloatCallback onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            Object state;
            // Builds the state stored for a later dispatch: a failed result becomes FailedResult,
            // a success with an onCancellation callback is paired with it in CompletedWithHandler,
            // otherwise the raw result is kept.
            Throwable exception = ResultUtils.exceptionOf(result);
            boolean cancelled = false;
            if (exception == null) {
                if (onCancellation != null) {
                    state = new CompletedWithHandler(result, onCancellation);
                } else {
                    state = result;
                }
            } else {
                state = new FailedResult(exception, false);
            }

            Continuation uCont = dispatchedContinuation.continuation;
            dispatchedContinuation.getContext();
            CoroutineDispatcher dispatcher = dispatchedContinuation.dispatcher;
            // The state and resume mode 1 are stored on the continuation before it is handed to
            // dispatch, so the dispatched run reads them from the continuation itself.
            if (dispatcher.isDispatchNeeded()) {
                dispatchedContinuation._state = state;
                dispatchedContinuation.resumeMode = 1;
                dispatcher.dispatch(dispatchedContinuation.getContext(), dispatchedContinuation);
            } else {
                EventLoop eventLoop = ThreadEventLoop.getEventLoop();
                // an unconfined loop is already running on this thread
                if (eventLoop.useCount >= 4294967296L) {
                    dispatchedContinuation._state = state;
                    dispatchedContinuation.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatchedContinuation);
                } else {
                    // Every path out of this block decrements the use count exactly once: normally
                    // at the end, or just before rethrowing when handleFatalException itself
                    // throws.
                    eventLoop.incrementUseCount(true);
                    try {
                        Job job = (Job) dispatchedContinuation.getContext().get(JobKey.key);
                        // If the context's Job is no longer active, the stored state and the job's
                        // CancellationException go to cancelCompletedResult and the continuation
                        // is resumed with that failure instead of result.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = ((JobSupport) job).getCancellationException();
                            dispatchedContinuation.cancelCompletedResult(state, cause);
                            dispatchedContinuation.resumeWith(ClockFaceUtils.toFailure(cause));
                            cancelled = true;
                        }
                        if (!cancelled) {
                            Object countOrElement = dispatchedContinuation.countOrElement;
                            CoroutineContext context = uCont.getContext();
                            // Thread context elements are swapped in for the resume and restored
                            // afterwards, unless attachResumeValue returned a state that is not
                            // yet completed.
                            Object updatedContext = AodHelper.updateThreadContext(context, countOrElement);
                            ContextState attachedState;
                            if (updatedContext != AodHelper.noThreadElements) {
                                attachedState = ClockFaceUtils.attachResumeValue(uCont, context, updatedContext);
                            } else {
                                attachedState = null;
                            }
                            try {
                                uCont.resumeWith(result);
                            } finally {
                                if ((attachedState == null) || (attachedState.isCompleted())) {
                                    AodHelper.restoreThreadContext(context, updatedContext);
                                }
                            }
                        }
                        // Runs queued unconfined events, including any queued by the resume above,
                        // until processUnconfinedEvent returns false.
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (Throwable e) {
                        try {
                            // A throwable from the resume or the drain is passed to
                            // handleFatalException and not rethrown, unless that handler throws
                            // too.
                            dispatchedContinuation.handleFatalException(e, null);
                        } catch (Throwable fatal) {
                            eventLoop.decrementUseCount();
                            throw fatal;
                        }
                    }
                    eventLoop.decrementUseCount();
                }
            }

        } else {
            // Resumed directly with result on the calling thread, without the job check or the
            // event loop.
            continuation.resumeWith(result);
        }
    }

    public static void updateClickableState(CheckableImageButton imageButton, View.OnLongClickListener listener) {
        WeakHashMap propertyAnimators = ViewCompat.propertyAnimators;
        // Focusable when the button has click listeners or a long-click listener is given;
        // clickable and pressable only with click listeners; long-clickable only with a listener.
        // For example, no click listeners and a non-null listener gives focusable, long-clickable
        // and not clickable.
        boolean hasOnClickListeners = ViewFlags.hasOnClickListeners(imageButton);
        boolean isClickable = (listener != null);
        boolean isFocusable = hasOnClickListeners || isClickable;
        imageButton.setFocusable(isFocusable);
        imageButton.setClickable(hasOnClickListeners);
        imageButton.setPressable(hasOnClickListeners);
        imageButton.setLongClickable(isClickable);
        // Accessibility importance follows focusability: 1 when focusable, otherwise 2.
        WindowInsetsCompat.setImportantForAccessibility(imageButton, isFocusable ? 1 : 2);
    }

    /**
     * Returns 0 when granted, -1 when the runtime permission is denied or no package exists for
     * the uid, and -2 when the permission is granted but its app op is not MODE_ALLOWED.
     */
    public static int checkAppOpPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permCheck;
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            permCheck = -1;
        } else {
            String op = AppOpsHelper.permissionToOp(permission);
            if (op == null) {
                // in case platform doesn't define an op for this permission
                permCheck = 0;
            } else {
                if (packageName == null) {
                    // With no package name from the Context, the first package registered for this
                    // uid is checked instead.
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return -1;
                    }
                    packageName = packages[0];
                }

                int selfUid = android.os.Process.myUid();
                String selfPackageName = context.getPackageName();
                // True whenever the Context gave a package name, since the uid and name are read
                // the same way twice; in the fallback case the Context's name is null, so the else
                // branch is taken.
                boolean isSelfCheck = selfUid == uid && ObjectUtils.equals(selfPackageName, packageName);
                if (isSelfCheck) {
                    // On API 29 and up the op is checked for the calling uid first and, only if
                    // allowed, again for this uid with the Context's op package name; both checks
                    // must give MODE_ALLOWED.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        final AppOpsManager appOps = AppOpsApi29.getAppOpsManager(context);

                        permCheck = AppOpsApi29.checkOpNoThrow(appOps, op, Binder.getCallingUid(),
                                packageName);
                        if (permCheck == AppOpsManager.MODE_ALLOWED) {
                            permCheck = AppOpsApi29.checkOpNoThrow(appOps, op, uid, AppOpsApi29.getOpPackageName(context));
                        }
                    } else {
                        final AppOpsManager appOps = AppOpsHelper.getSystemService(context, AppOpsManager.class);
                        // Below API 29 the op is checked through AppOpsHelper.noteOp for
                        // packageName.
                        permCheck = AppOpsHelper.noteOp(appOps, op, packageName);
                    }
                } else {
                    final AppOpsManager appOps = AppOpsHelper.getSystemService(context, AppOpsManager.class);
                    permCheck = AppOpsHelper.noteOp(appOps, op, packageName);
                }

                if (permCheck != AppOpsManager.MODE_ALLOWED) {
                    return -2;
                }
            }
            // An allowed op and a permission with no op both end here with 0, the same value as
            // PERMISSION_GRANTED.
            permCheck = 0;
        }
        return permCheck;
    }

    public static void dropFtsSyncTriggers(Database db) {
        ArrayList<String> triggers = new ArrayList();
        // Trigger names are collected first and the cursor is closed before any DROP runs, so the
        // schema does not change while sqlite_master is being read.
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.moveToNext()) {
                triggers.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }

        for (String triggerName : triggers) {
            // Only triggers named with the room_fts_content_sync_ prefix are dropped; IF EXISTS
            // turns a trigger that is already gone into a no-op.
            if (triggerName.startsWith("room_fts_content_sync_")) {
                db.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
            }
        }
    }

    /**
     * Requires the string keys pathRuleId, pathRuleName, intent, utterance and sampleUtterance,
     * the apps array and the boolean isRoot; executionType, isCalleePathRule, isFromSimulator and
     * states are read only when present. Nothing is returned.
     */
    public static void parsePathRule(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            jsonObject.getString("pathRuleId");
            jsonObject.getString("pathRuleName");
            jsonObject.getString("intent");
            jsonObject.getString("utterance");
            jsonObject.getString("sampleUtterance");

            JSONArray apps = jsonObject.getJSONArray("apps");
            String[] appsStringArray = new String[apps.length()];
            for (int i = 0; i < apps.length(); i++) {
                appsStringArray[i] = apps.optString(i);
            }

            if (jsonObject.has("executionType")) {
                jsonObject.getString("executionType");
            }
            jsonObject.getBoolean("isRoot");
            if (jsonObject.has("isCalleePathRule")) {
                jsonObject.getBoolean("isCalleePathRule");
            }
            if (jsonObject.has("isFromSimulator")) {
                jsonObject.getBoolean("isFromSimulator");
            }

            if (jsonObject.has("states")) {
                JSONArray states = jsonObject.getJSONArray("states");
                ArrayList appStates = new ArrayList<>();
                for (int i = 0; i < states.length(); i++) {
                    // Each state string is turned into an app state by
                    // ClockFaceUtils.parseAppState, and the list is then sorted with
                    // ShortcutComparator(10).
                    appStates.add(ClockFaceUtils.parseAppState(states.optString(i)));
                }

                Collections.sort(appStates, new ShortcutComparator(10));
            }
        } catch (JSONException e) {
            // A JSONException from bad syntax, a missing required key or a value that cannot be
            // read as the requested type is rethrown as an IllegalArgumentException carrying its
            // text, so callers see one unchecked exception type.
            throw new IllegalArgumentException(e.toString());
        }
    }
}
