/*
 * Holds three mutable Method references, all null until assigned.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectedMethodHolder {
    public Method firstMethod;
    public Method secondMethod;
    public Method thirdMethod;
}
