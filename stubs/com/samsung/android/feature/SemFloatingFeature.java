// Stand-in for the vendor platform's com.samsung.android.feature.SemFloatingFeature, which stock Android lacks.
package com.samsung.android.feature;

public class SemFloatingFeature {
}
