/*
 * A single Predicate class whose index, fixed at construction, chooses which test runs on each
 * value. Most indices cast the value to one type and defer to a static helper or an isEnabled()
 * call, so a value of another type throws ClassCastException. Indices 0, 1 and 25 only check that
 * the value is non-null. The Node and ElementBase branches call a method on the value, so they
 * throw NullPointerException on null.
 */
package com.samsung.android.app.welvavik.utils;

import watchface.ElementBase;


import com.android.systemui.plugins.keyguardstatusview.PluginClockProvider;
import com.samsung.android.clockpack.plugins.clock.IWeatherManager;
import com.samsung.watchface.WatchFaceDocument;
import com.samsung.watchface.WatchFaceDocumentExtendForAmbientStyle;
import com.samsung.watchface.controller.AccessibilityManager;
import com.samsung.watchface.controller.ConfigurationManager;
import com.samsung.watchface.data.condition.Expression;
import com.samsung.watchface.data.condition.Token.Token;
import com.samsung.watchface.parser.DataSourceTag;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.parser.TagUtil;
import com.samsung.watchface.utils.StringUtil;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.RootNode;
import com.samsung.watchface.view.text.textproperty.TextElement;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
   public final int index;

   public FilterPredicate(int index) {
      this.index = index;
   }

   @Override
   public boolean test(Object value) {
      // Example: new FilterPredicate(13).test(tag) casts tag to Tag and returns
      // TagUtil.isChildrenTag(tag), and that instance applies the same test to every value.
      switch (this.index) {
         case 0:
            // Casting null succeeds, so a null callback returns false instead of throwing.
            return Objects.nonNull((PluginClockProvider.ClockCallback) value);
         case 1: {
            IWeatherManager.Listener listener = (IWeatherManager.Listener) value;
            return Objects.nonNull(listener);
         }
         case 2:
            return WatchFaceDocument.isDataSourceTag((DataSourceTag) value);
         case 3:
            return WatchFaceDocumentExtendForAmbientStyle.isImageTag((Tag) value);
         case 4:
            return AccessibilityManager.filterEntry((Map.Entry) value);
         case 5:
            return ConfigurationManager.isTransitionNode((Node) value);
         // These ten indices share one test: the value must be a Node, and its isEnabled() result
         // is returned.
         case 6:
         case 10:
         case 16:
         case 17:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
            boolean isEnabled = ((Node) value).isEnabled();
            return isEnabled;
         case 7:
            return Expression.isBeginExpression((Token) value);
         case 8:
            return Expression.isOperand((Token) value);
         case 9:
            return Expression.isEndExpression((Token) value);
         case 11:
            return TagUtil.isConfigurationTag((Tag) value);
         case 12:
            return TagUtil.isComplicationTag((Tag) value);
         case 13:
            return TagUtil.isChildrenTag((Tag) value);
         case 14:
            return TagUtil.isColorTag((Tag) value);
         case 15:
            // Index 15 expects a String. The cast accepts null, so the result then rests on
            // StringUtil.isNotEmpty.
            boolean check = StringUtil.isNotEmpty((String) value);
            return check;
         case 18:
            boolean allowCreate = RootNode.isValidNode((Node) value);
            return allowCreate;
         case 25:
            return Objects.nonNull((TextElement) value);
         // Cases 26 and 27, and every unlisted index (negative values and values above 27
         // included), test ElementBase.isEnabled().
         case 26:
            return ((ElementBase) value).isEnabled();
         case 27:
            return ((ElementBase) value).isEnabled();
         default:
            return ((ElementBase) value).isEnabled();
      }
   }
}
