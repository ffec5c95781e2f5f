/*
 * Predicate whose test is chosen by an integer kind. Most kinds cast the element to a page type
 * and keep it only when it is non-null; kind 5 keeps everything, and kind 7 keeps only
 * RemoteViewsItem entries.
 */
package com.samsung.android.app.welvavik.pages;

import java.util.Objects;
import java.util.function.Predicate;

import com.samsung.android.app.welvavik.pages.remoteview.RemoteViewsItem;

public final class PageFilter implements Predicate {
    public final int filterKind;

    public PageFilter(int kind) {
        this.filterKind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.filterKind) {
            case 0:
                return Objects.nonNull((PageItem) obj);
            case 1:
                return Objects.nonNull((WelvaVikPage) obj);
            case 2:
                return Objects.nonNull((WelvaVikPage) obj);
            case 3:
                return Objects.nonNull((WelvaVikPage) obj);
            case 4:
                return Objects.nonNull((WelvaVikPage) obj);
            case 5:
                return true;
            case 6:
                return Objects.nonNull((WelvaVikPage) obj);
            case 7:
                // instanceof is false for null, so kind 7 also drops null items.
                return (PageItem) obj instanceof RemoteViewsItem;
            default:
                return Objects.nonNull((WelvaVikPage) obj);
        }
    }
}
