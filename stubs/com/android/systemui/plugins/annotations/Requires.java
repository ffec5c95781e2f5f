// Stand-in for the system UI's plug-in annotation com.android.systemui.plugins.annotations.Requires:
// names the plug-in interface and the interface version a plug-in class was built against.
package com.android.systemui.plugins.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Requires {
    Class<?> target();

    int version();
}
