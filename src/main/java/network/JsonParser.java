/*
 * Only public fields. inputStream is static, so all instances share one stream, while the
 * builders, connection and parsed object belong to each instance.
 */
package network;

import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * The state of one JSON request: query string, connection, body and parsed object.
 */
public class JsonParser {
    public static InputStream inputStream;
    public StringBuilder paramsBuilder;
    public StringBuilder result;
    public HttpsURLConnection connection;
    public JSONObject jsonObject;
}
