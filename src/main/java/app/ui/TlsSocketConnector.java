/*
 * Opens TCP connections and, on request, layers TLS over them, using either an injected
 * SSLSocketFactory or the default one. The connect method resolves the address if needed, applies
 * the timeouts, connects a plain socket and then optionally wraps it with host-name verification.
 * If wrapping fails, the socket is closed before the error is rethrown. The release method closes
 * a connection's socket and logs any failure. The close method holds nothing to free.
 */
package app.ui;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Deprecated
public final class TlsSocketConnector implements SocketConnector
{
    public TlsSocketConnector()
    {
        // The default factory is built from the JVM's default SSL context.
        this((SSLSocketFactory) SSLSocketFactory.getDefault());
    }

    public TlsSocketConnector(final SSLSocketFactory sslFactory)
    {
        if (sslFactory == null)
            throw new NullPointerException(nullFactoryMessage());

        this.sslFactory = sslFactory;
    }

    @Override
    public Connection connect(InetSocketAddress endpoint, final boolean configureSocket, final int readTimeout, final int connectTimeout) throws IOException
    {
        // Building a new address makes a fresh DNS lookup. If the name still doesn't resolve,
        // socket.connect throws UnknownHostException.
        if (endpoint.isUnresolved())
            endpoint = new InetSocketAddress(endpoint.getHostName(), endpoint.getPort());

        var socket = new Socket();

        // -1 leaves the respective timeout at its default
        if (readTimeout != -1)
            socket.setSoTimeout(readTimeout);

        if (connectTimeout != -1)
            socket.connect(endpoint, connectTimeout);
        else
            socket.connect(endpoint);

        // When false, the plain, unencrypted socket is returned as is.
        if (configureSocket)
        {
            try
            {
                // The host name passed here is what the TLS layer sees for this peer; true means
                // closing the TLS socket closes the plain socket too. The HTTPS rule makes the
                // handshake check the server's certificate against that host name.
                socket = this.sslFactory.createSocket(socket, endpoint.getHostName(), endpoint.getPort(), true);
                // No handshake has run yet, since it starts on first I/O or an explicit
                // startHandshake. That is why parameters set here still apply.
                final SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
                parameters.setEndpointIdentificationAlgorithm("HTTPS");
                ((SSLSocket) socket).setSSLParameters(parameters);
            }
            catch (final IOException e)
            {
                try
                {
                    // Here socket is still the plain one if createSocket failed, or the TLS socket
                    // if setting the parameters failed. Closing the TLS socket also closes the
                    // plain one.
                    socket.close();
                }
                catch (final IOException closeException)
                {
                    // The close failure is attached to the original exception, so the caller sees
                    // why wrapping failed.
                    e.addSuppressed(closeException);
                }
                throw e;
            }
        }

        return new Connection(socket);
    }

    @Override
    public void release(final Connection connection)
    {
        try
        {
            // Failures are logged rather than thrown, so release never passes an IOException to
            // the caller.
            connection.getSocket().close();
        }
        catch (final IOException e)
        {
            logger.error(closeErrorMessage(), e);
        }
    }

    @Override
    public void close()
    {
        // No resources to close.
    }

    private static String closeErrorMessage()
    {
        final long[] words = {-9098134880922756976L, -3028114887759341127L, -748443579473979739L};
        // Three words unpack to 24 bytes, and the copy keeps the first 22.
        final byte[] bytes = Arrays.copyOf(unpackBytes(words, -748570731353507370L), 22);
        return new String(bytes, 0, 22);
    }

    private static String nullFactoryMessage()
    {
        final long[] words = {-8936761483431575169L, -4113969223491382416L, -2959601873949671299L, -3845167131919905675L, -6664446994697273238L};
        final byte[] bytes = Arrays.copyOf(unpackBytes(words, -6664398735553306599L), 38);
        return new String(bytes, 0, 38);
    }

    // Strings are kept as XOR-masked longs, unpacked low byte first.
    private static byte[] unpackBytes(final long[] words, final long key)
    {
        final byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++)
        {
            for (int j = 0; j < 8; j++)
            {
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    private final SSLSocketFactory sslFactory;

    private static final Logger logger = LogManager.getLogger(TlsSocketConnector.class);
}
