// Stand-in for DataFixerUpper's Codec, decoding from JSON only.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.function.Supplier;

@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = JsonElement::getAsString;
    static <A> Codec<A> unit(Supplier<A> value) { return json -> value.get(); }
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> decode(json.get(name));
    }
}
