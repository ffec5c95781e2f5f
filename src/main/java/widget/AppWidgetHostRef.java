/*
 * Reflection helper whose getClassName names the framework AppWidgetHost class for lookup.
 */
package widget;

public final class AppWidgetHostRef extends app.reflection.ReflectionHelper {
   public static AppWidgetHostRef instance;

	@Override
	public final String getClassName() {
		return "android.appwidget.AppWidgetHost";
	}
}
