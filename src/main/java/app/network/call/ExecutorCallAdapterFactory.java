/*
 * Gives Retrofit a call adapter for service methods whose declared return type is Call<T>. get
 * extracts T and pairs it with either the stored callback executor or none, depending on whether
 * the method carries a SkipCallbackExecutor annotation. Any other return type yields null, which
 * tells Retrofit to ask the next registered factory.
 */
package app.network.call;

import app.adapter.ExecutorCallAdapter;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Builds adapters only for Call return types.
 */
public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Executor handed to every adapter this factory builds, except for methods marked with
     * SkipCallbackExecutor.
     */
    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public final CallAdapter get(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        Class rawType = getRawType(type);
        Executor noExecutor = null;
        if (rawType != Call.class) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            // Index 0 is the only type argument of Call, and taking its upper bound turns Call<?
            // extends Foo> into Foo.
            Type responseType = getParameterUpperBound(0, (ParameterizedType) type);
            Executor executor = isAnnotationPresent(annotationArr, SkipCallbackExecutor.class) ? noExecutor : this.callbackExecutor;
            return new ExecutorCallAdapter(responseType, 6, executor);
        }
        // A raw Call without a type argument has no response type to use, so it is rejected.
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }

    /**
     * Linear scan using isInstance, so annotation proxies of the requested type match; an empty
     * array returns false.
     */
    private static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> annotationType) {
        for (Annotation annotation : annotations) {
            if (annotationType.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }
}
