package com.app.classera.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A Volley request that posts a multipart/form-data body: the text fields from getParams()
 * followed by the files from getByteData(). Subclasses fill those two maps. The raw reply is
 * handed to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * The files to send, keyed by form field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                writeText(bos, TWO_HYPHENS + boundary + LINE_END);
                writeText(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                writeText(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END);
                writeText(bos, LINE_END);
                writeText(bos, entry.getValue() + LINE_END);
            }
        }
        Map<String, DataPart> data = getByteData();
        if (data != null) {
            for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                DataPart part = entry.getValue();
                writeText(bos, TWO_HYPHENS + boundary + LINE_END);
                writeText(bos, "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + part.fileName + "\"" + LINE_END);
                if (part.type != null && !part.type.trim().isEmpty()) {
                    writeText(bos, "Content-Type: " + part.type + LINE_END);
                }
                writeText(bos, LINE_END);
                bos.write(part.content, 0, part.content.length);
                writeText(bos, LINE_END);
            }
        }
        writeText(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        return bos.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream bos, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file of the body: the name the server sees, its bytes and its MIME type (left out of
     * the part when null or empty).
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
