// Stand-in for the REST service the URL data control calls: an HTTP server on 127.0.0.1 (a free
// port) that answers GET with the XML files of one folder.
package restservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the files of a folder: /name.xml gives the folder's name.xml, a missing file gives 404.
 */
public class StaticFileServer implements AutoCloseable
{
  private final Path mFolder;
  private final HttpServer mServer;

  public StaticFileServer(Path folder) throws IOException
  {
    mFolder = folder.toAbsolutePath().normalize();
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext("/", this::serve);
    mServer.start();
  }

  /**
   * The URL of the folder, ending in a slash.
   */
  public String getBaseUrl()
  {
    return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
  }

  public void close()
  {
    mServer.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException
  {
    Path file = mFolder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
    boolean found = file.startsWith(mFolder) && Files.isRegularFile(file);
    byte[] body = found ? Files.readAllBytes(file) : new byte[0];
    exchange.getResponseHeaders().set("Content-Type", "application/xml");
    exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
    try (OutputStream out = exchange.getResponseBody())
    {
      out.write(body);
    }
  }
}
