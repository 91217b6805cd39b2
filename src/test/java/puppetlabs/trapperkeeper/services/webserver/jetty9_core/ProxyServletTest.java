/*
 * Tests the class that a Clojure proxy form over Jetty's ProxyServlet produces in the jetty9-core
 * namespace. It checks the class both as a plain object and as a servlet hosted in Jetty in front
 * of a JDK HttpServer that echoes each request. startUpstream gives every test a fresh upstream,
 * and startProxy records each Jetty server it starts so that stopAll can stop it. Functions
 * installed with init-proxy or update-proxy replace inherited methods. The tests cover forwarding,
 * target rewriting, header filtering, the listener hook, nil targets, merging versus replacing
 * maps, refused serialization and checked exceptions.
 */
package puppetlabs.trapperkeeper.services.webserver.jetty9_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import clojure.java.api.Clojure;
import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.RT;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import puppetlabs.trapperkeeper.services.webserver.jetty9_core.proxy$org.eclipse.jetty.proxy.ProxyServlet$ff19274a;

public class ProxyServletTest
{
  /**
   * Each var is looked up once and called through IFn, so the tests reach clojure.core without any
   * Clojure source file.
   */
  private static final IFn EVAL = Clojure.var("clojure.core", "eval");
  private static final IFn INIT_PROXY = Clojure.var("clojure.core", "init-proxy");
  private static final IFn UPDATE_PROXY = Clojure.var("clojure.core", "update-proxy");
  private static final IFn PROXY_MAPPINGS = Clojure.var("clojure.core", "proxy-mappings");

  private HttpServer upstream;
  /**
   * Each server is added before it starts, so stopAll also stops one whose start or test failed.
   */
  private final List<Server> proxies = new ArrayList<>();

