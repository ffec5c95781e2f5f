/*
 * Static helpers grouped on one abstract class. The first walks each widget chain of a container
 * in two passes: it caches the chain's visible ends, match-constraint members and weights on the
 * chain, then hands begin and end anchor relations to the system object. Another gives every view
 * in a tree a pooling listener holder, another asks image header parsers in turn for an
 * orientation, and the last two keep a bounded free list of AlphaWidget objects. The only static
 * fields the methods change are widgetPool and widgetPoolBytes; they move together, only inside
 * recycle and obtain, under the ClockUtils.class lock.
 */
package clock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import com.bumptech.glide.load.ImageHeaderParser;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.app.welvavik.utils.LocalHolidayProvider;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.tss21.calenarlib.CalendarConverter;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.UriConstants;
import app.component.ServiceFactory;
import dates.Date;
import errors.CalendarConversionException;
import calendar.HijriCalendarManager;
import calendar.HolidayData;
import lunar.LunarData;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import app.talrivio.CommonUtils;
import app.rx.RxActions;
import velmeria.AbstractSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;
import solar.SolarDate;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import androidx.appcompat.widget.c0_2;
import common.KotlinHelpers;
import engine.EngineHolder;
import engine.RegistryHolder;
import header.HeaderReader;
import outline.Outlines;
import pooling.PoolingListenerHolder;
import sequences.SequenceIterator;
import views.AllViewsBlock;

// Copy of library internals merged into ClockUtils; moved here unchanged (no app code calls it).
public abstract class ClockUtilsLibraryCopy {
    /**
     * Head of a singly linked free list threaded through each pooled widget's next field; recycle
     * pushes and obtain pops, both holding the ClockUtils class lock.
     */
    public static AlphaWidget widgetPool;

    /**
     * Bytes counted for the free list, 8192 per pooled widget, so it stays within 0..65536, that
     * is at most 8 widgets; it changes only under the same lock as widgetPool.
     */
    public static long widgetPoolBytes;

    /**
     * Volatile, so a holder stored by one thread is seen by reads on other threads without taking
     * a lock.
     */
    public static volatile EngineHolder engineHolder;

    public static volatile RegistryHolder registryHolder;

    public static final androidx.emoji2.text.n_2 null_parcelable = new androidx.emoji2.text.n_2(1);

