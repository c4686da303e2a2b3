// Stand-in for the network SDK's converter type (com.bytedance.retrofit2's Converter): turns a value into another, such as a response body into an object or an argument into a request body or a string; factories hand one out per type.
package com.bytedance.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import unnamed.Body2;
import unnamed.TypedBody;

public interface TouchHandler<F, T> {

    T convert(F value) throws IOException;

    /** Each method answers null for a type this factory does not handle. */
    abstract class Factory {

        @Nullable
        public TouchHandler<TypedBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                               ServiceFactory serviceFactory) {
            return null;
        }

        @Nullable
        public TouchHandler<?, Body2> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                           Annotation[] methodAnnotations, ServiceFactory serviceFactory) {
            return null;
        }

        @Nullable
        public TouchHandler<?, String> stringConverter(Type type, Annotation[] annotations,
                                                       ServiceFactory serviceFactory) {
            return null;
        }
    }
}