  /** Answers 202 with an X-Upstream header and a body naming the method, path, query and request body. */
  @Before
  public void startUpstream() throws IOException
  {
    // Port 0 lets the system choose a free port, which upstreamPort reads back.
    upstream = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    upstream.createContext("/", exchange -> {
      // A POST of "posted body" to /echo?q=1 gives "POST /echo?q=1 posted body". A GET with no
      // body leaves a trailing space, as in "GET /hello?x=1 ".
      byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
          + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("X-Upstream", "yes");
      // Passing the exact length sends a Content-Length that matches the bytes written next.
      exchange.sendResponseHeaders(202, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    upstream.start();
  }

  @After
  public void stopAll() throws Exception
  {
    // A delay of 0 stops the server without waiting for open exchanges.
    upstream.stop(0);
    for (Server server : proxies) {
      server.stop();
    }
  }

  @Test
  public void proxyFormInItsNamespaceLoadsThisClassAndRunsItsBodies()
  {
    // Binding *ns* to the jetty9-core namespace makes the proxy form yield the same class imported
    // above, which assertSame confirms.
    Object servlet = EVAL.invoke(Clojure.read("(clojure.core/binding [clojure.core/*ns* (clojure.core/create-ns (quote puppetlabs.trapperkeeper.services.webserver.jetty9-core))]"
        + " (clojure.core/eval (quote (clojure.core/proxy [org.eclipse.jetty.proxy.ProxyServlet] [] (getServletInfo [] \"from the proxy form\")))))"));

    assertSame(ProxyServlet$ff19274a.class, servlet.getClass());
    assertEquals("from the proxy form", ((ProxyServlet$ff19274a) servlet).getServletInfo());
  }

  @Test
  public void withNothingMappedForwardsToTheUrlTheRequestNames() throws Exception
  {
    // With no mappings, the inherited servlet forwards to the absolute URL that HttpURLConnection
    // puts in the request line when it goes through an HTTP proxy.
    int port = startProxy(new ProxyServlet$ff19274a(), "/*");
    HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + upstreamPort() + "/echo?q=1")
        .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
    // Enabling output turns the request into a POST, which the echoed body shows.
    connection.setDoOutput(true);
    try (OutputStream out = connection.getOutputStream()) {
      out.write("posted body".getBytes(StandardCharsets.UTF_8));
    }

    assertEquals(202, connection.getResponseCode());
    assertEquals("yes", connection.getHeaderField("X-Upstream"));
    assertEquals("POST /echo?q=1 posted body", body(connection));
  }

  @Test
  public void mappedFunctionsRewriteTheTargetSupplyTheListenerAndFilterHeaders() throws Exception
  {
    AtomicInteger listenerCalls = new AtomicInteger();
    ProxyServlet$ff19274a servlet = new ProxyServlet$ff19274a();
    INIT_PROXY.invoke(servlet, RT.map(
        "rewriteTarget", clj("(fn [base] (fn [this request] (str base (.getPathInfo request) \"?\" (.getQueryString request))))")
            .invoke("http://127.0.0.1:" + upstreamPort()),
        "newProxyResponseListener", clj("(fn [calls] (fn [this request response] (.incrementAndGet calls)"
            + " (proxy-super newProxyResponseListener request response)))").invoke(listenerCalls),
        "filterServerResponseHeader", new AFn() {
          @Override
          public Object invoke(Object self, Object request, Object serverResponse, Object name, Object value)
          {
            // Every other header value is returned unchanged, so only X-Upstream is altered.
            return "X-Upstream".equalsIgnoreCase((String) name) ? value + ", through the proxy" : value;
          }
        }));
    int port = startProxy(servlet, "/app/*");

    HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/app/hello?x=1").openConnection();

    assertEquals(202, connection.getResponseCode());
    assertEquals("GET /hello?x=1 ", body(connection));
    assertEquals("yes, through the proxy", connection.getHeaderField("X-Upstream"));
    assertEquals(1, listenerCalls.get());
  }

  @Test
  public void rewriteTargetReturningNilGetsForbiddenFromTheInheritedHandler() throws Exception
  {
    ProxyServlet$ff19274a servlet = new ProxyServlet$ff19274a();
    // A rewriteTarget that returns nil leads to a 403, which is read from the status alone.
    INIT_PROXY.invoke(servlet, RT.map("rewriteTarget", clj("(fn [this request] nil)")));
    int port = startProxy(servlet, "/*");

    assertEquals(403, ((HttpURLConnection) new URL("http://127.0.0.1:" + port + "/any").openConnection()).getResponseCode());
  }

  @Test
  public void updateProxyMergesInitProxyReplacesAndProxyMappingsReadsTheMap()
  {
    ProxyServlet$ff19274a servlet = new ProxyServlet$ff19274a();
    // This is captured before any mapping, so it can later show that replacing the map restores
    // the inherited result.
    String inherited = servlet.getServletInfo();
    INIT_PROXY.invoke(servlet, RT.map("getServletInfo", clj("(fn [this] \"info\")"), "getViaHost", clj("(fn [this] \"via-1\")")));
    // update-proxy merges: getViaHost becomes via-2, getHostHeader is added and getServletInfo
    // stays, which gives the three keys counted below.
    UPDATE_PROXY.invoke(servlet, RT.map("getViaHost", clj("(fn [this] \"via-2\")"), "getHostHeader", clj("(fn [this] \"host\")")));

    assertEquals("info", servlet.getServletInfo());
    assertEquals("via-2", servlet.getViaHost());
    assertEquals("host", servlet.getHostHeader());
    assertEquals(3, RT.count(PROXY_MAPPINGS.invoke(servlet)));

    Object replacement = RT.map("getHostHeader", clj("(fn [this] \"other host\")"));
    // init-proxy replaces the whole map. getServletInfo falls back to the inherited method, and
    // proxy-mappings returns this very map object.
    INIT_PROXY.invoke(servlet, replacement);

    assertEquals(inherited, servlet.getServletInfo());
    assertEquals("other host", servlet.getHostHeader());
    assertSame(replacement, PROXY_MAPPINGS.invoke(servlet));
  }

  @Test
  public void serializationIsRefused()
  {
    // writeObject refuses the instance, and the exception's message is the class name.
    NotSerializableException refused = assertThrows(NotSerializableException.class,
        () -> new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new ProxyServlet$ff19274a()));
    assertEquals(ProxyServlet$ff19274a.class.getName(), refused.getMessage());
  }

  @Test
  public void checkedExceptionFromAMappedFunctionReachesTheCallerUnwrapped()
  {
    Servlet servlet = new ProxyServlet$ff19274a();
    // The mapped init throws a checked ServletException. The test expects that type with its
    // message, not a wrapper. The null config is never read.
    INIT_PROXY.invoke(servlet, RT.map("init", clj("(fn [this config] (throw (javax.servlet.ServletException. \"refused\")))")));

    assertEquals("refused", assertThrows(ServletException.class, () -> servlet.init(null)).getMessage());
  }

  private static IFn clj(String form)
  {
    // The form is read and evaluated in the current *ns*, so it should use only names that resolve
    // there. The cast expects the form to evaluate to a function.
    return (IFn) EVAL.invoke(Clojure.read(form));
  }

  private int upstreamPort()
  {
    return upstream.getAddress().getPort();
  }

  /** Hosts the servlet in a new Jetty server on 127.0.0.1 and a port the system picks, and returns that port. */
  private int startProxy(ProxyServlet$ff19274a servlet, String pathSpec) throws Exception
  {
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    server.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler();
    ServletHolder holder = new ServletHolder(servlet);
    // Jetty's ProxyServlet handles each request asynchronously, so the holder must allow async.
    holder.setAsyncSupported(true);
    context.addServlet(holder, pathSpec);
    server.setHandler(context);
    proxies.add(server);
    server.start();
    // The real port is only known once start has bound the connector.
    return connector.getLocalPort();
  }

  private static String body(HttpURLConnection connection) throws IOException
  {
    // For 4xx and 5xx statuses getInputStream throws, so this is used only on successful
    // responses.
    try (InputStream in = connection.getInputStream()) {
      return new String(readAll(in), StandardCharsets.UTF_8);
    }
  }

  private static byte[] readAll(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    // read blocks until at least one byte is available or returns -1 at the end of the stream, so
    // the loop ends only at the end of the stream.
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }
}
