/*
 * Adapts a PrintWriter to Diagnostic by collecting the characters written into lines and sending
 * each finished line to Diagnostic.println without its line ending.
 */
package oracle.jbo.common;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter whose lines go to Diagnostic.println, such as the JDBC driver's log.
 */
public class DiagnosticStream extends PrintWriter
{
    public DiagnosticStream()
    {
        super(new Writer()
        {
            private final StringBuilder mLine = new StringBuilder();

            public void write(char[] buf, int off, int len)
            {
                for (int i = off; i < off + len; i++)
                {
                    // Only a '\n' sends the buffered text, and '\r' is dropped, so "a\r\nb" sends
                    // "a" and keeps "b" until a later newline.
                    if (buf[i] == '\n')
                    {
                        Diagnostic.println(mLine.toString());
                        mLine.setLength(0);
                    }
                    else if (buf[i] != '\r')
                    {
                        mLine.append(buf[i]);
                    }
                }
            }

            // Flush and close send nothing, so a last line without a newline stays buffered.
            public void flush()
            {
            }

            public void close()
            {
            }
        }, true);
    }
}
