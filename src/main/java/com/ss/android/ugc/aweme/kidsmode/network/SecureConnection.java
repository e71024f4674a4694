/*
 * Wraps an HttpsURLConnection so it can be passed wherever that type is expected, while request
 * setup, connecting, response reading and TLS queries all act on the wrapped instance. The wrapper
 * holds no state besides the delegate reference, so settings made through it or through
 * getDelegate() are the same settings. Calls follow the delegate's usual URLConnection life cycle:
 * method, properties, timeouts and streaming modes go before connect() or the first response read,
 * and the delegate's own checks decide what fails afterwards.
 */
package com.ss.android.ugc.aweme.kidsmode.network;

import javax.net.ssl.HttpsURLConnection;

/** The HTTPS form of {@link PlainConnection}: every call goes to the wrapped connection. */
public class SecureConnection extends HttpsURLConnection {
    /**
     * The connection that does the real work. It is fixed at construction and shared with anyone
     * who calls getDelegate().
     */
    protected final HttpsURLConnection delegate;

    public SecureConnection(HttpsURLConnection delegate) {
        // The superclass constructor requires a URL, so the delegate's is passed. A null delegate
        // fails here with a NullPointerException before the field is set, and the overrides below
        // never read the superclass fields set here.
        super(delegate.getURL());
        this.delegate = delegate;
    }

    /**
     * Returns the very object the wrapper forwards to, so configuring it directly is the same as
     * configuring the wrapper.
     */
    public HttpsURLConnection getDelegate() {
        return delegate;
    }

    @Override
    public void connect() throws java.io.IOException {
        // Only the delegate connects. This wrapper's inherited connected flag is never set, so
        // code that reads that protected field on the wrapper sees false.
        delegate.connect();
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    @Override
    public int getResponseCode() throws java.io.IOException {
        // The delegate decides whether this call opens the connection. It gives -1 when the
        // response is not valid HTTP.
        return delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws java.io.IOException {
        return delegate.getResponseMessage();
    }

    @Override
    public java.io.InputStream getInputStream() throws java.io.IOException {
        return delegate.getInputStream();
    }

    @Override
    public java.io.OutputStream getOutputStream() throws java.io.IOException {
        return delegate.getOutputStream();
    }

    @Override
    public java.io.InputStream getErrorStream() {
        // Null when the request has not failed or the server sent no error body, so callers must
        // check for null before reading.
        return delegate.getErrorStream();
    }

    @Override
    public String getHeaderField(String name) {
        return delegate.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        // In HttpURLConnection, index 0 is the status line, and getHeaderFieldKey(0) returns null
        // for it.
        return delegate.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return delegate.getHeaderFieldKey(n);
    }

    @Override
    public java.util.Map<String, java.util.List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public int getContentLength() {
        // Returns -1 when the length is unknown or too large for an int. Use getContentLengthLong
        // for bodies over 2 GB.
        return delegate.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return delegate.getContentLengthLong();
    }

    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public long getDate() {
        // Returns 0 when the header is absent, as do getExpiration and getLastModified below.
        return delegate.getDate();
    }

    @Override
    public long getExpiration() {
        return delegate.getExpiration();
    }

    @Override
    public long getLastModified() {
        return delegate.getLastModified();
    }

    @Override
    public int getHeaderFieldInt(String name, int defaultValue) {
        return delegate.getHeaderFieldInt(name, defaultValue);
    }

    @Override
    public long getHeaderFieldLong(String name, long defaultValue) {
        return delegate.getHeaderFieldLong(name, defaultValue);
    }

    @Override
    public long getHeaderFieldDate(String name, long defaultValue) {
        return delegate.getHeaderFieldDate(name, defaultValue);
    }

    @Override
    public void setRequestMethod(String method) throws java.net.ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        // Must be called before connect(), because the delegate throws IllegalStateException once
        // it is connected.
        delegate.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return delegate.getRequestProperty(key);
    }

    @Override
    public java.util.Map<String, java.util.List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        // The delegate rejects negative values, and 0 means wait without limit. setReadTimeout
        // below follows the same rule.
        delegate.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        delegate.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public void setDoOutput(boolean value) {
        delegate.setDoOutput(value);
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public void setDoInput(boolean value) {
        delegate.setDoInput(value);
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public void setUseCaches(boolean value) {
        delegate.setUseCaches(value);
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean value) {
        delegate.setDefaultUseCaches(value);
    }

    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public void setInstanceFollowRedirects(boolean value) {
        delegate.setInstanceFollowRedirects(value);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public void setFixedLengthStreamingMode(int length) {
        delegate.setFixedLengthStreamingMode(length);
    }

    @Override
    public void setFixedLengthStreamingMode(long length) {
        delegate.setFixedLengthStreamingMode(length);
    }

    /**
     * A chunk length of 0 or below selects the delegate's default chunk size.
     */
    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setIfModifiedSince(long value) {
        delegate.setIfModifiedSince(value);
    }

    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    @Override
    public void setAllowUserInteraction(boolean value) {
        delegate.setAllowUserInteraction(value);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public java.net.URL getURL() {
        // Reads the delegate's URL on each call rather than the one given to the superclass, so it
        // shows whatever the delegate currently reports.
        return delegate.getURL();
    }

    @Override
    public java.security.Permission getPermission() throws java.io.IOException {
        return delegate.getPermission();
    }

    @Override
    public Object getContent() throws java.io.IOException {
        return delegate.getContent();
    }

    @Override
    public String toString() {
        // Prints the same text as the delegate, so logs do not reveal the wrapper.
        return delegate.toString();
    }

    @Override
    public String getCipherSuite() {
        return delegate.getCipherSuite();
    }

    @Override
    public java.security.cert.Certificate[] getLocalCertificates() {
        return delegate.getLocalCertificates();
    }

    @Override
    public java.security.cert.Certificate[] getServerCertificates() throws javax.net.ssl.SSLPeerUnverifiedException {
        // Throws IllegalStateException before the connection exists, and
        // SSLPeerUnverifiedException when the peer's identity was not verified.
        return delegate.getServerCertificates();
    }

    @Override
    public java.security.Principal getPeerPrincipal() throws javax.net.ssl.SSLPeerUnverifiedException {
        return delegate.getPeerPrincipal();
    }

    @Override
    public java.security.Principal getLocalPrincipal() {
        return delegate.getLocalPrincipal();
    }

    @Override
    public void setHostnameVerifier(javax.net.ssl.HostnameVerifier v) {
        delegate.setHostnameVerifier(v);
    }

    @Override
    public javax.net.ssl.HostnameVerifier getHostnameVerifier() {
        return delegate.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(javax.net.ssl.SSLSocketFactory f) {
        delegate.setSSLSocketFactory(f);
    }

    @Override
    public javax.net.ssl.SSLSocketFactory getSSLSocketFactory() {
        return delegate.getSSLSocketFactory();
    }
}
