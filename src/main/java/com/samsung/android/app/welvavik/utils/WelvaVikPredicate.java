/*
 * Packs many one-argument tests into a single Predicate class. The selector given at construction
 * picks which test runs, and test casts its argument to the type that branch expects. Selectors 0
 * and 24 check only for non-null, and 14 returns StringUtil.isNull. The Node selectors 5, 9, 15,
 * 16 and 18 through 23 all return isEnabled. Selectors 25 and up, plus any out-of-range value,
 * call isActive on a ClockFaceUtils, and the rest forward to static matchers on watch-face parser,
 * condition and view classes.
 */
package com.samsung.android.app.welvavik.utils;

import com.android.systemui.plugins.keyguardstatusview.PluginClockProvider;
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

import app.device.ClockFaceUtils;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A generic {@link Predicate} implementation that evaluates boolean conditions.
 */

public final class WelvaVikPredicate implements Predicate {
    /**
     * The caller must pass an object of the type its selector's branch casts to. Any other type
     * throws ClassCastException inside test.
     */
    public final int selector;

    public WelvaVikPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean test(Object obj) {
        switch (this.selector) {
            case 0:
                // A null callback gives false. No other property is checked.
                return Objects.nonNull((PluginClockProvider.ClockCallback) obj);
            case 1:
                return WatchFaceDocument.matchesDataSourceTag((DataSourceTag) obj);
            case 2:
                return WatchFaceDocumentExtendForAmbientStyle.matchesAmbientTag((Tag) obj);
            case 3:
                return AccessibilityManager.matchesEntry((Map.Entry) obj);
            case 4:
                return ConfigurationManager.matchesNode((Node) obj);
            case 5:
                return ((Node) obj).isEnabled();
            case 6:
                return Expression.matchesToken((Token) obj);
            case 7:
                return Expression.acceptsToken((Token) obj);
            case 8:
                return Expression.keepsToken((Token) obj);
            case 9:
                // Behaves exactly like selector 5.
                return ((Node) obj).isEnabled();
            case 10:
                return TagUtil.matchesTag((Tag) obj);
            case 11:
                return TagUtil.acceptsTag((Tag) obj);
            case 12:
                return TagUtil.keepsTag((Tag) obj);
            case 13:
                return TagUtil.selectsTag((Tag) obj);
            case 14:
                return StringUtil.isNull((String) obj);
            case 15:
                return ((Node) obj).isEnabled();
            case 16:
                return ((Node) obj).isEnabled();
            case 17:
                return RootNode.matchesNode((Node) obj);
            case 18:
                return ((Node) obj).isEnabled();
            case 19:
                return ((Node) obj).isEnabled();
            case 20:
                return ((Node) obj).isEnabled();
            case 21:
                return ((Node) obj).isEnabled();
            case 22:
                return ((Node) obj).isEnabled();
            case 23:
                return ((Node) obj).isEnabled();
            case 24:
                return Objects.nonNull((TextElement) obj);
            case 25:
                return ((ClockFaceUtils) obj).isActive();
            case 26:
                return ((ClockFaceUtils) obj).isActive();
            case 27:
                return ((ClockFaceUtils) obj).isActive();
            // The default branch covers selector 28, negatives and any larger value, so none of
            // them throws for an unknown selector. Each casts to ClockFaceUtils like selectors 25
            // to 27.
            default:
                return ((ClockFaceUtils) obj).isActive();
        }
    }
}
