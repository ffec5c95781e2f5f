/*
 * Turns parsed markup components into scene element nodes, choosing the node type from each
 * component's tag. A "Condition" tag creates a ScopeNode, and that ScopeNode's requests table is
 * the only state shared between tags. "Expression" components write named ActionRequests into that
 * table, and "Compare" components read them back to build ToggleNodes. Every node created here
 * takes the scene context's current depth.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.TypedArrayUtils;
import androidx.core.os.BuildCompat;
import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;
import androidx.core.view.ViewCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.uniform.widget.analogclock.OffsetPoint;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import diagmon.DiagMonLogger;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.UnsafeLazyImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import markup.TextNode;
import org.xmlpull.v1.XmlPullParser;
import rotation.ArcDirection;
import scene.SceneContext;
import util.StringUtils;
import app.res.AttrIds;
import app.clock.ext.ThemeResources;
import app.component.ServiceFactory;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ScreenPosition;
import actions.ActionRequest;
import markup.Component2;
import nodes.DefaultNode;
import nodes.ElementBase;
import nodes.ScopeNode;
import nodes.ToggleNode;

// Copy of library internals merged into f_2; moved here unchanged (no app code calls it).
public abstract class f_2LibraryCopy {
    /**
     * Nodes are built per tag with the scene's depth. Expression and Expressions only register
     * requests and return null.
     */
    public static ElementBase n(SceneContext sceneContext, Component2 component2, ElementBase elementBase) {
        ElementBase elementBase2;
        // Tags are matched as exact, case-sensitive strings. Because a switch on a String calls
        // equals on it, a component whose tag is null throws NullPointerException here.
        switch (component2.tag) {
            case "Compare": {
                ActionRequest request = null;
                // When the parent is not a ScopeNode, request stays null, but a ToggleNode is
                // still created and returned.
                if (elementBase instanceof ScopeNode) {
                    String expression = component2.getAttribute("expression").getValue();
                    // This looks up a request registered earlier by an Expression under the same
                    // name. If that has not happened yet, the toggle gets null.
                    request = (ActionRequest) ((ScopeNode) elementBase).requests.get(expression);
                }
                // The ToggleNode gets the same sceneContext.scope that an Expression passes to its
                // ActionRequest. The looked-up request and the toggle therefore share one scope.
                elementBase2 = new ToggleNode(elementBase, request, sceneContext.scope);
                // Depth is copied when the node is created, so it records sceneContext.depth as it
                // stands when this tag is reached. Later changes to the context do not reach the
                // node.
                elementBase2.depth = sceneContext.depth;
                return elementBase2;
            }
            case "Default":
                // A DefaultNode takes only its parent; unlike a ToggleNode, it gets no request and
                // no scope.
                elementBase2 = new DefaultNode(elementBase);
                elementBase2.depth = sceneContext.depth;
                return elementBase2;
            case "Expression": {
                if (elementBase instanceof ScopeNode) {
                    ScopeNode scopeNode = (ScopeNode) elementBase;
                    // Only the first text child is used as the expression. Without one, nothing is
                    // registered under the name.
                    ArrayList textNodes = j9.a_2.y(component2);
                    String expression;
                    if (textNodes.size() > 0) {
                        expression = ((TextNode) textNodes.get(0)).text;
                    } else {
                        expression = null;
                    }
                    // An Expression with no text child, or whose first TextNode holds null text,
                    // leaves the table unchanged. In that case the "name" attribute is never read.
                    if (expression != null) {
                        // The third constructor argument is always null on this path. Every
                        // registered request therefore differs only in its expression text and
                        // scope.
                        ActionRequest request = new ActionRequest(expression, sceneContext.scope, null);
                        String name = component2.getAttribute("name").getValue();
                        // The name comes from the "name" attribute, and a Compare finds the
                        // request by passing that same string as its "expression" attribute. For
                        // example, an Expression named "a" is found by a Compare whose expression
                        // is "a".
                        scopeNode.requests.put(name, request);
                    }
                }
                return null;
            }
            case "Condition":
                // Expression and Compare tags can see a requests table only when the parent they
                // are given is a ScopeNode like the one built here.
                elementBase2 = new ScopeNode(elementBase);
                elementBase2.depth = sceneContext.depth;
                return elementBase2;
            case "Expressions":
                // Children are handled with the same parent, so their Expressions register into
                // that parent scope.
                for (Component2 child : (ArrayList<Component2>) component2.children) {
                    n(sceneContext, child, elementBase);
                }
                return null;
            default:
                // Unknown tags return null, just as the registration-only tags do, so a caller
                // cannot tell them apart by the result.
                return null;
        }
    }
}
