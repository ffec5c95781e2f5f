// Stands in for the minified name under which the app's generated bindings hold their lifecycle owner
// (androidx.lifecycle.LifecycleOwner of lifecycle-common).
package androidx.lifecycle;

public interface s_2 extends LifecycleOwner {
}
