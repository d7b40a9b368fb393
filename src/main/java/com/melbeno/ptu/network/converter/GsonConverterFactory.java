/*
 * Retrofit converter factory that uses one shared Gson to turn request objects into UTF-8 JSON
 * bodies and JSON responses into the declared return type. Each response is read fully as text and
 * parsed first into BaseModel to check its code. Only after that check passes is the text parsed
 * again into the target type, and a failing code becomes an ApiException2. Instances come only
 * from create, since the constructor is private.
 */
package com.melbeno.ptu.network.converter;

import com.melbeno.ptu.model.BaseModel;
import com.melbeno.ptu.network.error.ApiException2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // A null Gson fails here, when the factory is built, rather than on the first request.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }


    static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        GsonResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }


        @Override
        public T convert(ResponseBody value) throws IOException {
            // Reads the whole body into one String, because it is parsed twice below and the
            // stream can only be read once.
            String response = value.string();
            try {
                BaseModel baseModel = gson.fromJson(response, BaseModel.class);
                // Only codes 0 and 1035 pass. For example, a body with code 1035 goes on to full
                // parsing, while code 5 with msg "x" throws ApiException2("x", 5); because that is
                // an IOException, it leaves convert through its throws clause.
                if (baseModel.code != 0 && baseModel.code != 1035) {
                    throw new ApiException2(baseModel.msg, baseModel.code);
                }
                // Runs only after the code check passes, parsing the same text into the type
                // Retrofit asked for.
                return gson.fromJson(response, type);
            } finally {
                // Closes the body both on the success path and when the code check throws.
                value.close();
            }
        }
    }


    static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final TypeAdapter<T> adapter;
        /**
         * Every request body is sent with this JSON media type, whatever the value's Java type.
         */
        private final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        private final Gson gson;
        private Charset charset = StandardCharsets.UTF_8;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(@NotNull T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also flushes and closes the OutputStreamWriter, which holds
            // encoded characters in its own buffer; reading the bytes before this would give an
            // incomplete body.
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }
}
