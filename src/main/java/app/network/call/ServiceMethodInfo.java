/*
 * Pairs a reflected service Method with a read-only view of its parameter list, printed as
 * DeclaringClass.method() followed by the list.
 */
package app.network.call;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceMethodInfo {

    public final Method method;
    public final List parameters;

    public ServiceMethodInfo(Method method, ArrayList parameters) {
        this.method = method;
        // unmodifiableList wraps without copying, so later edits to the passed ArrayList still
        // show through.
        this.parameters = Collections.unmodifiableList(parameters);
    }

    @Override
    public final String toString() {
        return String.format("%s.%s() %s", new Object[]{this.method.getDeclaringClass().getName(), this.method.getName(), this.parameters});
    }
}
