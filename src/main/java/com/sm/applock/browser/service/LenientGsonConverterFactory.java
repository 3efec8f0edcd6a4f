/*
 * Supplies Retrofit with response converters that parse each body through Gson in lenient mode, so
 * a reply that is not strict JSON can still be mapped to the declared return type.
 */
package com.sm.applock.browser.service;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 解析返回内容，以宽松模式读取（容忍不规范的 JSON）
 */
public class LenientGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static LenientGsonConverterFactory create() {
        return new LenientGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit asks for a converter for this type, and is
        // reused for every body that converter reads.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            // try-with-resources closes the body after reading, even when parsing throws.
            try (ResponseBody b = body) {
                JsonReader reader = gson.newJsonReader(b.charStream());
                reader.setLenient(true);
                return adapter.read(reader);
            }
        };
    }
}
