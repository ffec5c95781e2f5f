/*
 * Turns a menu onClick method name into a click listener. The constructor finds a public method of
 * that name taking a MenuItem on the target's class, and each click invokes it reflectively.
 */
package ui;

import android.view.InflateException;
import android.view.MenuItem;

import java.lang.reflect.Method;

import util.StringUtils;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public static final Class[] PARAM_TYPES = {MenuItem.class};
    public final Method method;
    public final Object target;

    public MenuItemClickHandler(String methodName, Object target) {
        Method m;
        this.target = target;
        Class cls = target.getClass();
        try {
            // getMethod finds only public methods, inherited ones included. Any lookup failure
            // becomes an InflateException naming the method and class, with the original as cause.
            m = cls.getMethod(methodName, PARAM_TYPES);
            this.method = m;
        } catch (Exception e) {
            InflateException ex = new InflateException(StringUtils.newBuilder("Couldn't resolve menu item onClick handler ", methodName, " in class ").append(cls.getName()).toString());
            ex.initCause(e);
            throw ex;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Method method = this.method;
        try {
            // A boolean-returning handler decides whether the click is consumed. Any other return
            // type counts as consumed.
            if (method.getReturnType() == Boolean.TYPE) {
                return ((Boolean) method.invoke(this.target, menuItem)).booleanValue();
            }
            method.invoke(this.target, menuItem);
            return true;
        } catch (Exception e) {
            // Reflection errors and exceptions thrown by the handler itself both surface as an
            // unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
