package app.network.call;

import app.adapter.ExecutorCallAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Builds adapters only for HttpCall return types.
 */
public final class ExecutorCallAdapterFactory extends CallAdapterFactory {

    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public final CallAdapter createCallAdapter(Type type, Annotation[] annotationArr) {
        Class rawType = Utils.getRawType(type);
        Executor noExecutor = null;
        if (rawType != HttpCall.class) {
            // Returning null lets another factory handle this type.
            return null;
        }
        if (type instanceof ParameterizedType) {
            Type responseType = Utils.getParameterUpperBound(0, (ParameterizedType) type);
            // Methods marked SkipCallbackExecutor get a null executor instead of the configured
            // one.
            Executor executor = Utils.isAnnotationPresent(annotationArr, SkipCallbackExecutor.class) ? noExecutor : this.callbackExecutor;
            return new ExecutorCallAdapter(responseType, 6, executor);
        }
        // A raw HttpCall without a type argument has no response type to use, so it is rejected.
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }
}
