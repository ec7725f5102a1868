/*
 * Builds and shares the app's HTTP stack. init passes an OkHttp client to Retrofit, along with the
 * Gson instance from getGson, which maps Date to epoch milliseconds. The client runs a
 * token-adding interceptor and then a logging one. createService hands out Retrofit proxies for
 * the API interfaces, one per interface, kept in serviceCache. All state is static: init must come
 * before createService, and a second init throws.
 */
package com.telberel.server_api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Process-wide holder of the single Retrofit instance; init must run exactly once before any
 * createService call.
 */
public class ApiUtils {
    /**
     * Set only after Retrofit is built, so if building throws, init can be called again.
     */
    private static boolean initialized;
    private static Gson gson;
    private static Retrofit retrofit;
    /**
     * Keyed by interface class. createService also holds this map as its lock while it checks and
     * fills the map.
     */
    private static Map<Class, Object> serviceCache = new HashMap<>();
    public static boolean debug = false;
    // Server address setting: the system property "rhythmschool.server" when set, else the address below
    private static final String SERVER_ADDRESS = System.getProperty("rhythmschool.server", "https://api.classroom.example/");
    /**
     * Computed at class load, while debug still holds its initializer value false. It is therefore
     * SERVER_ADDRESS plus the download path up to "resourceId=", and appending an id gives that
     * resource's download URL. Later changes to debug do not change it.
     */
    public static final String BASE_URL = debug ? SERVER_ADDRESS : SERVER_ADDRESS + "course/resource/download?resourceId=";
    public static final String downloadBaseUrl = BASE_URL;

    /**
     * SERVER_ADDRESS becomes the Retrofit base URL. Retrofit rejects a base URL that does not end
     * with a slash, so the system property must keep the trailing slash.
     */
    public static void init(TokenProvider tokenProvider, Logger logger,boolean isDebug) {
        if (initialized) {
            throw new IllegalStateException("ApiUtils already initialized");
        }
        debug = isDebug;
        retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_ADDRESS)
                .client(buildClient(tokenProvider, logger))
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();

        initialized = true;
    }

    /**
     * Returns one cached proxy per interface; the lock makes concurrent callers share that
     * instance. Throws IllegalStateException before init.
     */
    public static <T> T createService(Class<T> service) {
        checkInitialized();
        synchronized (serviceCache) {
            Object cached = serviceCache.get(service);
            if (cached == null) {
                cached = retrofit.create(service);
                serviceCache.put(service, cached);
            }
            return (T) cached;
        }
    }

    private static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("pleas call init() initialized");
        }
    }

    public static Gson getGson() {
        if (gson == null) {
            // Dates travel as epoch milliseconds: writing new Date(1500) gives 1500, reading 1500
            // gives the same instant, and JSON null maps to null both ways. nextLong also accepts
            // a numeric string; any other token throws.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                        @Override
                        public void write(JsonWriter out, Date value) throws IOException {
                            out.value(value == null ? null : value.getTime());
                        }

                        @Override
                        public Date read(JsonReader in) throws IOException {
                            if (in.peek() == JsonToken.NULL) {
                                in.nextNull();
                                return null;
                            } else {
                                return new Date(in.nextLong());
                            }
                        }
                    })
                    .create();
        }
        return gson;
    }

    // Hides the token header and the token query parameter before they reach the log
    private static String maskToken(Object text) {
        // The first pattern is multiline and case-insensitive, so it rewrites every whole header
        // line that starts with "token:", e.g. "token: abc" becomes "token: ***". The second keeps
        // the "?token=" or "&token=" prefix and hides the value, turning "?token=abc&page=1" into
        // "?token=***&page=1". It is case-sensitive.
        return String.valueOf(text)
                .replaceAll("(?im)^token:.*$", "token: ***")
                .replaceAll("([?&]token=)[^&\\s]*", "$1***");
    }

    private static OkHttpClient buildClient(final TokenProvider tokenProvider, final Logger logger) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Requests go to the school's host chosen at login (RetrofitUrlManager's global domain) once one is set
        RetrofitUrlManager.getInstance().with(builder);
        // Application interceptors run in the order they are added. The logging interceptor below
        // therefore sees the token header that this one adds, which is why its header dump is
        // masked.
        builder
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {

                        Request request = chain.request();
                        // A token header already on the request is left alone. The provider is
                        // asked on every request, so a new token applies without rebuilding the
                        // client. A null or empty token sends the request without the header.
                        if (request.header("token") == null && tokenProvider != null) {
                            String token = tokenProvider.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder()
                                        .header("token", token)
                                        .build();
                            }
                        }

                        return chain.proceed(request);
                    }
                });
        builder
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        long startMillis = System.currentTimeMillis();
                        logger.log(1, String.format("Sending request %s on %s%n%s",
                                maskToken(request.url()), chain.connection(), maskToken(request.headers())));

                        Response response = chain.proceed(request);
                        long endMillis = System.currentTimeMillis();
                        logger.log(1, String.format(Locale.CHINA, "Received response for %s in %dms%n%s",
                                maskToken(response.request().url()), (endMillis - startMillis), response.headers()));

                        // bytes() reads the whole body into memory and closes it, so a new body
                        // built from the same bytes must be returned. The rebuilt body always
                        // declares application/json with UTF-8, whatever the server sent.
                        byte[] body = response.body().bytes();
                        String bodyString = new String(body);
                        logger.log(1, "url : " + maskToken(request.url()));
                        logger.log(2, bodyString);
                        return response.newBuilder()
                                .body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), body))
                                .build();
                    }
                });

        return builder.build();
    }


}
