// Stand-in for the vendor platform's com.samsung.android.feature.SemCscFeature, which stock Android lacks.
package com.samsung.android.feature;

public class SemCscFeature {
}
