// Stand-in for DataFixerUpper's MapCodec, decoding the fields of a JSON object only.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;
import java.util.function.Supplier;

@FunctionalInterface
public interface MapCodec<A> {
    static <A> MapCodec<A> unit(Supplier<A> value) { return json -> value.get(); }
    A decode(JsonObject json);

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return json -> to.apply(decode(json));
    }
}