    // Adds the solver constraints for every horizontal (0) or vertical chain of the container.
    public static void applyChainConstraints(v.i_2 container, u.d_2 system, ArrayList widgets, int orientation) {
        int offset;
        int chainsSize;
        v.b_2[] chainsArray;
        // Orientation 0 reads the container's first chain count and array and starts anchor pairs
        // at index 0; any other value reads the second count and array and starts at index 2, so
        // offset is a begin anchor and offset + 1 its end.
        if (orientation == 0) {
            chainsSize = container.r0;
            chainsArray = container.u0;
            offset = 0;
        } else {
            chainsSize = container.s0;
            chainsArray = container.t0;
            offset = 2;
        }
        // Each chain gets a walk that fills its cached fields, run only while chain.q is false,
        // and then constraint emission. chain.q is set after the walk, so a later call reuses the
        // cached fields.
        for (int chainIndex = 0; chainIndex < chainsSize; chainIndex++) {
            v.b_2 chain = chainsArray[chainIndex];
            boolean defined = chain.q;
            v.h_2 first = chain.a;
            if (!defined) {
                // Walks the chain once to collect its visible and match-constraint widgets.
                int chainOrientation = chain.l;
                // The walk uses the chain's own orientation, not the argument: orientation 1 gives
                // begin anchor 2 and end anchor 3.
                int anchorOffset = chainOrientation * 2;
                v.h_2 widget = first;
                v.h_2 lastVisited = widget;
                boolean done = false;
                // chain.i counts every widget visited, including those with visibility 8. Both
                // per-orientation links of each widget are cleared before being rebuilt, so links
                // from an earlier walk do not survive.
                while (!done) {
                    chain.i++;
                    widget.g0[chainOrientation] = null;
                    widget.f0[chainOrientation] = null;
                    int visibility = widget.a0;
                    v.e_2[] anchors = widget.J;
                    // A widget with visibility 8 is still counted and linked into the chain, but
                    // it can never become the first or last visible widget or join the match list.
                    if (visibility != 8) {
                        widget.h(chainOrientation);
                        v.g_2 matchConstraint = v.g_2.MATCH_CONSTRAINT;
                        anchors[anchorOffset].d();
                        int endIndex = anchorOffset + 1;
                        anchors[endIndex].d();
                        anchors[anchorOffset].d();
                        anchors[endIndex].d();
                        // chain.b keeps the first widget with visibility other than 8; chain.d is
                        // overwritten on each one, so it ends as the last.
                        if (chain.b == null) {
                            chain.b = widget;
                        }
                        chain.d = widget;
                        v.g_2 behaviour = widget.M[chainOrientation];
                        if (behaviour == matchConstraint) {
                            // Match defaults 0, 3 and 2 raise chain.j and add any positive weight
                            // to chain.k. Only defaults 0 and 3 go into chain.h, marking chain.n
                            // for a negative weight and chain.o otherwise. Example: three
                            // default-0 widgets weighing -1, 2 and 0 give j = 3, k = 2, and both n
                            // and o set.
                            int matchDefault = widget.n[chainOrientation];
                            if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
                                chain.j++;
                                float weight = widget.e0[chainOrientation];
                                if (weight > 0.0F) {
                                    chain.k += weight;
                                }
                                if (widget.a0 != 8 && behaviour == matchConstraint
                                        && (matchDefault == 0 || matchDefault == 3)) {
                                    if (weight < 0.0F) {
                                        chain.n = true;
                                    } else {
                                        chain.o = true;
                                    }
                                    if (chain.h == null) {
                                        chain.h = new ArrayList<>();
                                    }
                                    chain.h.add(widget);
                                }
                                if (chain.f == null) {
                                    chain.f = widget;
                                }
                                // Consecutive match widgets are linked through f0; chain.f ends as
                                // the first of them and chain.g as the last.
                                v.h_2 lastMatch = chain.g;
                                if (lastMatch != null) {
                                    lastMatch.f0[chainOrientation] = widget;
                                }
                                chain.g = widget;
                            }
                        }
                    }
                    // Each widget is linked to the one visited after it through g0. On the first
                    // step lastVisited equals widget, so the first widget receives no incoming
                    // link.
                    if (lastVisited != widget) {
                        lastVisited.g0[chainOrientation] = widget;
                    }
                    // The next widget counts only when this widget's end anchor targets it and
                    // that widget's begin anchor targets back at this widget; a one-sided link
                    // ends the walk there.
                    v.e_2 endTarget = anchors[anchorOffset + 1].f;
                    v.h_2 next;
                    if (endTarget != null) {
                        next = endTarget.d;
                        v.e_2 startTarget = next.J[anchorOffset].f;
                        if (startTarget == null || startTarget.d != widget) {
                            next = null;
                        }
                    } else {
                        next = null;
                    }
                    // On the final widget next is set to the widget itself, so after the loop
                    // widget holds the chain's last widget, which becomes chain.c.
                    if (next == null) {
                        next = widget;
                        done = true;
                    }
                    lastVisited = widget;
                    widget = next;
                }
                v.h_2 firstVisible = chain.b;
                if (firstVisible != null) {
                    firstVisible.J[anchorOffset].d();
                }
                v.h_2 lastVisible = chain.d;
                if (lastVisible != null) {
                    lastVisible.J[anchorOffset + 1].d();
                }
                chain.c = widget;
                // The head, whose style and bias are read later, is the last widget when the chain
                // runs in orientation 0 with chain.m set, and the first widget otherwise.
                if (chainOrientation == 0 && chain.m) {
                    chain.e = widget;
                } else {
                    chain.e = first;
                }
                // chain.p is set only when the chain held both a negative-weight and a
                // non-negative-weight match widget of default 0 or 3.
                chain.p = chain.o && chain.n;
            }
            chain.q = true;
            // A null list emits constraints for every chain; otherwise only chains whose first
            // widget is in the list do. The walk and chain.q still happen for all chains.
            if (widgets == null || widgets.contains(first)) {
                v.h_2 last = chain.c;
                v.h_2 firstVisible = chain.b;
                v.h_2 lastVisible = chain.d;
                v.h_2 head = chain.e;
                float totalWeight = chain.k;
                boolean wrapContent = container.M[orientation] == v.g_2.WRAP_CONTENT;
                boolean spread;
                boolean spreadInside;
                boolean packed;
                // The head's style field for the orientation picks the mode: 0 spread, 1 spread
                // inside, 2 packed. Any other value matches none, so only the per-widget and
                // end-side relations below are emitted.
                if (orientation == 0) {
                    int style = head.c0;
                    spread = style == 0;
                    spreadInside = style == 1;
                    packed = style == 2;
                } else {
                    int style = head.d0;
                    spread = style == 0;
                    spreadInside = style == 1;
                    packed = style == 2;
                }
                v.h_2 widget = first;
                boolean done = false;
                v.e_2[] containerAnchors = container.J;
                // The second pass follows the same mutual links from the first widget and emits
                // begin-side relations for every widget, visibility 8 included.
                while (!done) {
                    v.e_2 begin = widget.J[offset];
                    // The default strength is 1 when packed and 4 otherwise. In packed mode every
                    // widget other than the first and the first visible rises to 8.
                    int strength = packed ? 1 : 4;
                    int margin = begin.d();
                    v.g_2[] behaviours = widget.M;
                    v.g_2 behaviour = behaviours[orientation];
                    v.g_2 matchConstraint = v.g_2.MATCH_CONSTRAINT;
                    // For a default-0 match widget outside packed mode, the e call uses 5 instead
                    // of the computed strength.
                    boolean spreadOnly = behaviour == matchConstraint && widget.n[orientation] == 0;
                    v.e_2 beginTarget = begin.f;
                    // For every widget but the first, the begin margin also includes the margin of
                    // the anchor it targets.
                    if (beginTarget != null && widget != first) {
                        margin = beginTarget.d() + margin;
                    }
                    if (packed && widget != first && widget != firstVisible) {
                        strength = 8;
                    }
                    v.e_2 target = begin.f;
                    if (target != null) {
                        // The first visible widget gets strength 6 in the f call and all others
                        // get 8; the e call with the same margin follows either way.
                        if (widget == firstVisible) {
                            system.f(begin.i, target.i, margin, 6);
                        } else {
                            system.f(begin.i, target.i, margin, 8);
                        }
                        int equalityStrength = spreadOnly && !packed ? 5 : strength;
                        system.e(begin.i, begin.f.i, margin, equalityStrength);
                    }
                    v.e_2[] widgetAnchors = widget.J;
                    // When the container's behaviour on this orientation is WRAP_CONTENT, visible
                    // match widgets get f(end, begin, 0, 5), and every widget gets f(begin,
                    // container begin, 0, 8).
                    if (wrapContent) {
                        if (widget.a0 != 8 && behaviours[orientation] == matchConstraint) {
                            system.f(widgetAnchors[offset + 1].i, widgetAnchors[offset].i, 0, 5);
                        }
                        system.f(widgetAnchors[offset].i, containerAnchors[offset].i, 0, 8);
                    }
                    v.e_2 nextTarget = widgetAnchors[offset + 1].f;
                    v.h_2 next;
                    if (nextTarget != null) {
                        next = nextTarget.d;
                        v.e_2 backTarget = next.J[offset].f;
                        if (backTarget == null || backTarget.d != widget) {
                            next = null;
                        }
                    } else {
                        next = null;
                    }
                    if (next != null) {
                        widget = next;
                    } else {
                        done = true;
                    }
                }
                // The end side uses the last visible widget's end anchor, but only when the
                // chain's last widget has an end target. A default-0 match end aimed at the
                // container, outside packed mode, gets e at 5, and a packed end aimed at the
                // container gets e at 4. The g call at 6 toward the last widget's end target
                // follows in every case.
                if (lastVisible != null) {
                    v.e_2[] lastAnchors = last.J;
                    int endIndex = offset + 1;
                    if (lastAnchors[endIndex].f != null) {
                        v.e_2 end = lastVisible.J[endIndex];
                        v.e_2 endTarget;
                        if (lastVisible.M[orientation] == v.g_2.MATCH_CONSTRAINT && lastVisible.n[orientation] == 0
                                && !packed && (endTarget = end.f).d == container) {
                            system.e(end.i, endTarget.i, -end.d(), 5);
                        } else if (packed) {
                            v.e_2 packedTarget = end.f;
                            if (packedTarget.d == container) {
                                system.e(end.i, packedTarget.i, -end.d(), 4);
                            }
                        }
                        system.g(end.i, last.J[endIndex].f.i, -end.d(), 6);
                    }
                }
                // Under WRAP_CONTENT the container's end is tied to the last widget's end with
                // that anchor's margin at strength 8.
                if (wrapContent) {
                    int endIndex = offset + 1;
                    u.j_2 containerEnd = containerAnchors[endIndex].i;
                    v.e_2 lastEnd = last.J[endIndex];
                    system.f(containerEnd, lastEnd.i, lastEnd.d(), 8);
                }
                // Weight rows are built only when chain.h holds at least two widgets.
                ArrayList weighted = chain.h;
                if (weighted != null) {
                    int size = weighted.size();
                    if (size > 1) {
                        // When a negative weight was seen but chain.p is not set, total weight
                        // becomes the match count. Example: two widgets weighing -1 each give
                        // totalWeight 2, and each counts as weight 1.
                        if (chain.n && !chain.p) {
                            totalWeight = chain.j;
                        }
                        v.h_2 lastMatch = null;
                        float lastWeight = 0.0F;
                        for (int index = 0; index < size; index++) {
                            v.h_2 match = (v.h_2) weighted.get(index);
                            float weight = match.e0[orientation];
                            v.e_2[] matchAnchors = match.J;
                            // With chain.p set, a negative-weight widget gets only e(end, begin,
                            // 0, 4) and is skipped, so it never becomes lastMatch.
                            if (weight < 0.0F) {
                                if (chain.p) {
                                    system.e(matchAnchors[offset + 1].i, matchAnchors[offset].i, 0, 4);
                                    continue;
                                }
                                weight = 1.0F;
                            }
                            // A zero weight pins the widget's end to its begin at strength 8 and
                            // leaves lastMatch unchanged, so the next ratio row links the widgets
                            // on either side of it.
                            if (weight == 0.0F) {
                                system.e(matchAnchors[offset + 1].i, matchAnchors[offset].i, 0, 8);
                            } else {
                                if (lastMatch != null) {
                                    // Keeps the sizes of consecutive match-constraint widgets in their weight ratio.
                                    v.e_2[] lastMatchAnchors = lastMatch.J;
                                    u.j_2 begin = lastMatchAnchors[offset].i;
                                    int endIndex = offset + 1;
                                    u.j_2 end = lastMatchAnchors[endIndex].i;
                                    u.j_2 nextBegin = matchAnchors[offset].i;
                                    u.j_2 nextEnd = matchAnchors[endIndex].i;
                                    u.c_2 row = system.m();
                                    row.b = 0.0F;
                                    if (totalWeight != 0.0F && lastWeight != weight) {
                                        if (lastWeight == 0.0F) {
                                            row.d.h(begin, 1.0F);
                                            row.d.h(end, -1.0F);
                                        } else if (weight != 0.0F) {
                                            // Example: lastWeight 1, weight 3, total 4 gives ratio
                                            // (1/4)/(3/4) ≈ 0.333, so the row is begin − end +
                                            // 0.333·nextEnd − 0.333·nextBegin.
                                            float ratio = lastWeight / totalWeight / (weight / totalWeight);
                                            row.d.h(begin, 1.0F);
                                            row.d.h(end, -1.0F);
                                            row.d.h(nextEnd, ratio);
                                            row.d.h(nextBegin, -ratio);
                                        } else {
                                            row.d.h(nextBegin, 1.0F);
                                            row.d.h(nextEnd, -1.0F);
                                        }
                                    } else {
                                        // When total weight is zero or the two weights are equal,
                                        // the row gets ±1 coefficients on both pairs.
                                        row.d.h(begin, 1.0F);
                                        row.d.h(end, -1.0F);
                                        row.d.h(nextEnd, 1.0F);
                                        row.d.h(nextBegin, -1.0F);
                                    }
                                    system.c(row);
                                }
                                lastMatch = match;
                                lastWeight = weight;
                            }
                        }
                    }
                }
                // Packed mode, or a chain with a single visible widget, gets one b call with
                // strength 7 and a bias from the head's X for orientation 0 or Y otherwise. It is
                // made only when the first widget's begin and the last widget's end both have
                // targets.
                if (firstVisible != null && (firstVisible == lastVisible || packed)) {
                    v.e_2 begin = first.J[offset];
                    v.e_2[] lastAnchors = last.J;
                    int endIndex = offset + 1;
                    v.e_2 end = lastAnchors[endIndex];
                    v.e_2 beginTarget = begin.f;
                    u.j_2 beginTargetVariable;
                    if (beginTarget != null) {
                        beginTargetVariable = beginTarget.i;
                    } else {
                        beginTargetVariable = null;
                    }
                    v.e_2 endTarget = end.f;
                    u.j_2 endTargetVariable;
                    if (endTarget != null) {
                        endTargetVariable = endTarget.i;
                    } else {
                        endTargetVariable = null;
                    }
                    v.e_2 firstBegin = firstVisible.J[offset];
                    v.e_2 lastEnd = lastVisible.J[endIndex];
                    if (beginTargetVariable != null && endTargetVariable != null) {
                        float bias = orientation == 0 ? head.X : head.Y;
                        int beginMargin = firstBegin.d();
                        int endMargin = lastEnd.d();
                        system.b(firstBegin.i, beginTargetVariable, beginMargin, bias, endTargetVariable, lastEnd.i,
                                endMargin, 7);
                    }
                } else if (spread && firstVisible != null) {
                    // fixedEquality holds when at least one match widget exists and every widget
                    // visited was one, as in three widgets with i = 3 and j = 3; the b calls then
                    // use 8 instead of 5.
                    int matchCount = chain.j;
                    boolean fixedEquality = matchCount > 0 && chain.i == matchCount;
                    v.h_2 previousVisible = firstVisible;
                    v.h_2 next;
                    for (v.h_2 current = previousVisible; current != null; current = next) {
                        // Widgets with visibility 8 are skipped to find the next visible one, so
                        // relations run between visible neighbours.
                        for (next = current.g0[orientation]; next != null && next.a0 == 8; next = next.g0[orientation]) {}
                        if (next != null || current == lastVisible) {
                            v.e_2[] currentAnchors = current.J;
                            v.e_2 beginAnchor = currentAnchors[offset];
                            u.j_2 begin = beginAnchor.i;
                            v.e_2 beginTarget = beginAnchor.f;
                            u.j_2 beginTargetVariable;
                            if (beginTarget != null) {
                                beginTargetVariable = beginTarget.i;
                            } else {
                                beginTargetVariable = null;
                            }
                            // A later widget is measured from the previous visible widget's end.
                            // The first visible widget uses the first widget's begin target, so a
                            // first widget with visibility 8 still anchors the chain's start.
                            if (previousVisible != current) {
                                beginTargetVariable = previousVisible.J[offset + 1].i;
                            } else if (current == firstVisible && previousVisible == current) {
                                v.e_2 firstTarget = first.J[offset].f;
                                if (firstTarget == null) {
                                    beginTargetVariable = null;
                                } else {
                                    beginTargetVariable = firstTarget.i;
                                }
                            }
                            int beginMargin = beginAnchor.d();
                            int endIndex = offset + 1;
                            int endMargin = currentAnchors[endIndex].d();
                            v.e_2 nextAnchor;
                            u.j_2 nextVariable;
                            if (next != null) {
                                nextAnchor = next.J[offset];
                                nextVariable = nextAnchor.i;
                            } else {
                                // The last visible widget is measured against the last widget's
                                // end target, or gets no relation when that target is missing.
                                nextAnchor = last.J[endIndex].f;
                                if (nextAnchor != null) {
                                    nextVariable = nextAnchor.i;
                                } else {
                                    nextVariable = null;
                                }
                            }
                            u.j_2 end = currentAnchors[endIndex].i;
                            if (nextAnchor != null) {
                                endMargin = nextAnchor.d() + endMargin;
                            }
                            if (previousVisible != null) {
                                beginMargin += previousVisible.J[endIndex].d();
                            }
                            // All four variables must exist. The first and last visible widgets
                            // then use only their own outer margin, replacing the sums built
                            // above.
                            if (begin != null && beginTargetVariable != null && nextVariable != null && end != null) {
                                if (current == firstVisible) {
                                    beginMargin = firstVisible.J[offset].d();
                                }
                                if (current == lastVisible) {
                                    endMargin = lastVisible.J[endIndex].d();
                                }
                                system.b(begin, beginTargetVariable, beginMargin, 0.5F, nextVariable, end, endMargin,
                                        fixedEquality ? 8 : 5);
                            }
                        }
                        if (current.a0 != 8) {
                            previousVisible = current;
                        }
                    }
                } else if (spreadInside && firstVisible != null) {
                    // fixedEquality works as in spread mode, but the fallback strength here is 4.
                    int matchCount = chain.j;
                    boolean fixedEquality = matchCount > 0 && chain.i == matchCount;
                    v.h_2 previousVisible = firstVisible;
                    v.h_2 next;
                    for (v.h_2 current = previousVisible; current != null; current = next) {
                        for (next = current.g0[orientation]; next != null && next.a0 == 8; next = next.g0[orientation]) {}
                        // Only interior visible widgets get a centred b call here; the two end
                        // widgets are pinned by the e calls after the loop.
                        if (current != firstVisible && current != lastVisible && next != null) {
                            // A widget whose next visible neighbour is the last visible one is
                            // measured against the last visible widget's begin and its own end,
                            // instead of the neighbour's begin target.
                            if (next == lastVisible) {
                                next = null;
                            }
                            v.e_2[] currentAnchors = current.J;
                            v.e_2 beginAnchor = currentAnchors[offset];
                            u.j_2 begin = beginAnchor.i;
                            v.e_2[] previousAnchors = previousVisible.J;
                            int endIndex = offset + 1;
                            u.j_2 previousEnd = previousAnchors[endIndex].i;
                            int beginMargin = beginAnchor.d();
                            int endMargin = currentAnchors[endIndex].d();
                            v.e_2 nextAnchor;
                            u.j_2 nextVariable;
                            u.j_2 end;
                            if (next != null) {
                                nextAnchor = next.J[offset];
                                nextVariable = nextAnchor.i;
                                v.e_2 nextTarget = nextAnchor.f;
                                if (nextTarget != null) {
                                    end = nextTarget.i;
                                } else {
                                    end = null;
                                }
                            } else {
                                nextAnchor = lastVisible.J[offset];
                                nextVariable = nextAnchor != null ? nextAnchor.i : null;
                                end = currentAnchors[endIndex].i;
                            }
                            int totalEndMargin = nextAnchor != null ? nextAnchor.d() + endMargin : endMargin;
                            int totalBeginMargin = previousVisible.J[endIndex].d() + beginMargin;
                            int strength = fixedEquality ? 8 : 4;
                            if (begin != null && previousEnd != null && nextVariable != null && end != null) {
                                system.b(begin, previousEnd, totalBeginMargin, 0.5F, nextVariable, end, totalEndMargin,
                                        strength);
                            }
                        }
                        if (current.a0 != 8) {
                            previousVisible = current;
                        }
                    }
                    // After the loop, the first visible widget is pinned to the first widget's
                    // begin target at 5. A chain with a single visible widget is instead centred
                    // between both outer targets when the end target exists.
                    v.e_2 begin = firstVisible.J[offset];
                    v.e_2 beginTarget = first.J[offset].f;
                    v.e_2[] lastAnchors = lastVisible.J;
                    int endIndex = offset + 1;
                    v.e_2 end = lastAnchors[endIndex];
                    v.e_2 endTarget = last.J[endIndex].f;
                    if (beginTarget != null) {
                        if (firstVisible != lastVisible) {
                            system.e(begin.i, beginTarget.i, begin.d(), 5);
                        } else if (endTarget != null) {
                            system.b(begin.i, beginTarget.i, begin.d(), 0.5F, end.i, endTarget.i, end.d(), 5);
                        }
                    }
                    if (endTarget != null && firstVisible != lastVisible) {
                        system.e(end.i, endTarget.i, -end.d(), 5);
                    }
                }
                // Spread and spread-inside chains with more than one visible widget also get a
                // centred b call at 5 over the whole chain, between the two outer targets.
                if ((spread || spreadInside) && firstVisible != null && firstVisible != lastVisible) {
                    v.e_2[] firstAnchors = firstVisible.J;
                    v.e_2 begin = firstAnchors[offset];
                    v.e_2[] lastAnchors = lastVisible.J;
                    int endIndex = offset + 1;
                    v.e_2 end = lastAnchors[endIndex];
                    v.e_2 beginTarget = begin.f;
                    u.j_2 beginTargetVariable;
                    if (beginTarget != null) {
                        beginTargetVariable = beginTarget.i;
                    } else {
                        beginTargetVariable = null;
                    }
                    v.e_2 endTarget = end.f;
                    u.j_2 endTargetVariable;
                    if (endTarget != null) {
                        endTargetVariable = endTarget.i;
                    } else {
                        endTargetVariable = null;
                    }
                    // When the last widget is not visible, the end target is taken from the last
                    // widget rather than the last visible one.
                    if (last != lastVisible) {
                        v.e_2 lastTarget = last.J[endIndex].f;
                        endTargetVariable = lastTarget != null ? lastTarget.i : null;
                    }
                    if (firstVisible == lastVisible) {
                        end = firstAnchors[endIndex];
                    }
                    if (beginTargetVariable != null && endTargetVariable != null) {
                        int beginMargin = begin.d();
                        int endMargin = lastVisible.J[endIndex].d();
                        system.b(begin.i, beginTargetVariable, beginMargin, 0.5F, endTargetVariable, end.i, endMargin, 5);
                    }
                }
            }
        }
    }

    /**
     * Each view the sequence yields is checked for a PoolingListenerHolder under the
     * pooling_container_listener_holder_tag id. A view without one gets a new holder stored there,
     * so later lookups find that same holder.
     */
    public static final void releasePoolingContainer(View view) {
        AllViewsBlock block = new AllViewsBlock(view, null);
        SequenceIterator iterator = new SequenceIterator();
        iterator.nextStep = KotlinHelpers.createContinuation(iterator, iterator, block);
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            PoolingListenerHolder holder = (PoolingListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new PoolingListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList listeners = holder.listeners;
            // Only the last registered listener is looked at; an empty list leaves the view as is
            // and the loop moves on.
            int last = listeners.size() - 1;
            if (-1 < last) {
                // No listener type can be notified here; a registered listener ends in a NullPointerException.
                Outlines.checkListener(listeners.get(last));
                throw null;
            }
        }
    }

    /**
     * A null stream returns -1, the same value as when no parser finds an orientation.
     */
    public static int getImageOrientation(ArrayPool byteArrayPool, InputStream inputStream, List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // A stream that cannot mark is wrapped in a RecyclableBufferedInputStream that takes its
        // buffers from the given pool, so a mark can be set.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // Per the InputStream.mark contract, the mark stays valid for up to 5242880 bytes (5 MiB)
        // read by the parsers.
        inputStream.mark(5242880);
        return getOrientationFromParsers(list, new c0_2(inputStream, 17, byteArrayPool));
    }

    /**
     * Parsers are asked in list order, and the first result other than -1 wins. An empty list, or
     * one where every parser returns -1, gives -1.
     */
    public static int getOrientationFromParsers(List<ImageHeaderParser> list, HeaderReader headerReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int readOrientation = headerReader.readOrientation(list.get(i));
            if (readOrientation != -1) {
                return readOrientation;
            }
        }
        return -1;
    }

    // Returns a widget to the pool, which keeps at most 64 KiB worth of 8 KiB widgets.
    public static void recycle(AlphaWidget alphaWidget) {
        // A widget still linked through next or still owned is rejected before the pool is
        // touched.
        if (alphaWidget.next != null || alphaWidget.owner != null) {
            throw new IllegalArgumentException();
        }
        // A pinned widget is dropped without being pooled or counted.
        if (alphaWidget.isPinned) {
            return;
        }
        synchronized (ClockUtils.class) {
            // The size check comes before any change. With 8 widgets pooled the total is 65536; a
            // ninth would make 73728, which exceeds the limit, so that widget is dropped.
            long poolBytes = widgetPoolBytes + 8192L;
            if (poolBytes > 65536L) {
                return;
            }
            widgetPoolBytes = poolBytes;
            // offset and length are reset before the push, so obtain hands out a widget that holds
            // no data.
            alphaWidget.next = widgetPool;
            alphaWidget.offset = 0;
            alphaWidget.length = 0;
            widgetPool = alphaWidget;
        }
    }

    /**
     * Pops the most recently recycled widget under the ClockUtils lock; an empty pool makes a new
     * AlphaWidget outside the lock.
     */
    public static AlphaWidget obtain() {
        synchronized (ClockUtils.class) {
            AlphaWidget alphaWidget = widgetPool;
            if (alphaWidget != null) {
                widgetPool = alphaWidget.next;
                // Clearing next lets the returned widget pass recycle's unlinked check later, and
                // subtracting 8192 keeps widgetPoolBytes matching the list length.
                alphaWidget.next = null;
                widgetPoolBytes -= 8192L;
                return alphaWidget;
            }
        }
        return new AlphaWidget();
    }
}
