/*
 * Holds a target, a Class, two strings and a flag, all set once in the constructor. e() turns the
 * Class into an xk: it wraps it in a new he1 when the flag is set and otherwise returns
 * mn1.a(clazz).
 */
package unnamed;

import java.io.Serializable;
import java.lang.invoke.VarHandle;

public abstract class dj
implements fn0,
Serializable {
    public transient fn0 d;
    public final Object e;
    public final Class f;
    public final String g;
    public final String h;
    public final boolean i;

    public fn0 d() {
        mn1.a.getClass();
        return this;
    }

    public dj(Object target, Class type, String text, String detail, boolean flag) {
        this.e = target;
        this.f = type;
        this.g = text;
        this.h = detail;
        this.i = flag;
    }

    public final xk e() {
        xk object;
        Class clazz = this.f;
        if (this.i) {
            mn1.a.getClass();
            object = new he1();
            ((he1)object).a = clazz;
            // Orders the write of the class field before the new he1 is returned and published.
            VarHandle.storeStoreFence();
            return object;
        }
        object = mn1.a(clazz);
        return object;
    }
}
