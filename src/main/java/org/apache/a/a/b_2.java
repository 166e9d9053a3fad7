package org.apache.a.a;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

public class b_2
{
  public static final char a = File.separatorChar;
  public static final String b;
  
  static
  {
    // Capture the platform line separator by printing an empty line
    org.apache.commons.io.output.StringBuilderWriter stringWriter = new org.apache.commons.io.output.StringBuilderWriter(4);
    PrintWriter printWriter = new PrintWriter(stringWriter);
    printWriter.println();
    b = stringWriter.toString();
    printWriter.close();
  }
  
  /**
   * Accepts null and swallows close errors, so it can be called from cleanup code.
   */
  public static void a(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      }
      catch (IOException ignored) {
        // closing failures are ignored
      }
    }
  }
  
  public static void a(InputStream stream) {
    a((Closeable) stream);
  }
  
  public static int a(Reader reader, Writer writer) throws IOException {
    long count = b(reader, writer);
    // A count above Integer.MAX_VALUE returns -1 instead of wrapping; use the long variant for
    // larger input.
    if (count > 2147483647L) {
      return -1;
    }
    return (int)count;
  }
  
  public static long b(Reader reader, Writer writer) throws IOException {
    return a(reader, writer, new char[4096]);
  }
  
  /**
   * Copies until read returns -1 and returns the total number of characters. Neither stream is
   * closed or flushed here.
   */
  public static long a(Reader reader, Writer writer, char[] buffer)
    throws IOException
  {
    long count = 0L;
    while (true)
    {
      int read = reader.read(buffer);
      if (-1 == read) {
        break;
      }
      writer.write(buffer, 0, read);
      count += read;
    }
    return count;
  }
  

  public static String a(InputStream stream, Charset charset)
    throws IOException
  {
    org.apache.commons.io.output.StringBuilderWriter stringWriter = new org.apache.commons.io.output.StringBuilderWriter();
    a(stream, stringWriter, charset);
    return stringWriter.toString();
  }
  

  public static String b(InputStream stream) throws IOException
  {
    // Decodes with the platform default charset, so results can differ between devices.
    return a(stream, Charset.defaultCharset());
  }
  

  public static void a(InputStream stream, Writer writer, Charset charset)
    throws IOException
  {
    a(new InputStreamReader(stream, org.apache.commons.io.Charsets.toCharset(charset)), writer);
  }
}
