/*
 * Buffers a multipart/form-data body in memory and exposes it as an HttpEntity. Callers add parts
 * one at a time with addTextPart and addFilePart, and each part is written to the shared buffer at
 * once, behind a boundary line. writeTo then appends the closing boundary and copies the whole
 * buffer to the target stream. The boundary is a random 30-character token made at construction
 * and reused by getContentType, so the Content-Type header and the body separators match. Write
 * errors inside the add methods are printed, and the part may be left half-written.
 */
package in.dormeno.control.a.b;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public final class MultipartEntity implements HttpEntity {
    /**
     * The allowed boundary characters are hyphen, underscore, the ten digits and both letter
     * cases, 64 in all.
     */
    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private final String CRLF = "\r\n";
    private final String CONTENT_TYPE_HEADER    = "Content-Type: ";
    private final String CONTENT_DISPOSITION_HEADER = "Content-Disposition: ";
    private final String TEXT_PLAIN_TYPE     = "text/plain; charset=UTF-8";
    private final String OCTET_STREAM_TYPE   = "application/octet-stream";
    private final String IMAGE_JPEG_TYPE     = "image/jpeg";
    /**
     * Byte forms of the transfer-encoding lines; each already ends with the blank line that
     * separates part headers from content.
     */
    private final byte[] BINARY_TRANSFER_HEADER   = "Content-Transfer-Encoding: binary\r\n\r\n".getBytes();
    private final byte[] EIGHT_BIT_TRANSFER_HEADER = "Content-Transfer-Encoding: 8bit\r\n\r\n".getBytes();

    private String boundary;
    /**
     * Package-private buffer holding every part written so far, in call order.
     */
    ByteArrayOutputStream body;

    public MultipartEntity() {
        boundary = null;
        body = new ByteArrayOutputStream();
        // The boundary is set once per entity; the part writers and getContentType both read this
        // value.
        boundary = generateBoundary();
    }

    /**
     * Makes 30 independent picks from the 64 characters, giving 64^30 possible boundaries.
     */
    private static String generateBoundary() {
        StringBuffer buf = new StringBuffer();
        Random rand = new Random();
        int count = 30;
        for (int i = 0; i < count; i++) {
            buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        return buf.toString();
    }

    /**
     * Each part begins with "--", the boundary and CRLF, as multipart/form-data requires.
     */
    private void writeBoundary() throws IOException {
        body.write(("--" + boundary + CRLF).getBytes());
    }

    /**
     * A text part is written as a boundary line, a text/plain UTF-8 Content-Type, and a
     * Content-Disposition with only the name. The 8bit transfer line and blank line come next,
     * then the value bytes and a closing CRLF. getBytes uses the platform default charset, which
     * is UTF-8 on Android.
     */
    public final void addTextPart(String key, String value) {
        final byte[] textBytes = value.getBytes();
        byte[] transferEncodingBytes;
        transferEncodingBytes = EIGHT_BIT_TRANSFER_HEADER;
        try {
            writeBoundary();
            body.write((CONTENT_TYPE_HEADER + TEXT_PLAIN_TYPE + CRLF).getBytes());
            body.write(buildPartHeader(key, ""));
            body.write(transferEncodingBytes);
            body.write(textBytes);
            body.write(CRLF.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A file part uses the file's name as filename and always labels the content image/jpeg. The
     * file is copied in 4096-byte chunks. If the file cannot be opened, the exception is printed
     * before anything is written, because the stream is opened before the boundary line.
     */
    public final void addFilePart(String key, File file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            writeBoundary();
            body.write(buildPartHeader(key, file.getName()));

            body.write((CONTENT_TYPE_HEADER + IMAGE_JPEG_TYPE + CRLF).getBytes());
            body.write(BINARY_TRANSFER_HEADER);

            byte[] tmp = new byte[4096];
            int len = 0;
            while ((len = is.read(tmp)) != -1) {
                body.write(tmp, 0, len);
            }
            body.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when opening or reading fails; is is still null if the FileInputStream
            // constructor threw.
            closeQuietly(is);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Produces e.g. Content-Disposition: form-data; name="photo"; filename="a.jpg" followed by
     * CRLF. An empty file name drops the filename attribute, which is how text parts pass "".
     */
    private static byte[] buildPartHeader(String key, String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"" + key + "\"");
        if (!TextUtils.isEmpty(fileName)) {
            sb.append("; filename=\"" + fileName + "\"");
        }
        sb.append("\r\n");
        return sb.toString().getBytes();
    }

    @Override
    public void consumeContent() throws IOException, UnsupportedOperationException {
        // isStreaming always returns false, so this never throws and does nothing.
        if (isStreaming()) {
            throw new UnsupportedOperationException(
                    "Streaming entity does not implement #consumeContent()");
        }
    }

    @Override
    public InputStream getContent() {
        // Returns a copy of the buffer as it stands; the closing boundary is there only after
        // writeTo has run.
        return new ByteArrayInputStream(body.toByteArray());
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public long getContentLength() {
        // The size of the buffer at this moment, counting the closing boundary only if writeTo has
        // already appended it.
        return body.toByteArray().length;
    }

    @Override
    public Header getContentType() {
        // Uses the same boundary as the body separators, e.g. multipart/form-data; boundary=
        // followed by the 30 characters.
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // Appends the closing boundary to the buffered body before copying it out
        String endString = "--" + boundary + "--" + CRLF;
        body.write(endString.getBytes());
        outstream.write(body.toByteArray());
    }
}
