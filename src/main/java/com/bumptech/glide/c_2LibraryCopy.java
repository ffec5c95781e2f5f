/*
 * Places widgets along anchor dependency graphs and loads animatable values through a decoder. The
 * solveHorizontal and solveVertical methods start from a widget whose anchors have positions, walk
 * the dependents of each resolved anchor, and place each owning widget in one of three ways: by a
 * single connection plus margin, by centring between two resolved targets, or by a relative layout
 * for match-constraint sizes. Each placement calls back into the solver for the owner, so
 * positions spread outward through the graph by recursion. canResolveDirectly decides which
 * widgets may be measured on the way. assignGroup separately gathers widgets and their anchors
 * into WidgetGroup lists per orientation, where 0 is horizontal and 1 is vertical.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.appcompat.content.res.AppCompatResources;
import app.analytics.DepthMode;
import androidx.core.math.MathUtils;
import clock.util.ClockUtils;
import app.component.ServiceFactory;
import analytics.AnalyticsConfig;
import widget.LockWidgetRepository;
import velmeria.SettingData;
import velmeria.SubHomeSettingData;
import util.StringUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.airbnb.lottie.utils.Utils;
import dalvik.system.PathClassLoader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import analyzer.AppResourceRef;
import analyzer.Measurer;
import analyzer.WidgetGroup;
import animatable.RotationAnimatable;
import animatable.RotationMode;
import composition.Options;
import model.AnimatableValue;
import parser.Cropping;
import parser.Decoder;
import parser.Interpolation;
import parser.Scaling;
import reader.DecodeException;
import reader.SourceFile;
import reader.SourceStream;
import widgets.Anchor;
import widgets.AnchorType;
import widgets.Guideline;
import widgets.Helper;
import widgets.HelperWidget;
import widgets.SizeMode;
import widgets.Widget;

// Copy of library internals merged into c_2; moved here unchanged (no app code calls it).
public abstract class c_2LibraryCopy {
   public static final AppResourceRef resourceRef = new AppResourceRef();

   /**
    * Decodes with scale 1.0, RotationMode.DEFAULT and a false flag, and tags the
    * RotationAnimatable with 0; the sibling loaders differ only in these arguments and tags (2 and
    * 3).
    */
   public static RotationAnimatable loadRotation(SourceStream stream, Options options) throws DecodeException {
      return new RotationAnimatable(Decoder.decode(stream, options, 1.0F, RotationMode.DEFAULT, false), 0);
   }

   /**
    * When scaled is true, decoded values are multiplied by the factor from Utils.dpScale();
    * otherwise they pass through at 1.0.
    */
   public static AnimatableValue loadAnimatableValue(SourceFile source, Options options, boolean scaled) throws DecodeException {
      float scale;
      if (scaled) {
         scale = Utils.dpScale();
      } else {
         scale = 1.0F;
      }

      return new AnimatableValue(Decoder.decode(source, options, scale, Interpolation.LINEAR, false));
   }

   public static RotationAnimatable loadRotationNoScale(SourceStream stream, Options options) throws DecodeException {
      return new RotationAnimatable(Decoder.decode(stream, options, 1.0F, Scaling.CENTER, false), 2);
   }

   /**
    * This is the only loader that both applies Utils.dpScale() and passes true as the final decode
    * flag.
    */
   public static RotationAnimatable loadRotationScaled(SourceStream stream, Options options) throws DecodeException {
      return new RotationAnimatable(Decoder.decode(stream, options, Utils.dpScale(), Cropping.CROP, true), 3);
   }

   /**
    * When both targets sit at the same position, margins are ignored and the widget is centred
    * with bias 0.5. Example: targets at 0 and 200, margins 10 and 10, width 80, bias 0.5 gives
    * start 10 and end 190. The slack is 190-10-80=100, so position=(int)(50+0.5)+10=60 and the
    * bounds are 60..140. When start > end, the slack is measured the other way and the second
    * bound is position-width.
    */
   public static void centerHorizontally(Widget widget, Measurer measurer, boolean rtl) {
      float bias = widget.horizontalBias;
      Anchor left = widget.leftAnchor;
      int start = left.target.getPosition();
      Anchor right = widget.rightAnchor;
      int end = right.target.getPosition();
      int startWithMargin = left.getMargin() + start;
      int endWithMargin = end - right.getMargin();
      if (start == end) {
         bias = 0.5F;
      } else {
         start = startWithMargin;
         end = endWithMargin;
      }

      int width = widget.getWidth();
      // Adding 0.5 before the int cast rounds the biased offset to the nearest pixel for
      // non-negative slack.
      int position = (int)(bias * (float)(start > end ? start - end - width : end - start - width) + 0.5F) + start;
      widget.setHorizontalBounds(position, start > end ? position - width : position + width);
      solveHorizontal(widget, measurer, rtl);
   }

   /**
    * This runs only when the margin-adjusted span is non-negative; otherwise the child is left
    * unplaced. Match type 0 fills the span, and match type 2 takes horizontalBias times half the
    * reference width. The result is clamped to minWidth, and to maxWidth only when maxWidth is
    * positive. Example: start 10, end 190, match type 0 gives width 180, so the slack is 0 and the
    * bounds are 10..190.
    */
   public static void layoutHorizontalRelative(Widget widget, Measurer measurer, Widget child, boolean rtl) {
      float bias = child.horizontalBias;
      Anchor left = child.leftAnchor;
      int leftTarget = left.target.getPosition();
      int start = left.getMargin() + leftTarget;
      Anchor right = child.rightAnchor;
      int end = right.target.getPosition() - right.getMargin();
      if (end >= start) {
         int width = child.getWidth();
         // For a child whose visibility is 8, the current width is kept without recomputing or
         // clamping.
         if (child.visibility != 8) {
            int matchType = child.horizontalMatchType;
            if (matchType == 2) {
               // A Guideline is its own reference width; any other widget uses its parent's width.
               // Example: bias 0.5 with a parent width of 400 gives 100.
               int parentWidth = (!(widget instanceof Guideline) ? widget.parent : widget).getWidth();
               width = (int)(child.horizontalBias * 0.5F * (float)parentWidth);
            } else if (matchType == 0) {
               width = end - start;
            }

            width = Math.max(child.minWidth, width);
            int maxWidth = child.maxWidth;
            if (maxWidth > 0) {
               width = Math.min(maxWidth, width);
            }
         }

         int position = start + (int)(bias * (float)(end - start - width) + 0.5F);
         child.setHorizontalBounds(position, width + position);
         solveHorizontal(child, measurer, rtl);
      }
   }

   /**
    * Follows the same rules as centerHorizontally, except that when start > end the offset is
    * subtracted, so the top lies above start and the bottom is top minus height. Example: targets
    * 100 and 300, margins 0, height 50, bias 0.5 gives offset (int)(75+0.5)=75 and bounds
    * 175..225.
    */
   public static void centerVertically(Widget widget, Measurer measurer) {
      float bias = widget.verticalBias;
      Anchor top = widget.topAnchor;
      int start = top.target.getPosition();
      Anchor bottom = widget.bottomAnchor;
      int end = bottom.target.getPosition();
      int startWithMargin = top.getMargin() + start;
      int endWithMargin = end - bottom.getMargin();
      if (start == end) {
         bias = 0.5F;
      } else {
         start = startWithMargin;
         end = endWithMargin;
      }

      int height = widget.getHeight();
      int offset = (int)(bias * (float)(start > end ? start - end - height : end - start - height) + 0.5F);
      int newTop = start + offset;
      int newBottom = newTop + height;
      if (start > end) {
         newTop = start - offset;
         newBottom = newTop - height;
      }

      widget.setVerticalBounds(newTop, newBottom);
      solveVertical(widget, measurer);
   }

   /**
    * Vertical counterpart of layoutHorizontalRelative. Here match type 2 multiplies verticalBias
    * by half the reference height.
    */
   public static void layoutVerticalRelative(Widget widget, Measurer measurer, Widget child) {
      float bias = child.verticalBias;
      Anchor top = child.topAnchor;
      int topTarget = top.target.getPosition();
      int start = top.getMargin() + topTarget;
      Anchor bottom = child.bottomAnchor;
      int end = bottom.target.getPosition() - bottom.getMargin();
      if (end >= start) {
         int height = child.getHeight();
         if (child.visibility != 8) {
            int matchType = child.verticalMatchType;
            if (matchType == 2) {
               height = (int)(bias * 0.5F * (float)(!(widget instanceof Guideline) ? widget.parent : widget).getHeight());
            } else if (matchType == 0) {
               height = end - start;
            }

            height = Math.max(child.minHeight, height);
            int maxHeight = child.maxHeight;
            if (maxHeight > 0) {
               height = Math.min(maxHeight, height);
            }
         }

         int position = start + (int)(bias * (float)(end - start - height) + 0.5F);
         child.setVerticalBounds(position, height + position);
         solveVertical(child, measurer);
      }
   }

   /**
    * An axis counts when its mode is FIXED or WRAP_CONTENT, or MATCH_PARENT inside a parent that
    * is not WRAP_CONTENT. The result is true when either axis counts. Example: horizontal
    * MATCH_PARENT under a WRAP_CONTENT parent, with vertical MATCH_CONSTRAINT, returns false.
    */
   public static boolean hasFixedOrWrapDimension(SizeMode parentHorizontal, SizeMode parentVertical, SizeMode horizontal, SizeMode vertical) {
      boolean horizontalFixed;
      boolean verticalFixed;
      boolean horizontalResult;
      boolean verticalResult;
      if (horizontal != SizeMode.FIXED && horizontal != SizeMode.WRAP_CONTENT && (horizontal != SizeMode.MATCH_PARENT || parentHorizontal == SizeMode.WRAP_CONTENT)) {
         horizontalFixed = false;
      } else {
         horizontalFixed = true;
      }

      if (vertical != SizeMode.FIXED && vertical != SizeMode.WRAP_CONTENT && (vertical != SizeMode.MATCH_PARENT || parentVertical == SizeMode.WRAP_CONTENT)) {
         verticalFixed = false;
      } else {
         verticalFixed = true;
      }

      if (horizontalFixed) {
         horizontalResult = true;
      } else {
         horizontalResult = false;
      }

      if (verticalFixed) {
         verticalResult = true;
      } else {
         verticalResult = false;
      }

      if (!horizontalResult && !verticalResult) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Vertical pass. Measuring first makes getHeight current before the widget's own dependents are
    * placed. Guidelines are never measured here.
    */
   public static void solveVertical(Widget widget, Measurer measurer) {
      if (!(widget instanceof Guideline) && widget.isMeasurable() && canResolveDirectly(widget)) {
         Guideline.measureWidget(widget, measurer, new AppResourceRef());
      }

      Anchor top = widget.getAnchor(AnchorType.TOP);
      Anchor bottom = widget.getAnchor(AnchorType.BOTTOM);
      // Both positions are read once, before the loops, and every dependent is placed from these
      // same values.
      int topPosition = top.getPosition();
      int bottomPosition = bottom.getPosition();
      HashSet topDependents = top.dependents;
      // Dependents of the top anchor are visited only once that anchor is resolved.
      if (topDependents != null && top.resolved) {
         for (Anchor dependent : (HashSet<Anchor>) topDependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            SizeMode behavior = owner.dimensionBehaviors[1];
            SizeMode matchConstraint = SizeMode.MATCH_CONSTRAINT;
            Anchor ownerTop = owner.topAnchor;
            Anchor ownerBottom = owner.bottomAnchor;
            // A match-constraint owner whose size cannot be resolved directly gets a relative
            // layout only under all of these conditions: non-negative min and max, visibility 8 or
            // (match type 0 and no ratio), not chain-blocked, and the target of its opposite
            // anchor already resolved. It never falls through to the fixed-size cases below.
            if (behavior == matchConstraint && !resolvable) {
               if (behavior == matchConstraint && owner.maxHeight >= 0 && owner.minHeight >= 0 && (owner.visibility == 8 || owner.verticalMatchType == 0 && owner.dimensionRatio == 0.0F) && !owner.isVerticalChainBlocked()) {
                  Anchor target;
                  boolean oppositeResolved;
                  // oppositeResolved checks the owner's other anchor: the bottom's target when
                  // this dependent is the owner's top, and the top's target when it is the owner's
                  // bottom.
                  if (dependent != ownerTop || (target = ownerBottom.target) == null || !target.resolved) {
                     if (dependent == ownerBottom) {
                        Anchor topTarget = ownerTop.target;
                        oppositeResolved = topTarget != null && topTarget.resolved;
                     } else {
                        oppositeResolved = false;
                     }
                  } else {
                     oppositeResolved = true;
                  }

                  if (oppositeResolved && !owner.isVerticalChainBlocked()) {
                     layoutVerticalRelative(widget, measurer, owner);
                  }
               }
               continue;
            }

            // Measurable owners are skipped here, after any measurement done above.
            if (owner.isMeasurable()) {
               continue;
            }

            // Only the owner's top is connected, so it hangs below this widget's top position.
            // Example: position 100, margin 8, height 40 gives 108..148.
            if (dependent == ownerTop && ownerBottom.target == null) {
               int start = ownerTop.getMargin() + topPosition;
               owner.setVerticalBounds(start, owner.getHeight() + start);
            } else {
               // With both sides connected, the owner is centred only when its top is the
               // dependent and the bottom's target is already resolved. Otherwise it waits until
               // its other side is solved.
               if (dependent != ownerBottom || ownerTop.target != null) {
                  if (dependent == ownerTop) {
                     Anchor target = ownerBottom.target;
                     if (target != null && target.resolved) {
                        centerVertically(owner, measurer);
                     }
                  }
                  continue;
               }

               // Only the owner's bottom is connected. Example: position 100, margin 8, height 40
               // gives bounds 52..92.
               int end = topPosition - ownerBottom.getMargin();
               owner.setVerticalBounds(end - owner.getHeight(), end);
            }

            // Recursion here spreads the new position to the owner's own dependents.
            solveVertical(owner, measurer);
         }
      }

      // For a Helper the pass stops after its top dependents.
      if (widget instanceof Helper) {
         return;
      }

      // Bottom dependents go through the same cases, except that oppositeResolved is computed
      // first. Centring is then gated on it together with the chain check.
      HashSet bottomDependents = bottom.dependents;
      if (bottomDependents != null && bottom.resolved) {
         for (Anchor dependent : (HashSet<Anchor>) bottomDependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            Anchor ownerTop = owner.topAnchor;
            Anchor ownerBottom = owner.bottomAnchor;
            Anchor target;
            boolean oppositeResolved;
            if (dependent != ownerTop || (target = ownerBottom.target) == null || !target.resolved) {
               if (dependent == ownerBottom) {
                  Anchor topTarget = ownerTop.target;
                  oppositeResolved = topTarget != null && topTarget.resolved;
               } else {
                  oppositeResolved = false;
               }
            } else {
               oppositeResolved = true;
            }

            SizeMode behavior = owner.dimensionBehaviors[1];
            SizeMode matchConstraint = SizeMode.MATCH_CONSTRAINT;
            if (behavior == matchConstraint && !resolvable) {
               if (behavior == matchConstraint && owner.maxHeight >= 0 && owner.minHeight >= 0 && (owner.visibility == 8 || owner.verticalMatchType == 0 && owner.dimensionRatio == 0.0F) && !owner.isVerticalChainBlocked() && oppositeResolved && !owner.isVerticalChainBlocked()) {
                  layoutVerticalRelative(widget, measurer, owner);
               }
               continue;
            }

            if (owner.isMeasurable()) {
               continue;
            }

            if (dependent == ownerTop && ownerBottom.target == null) {
               int start = ownerTop.getMargin() + bottomPosition;
               owner.setVerticalBounds(start, owner.getHeight() + start);
            } else {
               if (dependent != ownerBottom || ownerTop.target != null) {
                  if (oppositeResolved && !owner.isVerticalChainBlocked()) {
                     centerVertically(owner, measurer);
                  }
                  continue;
               }

               int end = bottomPosition - ownerBottom.getMargin();
               owner.setVerticalBounds(end - owner.getHeight(), end);
            }

            solveVertical(owner, measurer);
         }
      }

      // Each owner attached by its baseline gets its top and bottom from the baseline position.
      // Example: baseline 300, baselineFromTop 20, baselineHeight 50 gives top 280 and bottom 330.
      // All three anchors are resolved and the owner is marked resolved. The recursion runs even
      // when hasBaseline is false.
      Anchor baseline = widget.getAnchor(AnchorType.BASELINE);
      if (baseline.dependents != null && baseline.resolved) {
         int baselinePosition = baseline.getPosition();
         for (Anchor dependent : (HashSet<Anchor>) baseline.dependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            // This skips owners that cannot be placed here: match-constraint owners without a
            // directly resolvable size, and measurable ones.
            if (owner.dimensionBehaviors[1] == SizeMode.MATCH_CONSTRAINT && !resolvable || owner.isMeasurable()) {
               continue;
            }

            Anchor ownerBaseline = owner.baselineAnchor;
            if (dependent == ownerBaseline) {
               if (owner.hasBaseline) {
                  int newTop = baselinePosition - owner.baselineFromTop;
                  int newBottom = owner.baselineHeight + newTop;
                  owner.baselineTop = newTop;
                  owner.topAnchor.setResolvedPosition(newTop);
                  owner.bottomAnchor.setResolvedPosition(newBottom);
                  ownerBaseline.setResolvedPosition(baselinePosition);
                  owner.resolved = true;
               }

               solveVertical(owner, measurer);
            }
         }
      }
   }

   /**
    * An axis is resolvable when its mode is FIXED or WRAP_CONTENT, or MATCH_CONSTRAINT with match
    * type 0, no ratio and isDimensionConstrained true, or when the widget reports that axis as
    * fixed. The result is true when both axes are resolvable, or when a positive ratio exists and
    * either one is.
    */
   public static boolean canResolveDirectly(Widget widget) {
      SizeMode[] behaviors = widget.dimensionBehaviors;
      boolean result = false;
      SizeMode horizontal = behaviors[0];
      SizeMode vertical = behaviors[1];
      Widget parentWidget = widget.parent;
      Widget container;
      if (parentWidget != null) {
         // A non-null parent must be a Guideline, or this cast throws ClassCastException.
         container = (Guideline)parentWidget;
      } else {
         container = null;
      }

      if (container != null) {
         SizeMode parentHorizontal = container.dimensionBehaviors[0];
         SizeMode fixedMode = SizeMode.FIXED;
      }

      if (container != null) {
         SizeMode parentVertical = container.dimensionBehaviors[1];
         SizeMode fixedMode = SizeMode.FIXED;
      }

      SizeMode fixed = SizeMode.FIXED;
      boolean horizontalResolvable;
      if (horizontal != fixed && horizontal != SizeMode.WRAP_CONTENT
            && (horizontal != SizeMode.MATCH_CONSTRAINT || widget.horizontalMatchType != 0 || widget.dimensionRatio != 0.0F || !widget.isDimensionConstrained(0)) && !widget.isHorizontalFixed()) {
         horizontalResolvable = false;
      } else {
         horizontalResolvable = true;
      }

      boolean verticalResolvable;
      if (vertical != fixed && vertical != SizeMode.WRAP_CONTENT
            && (vertical != SizeMode.MATCH_CONSTRAINT || widget.verticalMatchType != 0 || widget.dimensionRatio != 0.0F || !widget.isDimensionConstrained(1)) && !widget.isVerticalFixed()) {
         verticalResolvable = false;
      } else {
         verticalResolvable = true;
      }

      if (widget.dimensionRatio > 0.0F && (horizontalResolvable || verticalResolvable)) {
         return true;
      }

      return horizontalResolvable && verticalResolvable ? true : result;
   }

   /**
    * orientation 0 reads and writes horizontalGroup, and any other value uses verticalGroup. If
    * the widget already carries the id of the passed group, that group is returned unchanged. If
    * it carries another id that is found in groups, the passed group's members are moved into the
    * found group and the passed group is dropped from the list. Either way, the result is the
    * group the widget ends up in.
    */
   public static WidgetGroup assignGroup(Widget widget, int orientation, ArrayList<WidgetGroup> groups, WidgetGroup group) {
      int groupId;
      if (orientation == 0) {
         groupId = widget.horizontalGroup;
      } else {
         groupId = widget.verticalGroup;
      }

      int zero = 0;
      if (groupId != -1 && (group == null || groupId != group.id)) {
         for (int index = 0; index < groups.size(); index++) {
            WidgetGroup candidate = groups.get(index);
            if (candidate.id == groupId) {
               if (group != null) {
                  group.moveTo(orientation, candidate);
                  groups.remove(group);
               }
               group = candidate;
               break;
            }
         }
      } else if (groupId != -1) {
         return group;
      }

      // With no group yet, a HelperWidget reuses the group of its first child that has an id for
      // this orientation. Otherwise a new WidgetGroup is created. The new group is then appended
      // to groups.
      if (group == null) {
         if (widget instanceof HelperWidget) {
            HelperWidget helperWidget = (HelperWidget) widget;
            int index = 0;
            int childGroupId;
            while (true) {
               if (index >= helperWidget.widgetCount) {
                  // The value -1 marks that no child has a group for this orientation.
                  childGroupId = -1;
                  break;
               }
               Widget child = helperWidget.widgets[index];
               if (orientation == 0) {
                  childGroupId = child.horizontalGroup;
                  if (childGroupId != -1) {
                     break;
                  }
               }
               if (orientation == 1) {
                  childGroupId = child.verticalGroup;
                  if (childGroupId != -1) {
                     break;
                  }
               }
               index++;
            }

            if (childGroupId != -1) {
               for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                  WidgetGroup candidate = groups.get(groupIndex);
                  if (candidate.id == childGroupId) {
                     group = candidate;
                     break;
                  }
               }
            }
         }

         if (group == null) {
            group = new WidgetGroup(orientation);
         }
         groups.add(group);
      }

      ArrayList members = group.widgets;
      boolean added;
      // Only a first-time add sets the widget's id and walks its anchors, so repeat calls for a
      // member do no further work.
      if (members.contains(widget)) {
         added = false;
      } else {
         members.add(widget);
         added = true;
      }

      if (added) {
         if (widget instanceof Helper) {
            Helper helper = (Helper) widget;
            // A Helper's own anchor is added under orientation 1 when the helper's orientation is
            // 0, and under 0 otherwise.
            helper.anchor.addToGroup(helper.orientation == 0 ? 1 : zero, group, groups);
         }

         int id = group.id;
         Anchor lastAnchor;
         if (orientation == 0) {
            widget.horizontalGroup = id;
            widget.leftAnchor.addToGroup(orientation, group, groups);
            lastAnchor = widget.rightAnchor;
         } else {
            widget.verticalGroup = id;
            widget.topAnchor.addToGroup(orientation, group, groups);
            // The baseline anchor joins only vertical groups.
            widget.baselineAnchor.addToGroup(orientation, group, groups);
            lastAnchor = widget.bottomAnchor;
         }

         lastAnchor.addToGroup(orientation, group, groups);
         widget.centerAnchor.addToGroup(orientation, group, groups);
      }

      return group;
   }

   /**
    * Horizontal counterpart of solveVertical, passing rtl through to every centring and recursive
    * call. Here centring from the left side also requires that the owner is not horizontally
    * chain-blocked.
    */
   public static void solveHorizontal(Widget widget, Measurer measurer, boolean rtl) {
      if (!(widget instanceof Guideline) && widget.isMeasurable() && canResolveDirectly(widget)) {
         Guideline.measureWidget(widget, measurer, new AppResourceRef());
      }

      Anchor left = widget.getAnchor(AnchorType.LEFT);
      Anchor right = widget.getAnchor(AnchorType.RIGHT);
      int leftPosition = left.getPosition();
      int rightPosition = right.getPosition();
      HashSet leftDependents = left.dependents;
      if (leftDependents != null && left.resolved) {
         for (Anchor dependent : (HashSet<Anchor>) leftDependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            SizeMode behavior = owner.dimensionBehaviors[0];
            SizeMode matchConstraint = SizeMode.MATCH_CONSTRAINT;
            Anchor ownerLeft = owner.leftAnchor;
            Anchor ownerRight = owner.rightAnchor;
            if (behavior == matchConstraint && !resolvable) {
               if (behavior == matchConstraint && owner.maxWidth >= 0 && owner.minWidth >= 0 && (owner.visibility == 8 || owner.horizontalMatchType == 0 && owner.dimensionRatio == 0.0F) && !owner.isHorizontalChainBlocked()) {
                  Anchor target;
                  boolean oppositeResolved;
                  if (dependent != ownerLeft || (target = ownerRight.target) == null || !target.resolved) {
                     if (dependent == ownerRight) {
                        Anchor leftTarget = ownerLeft.target;
                        oppositeResolved = leftTarget != null && leftTarget.resolved;
                     } else {
                        oppositeResolved = false;
                     }
                  } else {
                     oppositeResolved = true;
                  }

                  if (oppositeResolved && !owner.isHorizontalChainBlocked()) {
                     layoutHorizontalRelative(widget, measurer, owner, rtl);
                  }
               }
               continue;
            }

            if (owner.isMeasurable()) {
               continue;
            }

            // Only the owner's left is connected. Example: position 100, margin 8, width 40 gives
            // 108..148.
            if (dependent == ownerLeft && ownerRight.target == null) {
               int start = ownerLeft.getMargin() + leftPosition;
               owner.setHorizontalBounds(start, owner.getWidth() + start);
            } else {
               if (dependent != ownerRight || ownerLeft.target != null) {
                  if (dependent == ownerLeft) {
                     Anchor target = ownerRight.target;
                     if (target != null && target.resolved && !owner.isHorizontalChainBlocked()) {
                        centerHorizontally(owner, measurer, rtl);
                     }
                  }
                  continue;
               }

               // Only the owner's right is connected to this left anchor, so its right edge sits
               // at position minus margin.
               int end = leftPosition - ownerRight.getMargin();
               owner.setHorizontalBounds(end - owner.getWidth(), end);
            }

            solveHorizontal(owner, measurer, rtl);
         }
      }

      // For a Helper the pass stops after its left dependents.
      if (widget instanceof Helper) {
         return;
      }

      HashSet rightDependents = right.dependents;
      if (rightDependents != null && right.resolved) {
         for (Anchor dependent : (HashSet<Anchor>) rightDependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            Anchor ownerLeft = owner.leftAnchor;
            Anchor ownerRight = owner.rightAnchor;
            Anchor target;
            boolean oppositeResolved;
            if (dependent != ownerLeft || (target = ownerRight.target) == null || !target.resolved) {
               if (dependent == ownerRight) {
                  Anchor leftTarget = ownerLeft.target;
                  oppositeResolved = leftTarget != null && leftTarget.resolved;
               } else {
                  oppositeResolved = false;
               }
            } else {
               oppositeResolved = true;
            }

            SizeMode behavior = owner.dimensionBehaviors[0];
            SizeMode matchConstraint = SizeMode.MATCH_CONSTRAINT;
            if (behavior == matchConstraint && !resolvable) {
               if (behavior == matchConstraint && owner.maxWidth >= 0 && owner.minWidth >= 0 && (owner.visibility == 8 || owner.horizontalMatchType == 0 && owner.dimensionRatio == 0.0F) && !owner.isHorizontalChainBlocked() && oppositeResolved && !owner.isHorizontalChainBlocked()) {
                  layoutHorizontalRelative(widget, measurer, owner, rtl);
               }
               continue;
            }

            if (owner.isMeasurable()) {
               continue;
            }

            // The owner's left is attached to this widget's right edge, keeping the owner's
            // current width.
            if (dependent == ownerLeft && ownerRight.target == null) {
               int start = ownerLeft.getMargin() + rightPosition;
               owner.setHorizontalBounds(start, owner.getWidth() + start);
            } else {
               if (dependent != ownerRight || ownerLeft.target != null) {
                  if (oppositeResolved && !owner.isHorizontalChainBlocked()) {
                     centerHorizontally(owner, measurer, rtl);
                  }
                  continue;
               }

               // The owner's right is attached to this right edge, with its left edge at end minus
               // width.
               int end = rightPosition - ownerRight.getMargin();
               owner.setHorizontalBounds(end - owner.getWidth(), end);
            }

            solveHorizontal(owner, measurer, rtl);
         }
      }
   }
}
