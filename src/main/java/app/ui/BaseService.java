package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.Gson;

/**
 * Calls one JSON service over HTTP. Each answer is read into a record; an error status gives an
 * HttpException.
 */
public abstract class BaseService {
    /**
     * System property of the form scheme://host:port; when set, it replaces the scheme, host and
     * port of every service address.
     */
    public static final String ORIGIN_PROPERTY = "app.ui.service.origin";

    private static final Gson GSON = new Gson();

    private final String address;

    protected BaseService(String address) {
        this.address = address;
    }

    /**
     * Calls the method under the service address, with POST when post is set and GET otherwise,
     * and hands the answer's record to the handler.
     */
    protected <T> Outcome<T> request(boolean post, String method, Context context, Function<PropertySource, T> handler) {
        Map<String, String> metadata = new LinkedHashMap<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) resolve(address + method).toURL().openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            connection.setRequestProperty("User-Agent", context.toString());
            int httpCode = connection.getResponseCode();
            connection.getHeaderFields().forEach((key, values) -> {
                if (key != null) {
                    metadata.put(key, String.join(", ", values));
                }
            });
            PropertySource data = read(httpCode < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (httpCode >= 400) {
                return new Outcome<>(metadata, new HttpException(httpCode, (int) data.getLong("code"),
                        String.valueOf(connection.getResponseMessage()), data));
            }
            return new Outcome<>(metadata, data, handler.apply(data));
        } catch (IOException e) {
            return new Outcome<>(metadata, e);
        }
    }

    private static PropertySource read(InputStream body) throws IOException {
        if (body == null) {
            return new PropertySource();
        }
        try (Reader reader = new InputStreamReader(body, StandardCharsets.UTF_8)) {
            Map<?, ?> map = GSON.fromJson(reader, Map.class);
            return map == null ? new PropertySource() : PropertySource.wrap(map);
        }
    }

    private static URI resolve(String address) {
        URI uri = URI.create(address);
        String origin = System.getProperty(ORIGIN_PROPERTY);
        if (origin == null) {
            return uri;
        }
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return URI.create(origin + uri.getRawPath() + query);
    }
}
