/*
 * Handles every method call made on a dynamic proxy of a service interface. Methods declared by
 * Object run against this handler, and interface default methods run through a method handle bound
 * to the proxy. All other methods are parsed once into a ServiceMethod, kept in the registry's
 * cache map, and then adapted per call. For kind 0 the adapter's result is returned as is; for
 * other kinds the adapted HttpCall is enqueued and its outcome is fed to the object passed as the
 * last argument.
 */
package app.network.call;

import app.async.SuspendCallback;
import app.callbacks.ResumeCallback;
import app.media2.ComponentRegistry;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceInvocationHandler implements InvocationHandler {

    /**
     * Shared zero-length array used in place of a null args array, so later code can read
     * args.length without a null check.
     */
    public final Object[] emptyArgs;


    public final ComponentRegistry config;


    public final Class service;


    public final Platform platform;

    public ServiceInvocationHandler(ComponentRegistry componentRegistry, Class cls) {
        this.config = componentRegistry;
        this.service = cls;
        this.platform = Platform.instance;
        this.emptyArgs = new Object[0];
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result;
        Platform platform = this.platform;
        if (method.getDeclaringClass() == Object.class) {
            // Object methods such as toString and hashCode are answered by this handler itself,
            // not forwarded to the service.
            return method.invoke(this, args);
        }
        if (args == null) {
            args = this.emptyArgs;
        }
        platform.getClass();
        if (method.isDefault()) {
            Class cls = this.service;
            Constructor constructor = platform.lookupConstructor;
            // unreflectSpecial needs a lookup with private access to the service interface. The
            // platform's constructor builds one when it exists; otherwise MethodHandles.lookup()
            // is used.
            MethodHandles.Lookup lookup = constructor != null ? (MethodHandles.Lookup) constructor.newInstance(cls, -1) : MethodHandles.lookup();
            return lookup.unreflectSpecial(method, cls).bindTo(proxy).invokeWithArguments(args);
        }
        ComponentRegistry componentRegistry = this.config;
        // Double-checked: a lock-free read serves the common case, and the second read under the
        // map's lock stops two concurrent first calls on the same Method from both parsing it.
        ServiceMethod serviceMethod = (ServiceMethod) ((ConcurrentHashMap) componentRegistry.cache).get(method);
        if (serviceMethod == null) {
            synchronized (((ConcurrentHashMap) componentRegistry.cache)) {
                serviceMethod = (ServiceMethod) ((ConcurrentHashMap) componentRegistry.cache).get(method);
                if (serviceMethod == null) {
                    ServiceMethod parsedMethod = ServiceMethod.parse(componentRegistry, method);
                    ((ConcurrentHashMap) componentRegistry.cache).put(method, parsedMethod);
                    serviceMethod = parsedMethod;
                }
            }
        }
        RequestArgs requestArgs = new RequestArgs(serviceMethod.path, args, serviceMethod.handlers, serviceMethod.options);
        int callKind = serviceMethod.kind;
        if (callKind == 0) {
            result = serviceMethod.adapter.adapt(requestArgs);
        } else {
            HttpCall httpCall = (HttpCall) serviceMethod.adapter.adapt(requestArgs);
            // Kinds other than 0 take their completion target from the last argument, so such
            // methods need at least one parameter.
            kb.b_2 continuation = (kb.b_2) args[args.length - 1];
            try {
                ac.c_2 cancellableContinuation = new ac.c_2(lc.l_2.n(continuation));
                // Kind 1 pairs ResponseHandler mode 0 with SuspendCallback, and every other
                // nonzero kind pairs mode 1 with ResumeCallback. The handler is registered before
                // enqueue, so it is in place before any callback can run.
                if (callKind == 1) {
                    cancellableContinuation.l(new ResponseHandler(httpCall, 0));
                    httpCall.enqueue(new SuspendCallback(7, cancellableContinuation));
                } else {
                    cancellableContinuation.l(new ResponseHandler(httpCall, 1));
                    httpCall.enqueue(new ResumeCallback(8, cancellableContinuation));
                }
                result = cancellableContinuation.k();
            } catch (Exception e) {
                // Anything thrown while wrapping or enqueuing goes to Utils.resumeWithException
                // with the original last argument instead of propagating to the proxy caller.
                return Utils.resumeWithException(e, continuation);
            }
        }
        return result;
    }
}
