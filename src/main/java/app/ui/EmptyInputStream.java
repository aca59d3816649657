/*
 * An input stream that never has data: every read returns -1 for end of stream, skip and available
 * return 0, the Measured offset and length are both 0, and close has nothing to release.
 */
package app.ui;

import java.io.InputStream;

@Deprecated
public final class EmptyInputStream extends InputStream implements Measured {

  @Override
  public int read(byte[] b, int off, int len) {
    return -1;
  }

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public int read() {
    return -1;
  }

  @Override
  public long getOffset() {
    return 0;
  }

  @Override
  public int read(byte[] b) {
    return -1;
  }

  @Override
  public long getLength() {
    return 0;
  }

  @Override
  public long skip(long n) {
    return 0;
  }

  @Override
  public int available() {
    return 0;
  }

  @Override
  public void close() {
    // nothing to close
  }
}
