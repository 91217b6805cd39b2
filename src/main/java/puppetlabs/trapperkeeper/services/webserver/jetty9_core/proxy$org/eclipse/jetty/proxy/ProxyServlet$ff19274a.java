/*
 * Subclasses Jetty's ProxyServlet so that each of its overridable methods can be replaced at run
 * time by a Clojure function stored under that method's name in a persistent map. Each override
 * looks its name up in the map once: if a function is found it is invoked with this instance
 * followed by the original arguments, with primitives boxed and the result cast or unboxed back;
 * otherwise the superclass method runs. The map is installed with __initClojureFnMappings, merged
 * into with __updateClojureFnMappings and read back with __getClojureFnMappings, and it is the
 * only field this class adds. Several overrides wrap their work in a try block so that any
 * throwable, checked ones included, leaves unchanged through rethrow$, and Java serialization is
 * refused in both directions.
 */
package puppetlabs.trapperkeeper.services.webserver.jetty9_core.proxy$org.eclipse.jetty.proxy;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.ContentProvider;
import org.eclipse.jetty.client.api.Request;
import org.eclipse.jetty.client.api.Response;
import org.eclipse.jetty.proxy.ProxyServlet;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.log.Logger;

/**
 * Implementing IProxy is what gives Clojure code the three __ methods for installing, merging and
 * reading the function map.
 */
public class ProxyServlet$ff19274a
  extends ProxyServlet
  implements IProxy
{
  // Rethrows any throwable without the compiler requiring it to be declared.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable)
    throws T
  {
    // The unchecked cast to T does nothing at run time, so the original throwable object is thrown
    // as it is; the declared RuntimeException return type only lets callers write "throw
    // rethrow$(...)" so the compiler sees the branch end.
    throw (T) throwable;
  }
  
  /**
   * Creates an instance with no function map set; __initClojureFnMappings has to be called before
   * __updateClojureFnMappings can be used.
   */
  public ProxyServlet$ff19274a() {}
  
  /**
   * Always fails, so writing an instance with ObjectOutputStream stops with
   * NotSerializableException even though the servlet superclass is Serializable; the checked
   * exception is passed through rethrow$ because this signature declares none.
   */
  private void writeObject(ObjectOutputStream out)
  {
    try
    {
      throw new java.io.NotSerializableException("puppetlabs.trapperkeeper.services.webserver.jetty9_core.proxy$org.eclipse.jetty.proxy.ProxyServlet$ff19274a");
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  /**
   * Mirrors writeObject for reading, so an instance can't be rebuilt from a stream either.
   */
  private void readObject(ObjectInputStream in)
  {
    try
    {
      throw new java.io.NotSerializableException("puppetlabs.trapperkeeper.services.webserver.jetty9_core.proxy$org.eclipse.jetty.proxy.ProxyServlet$ff19274a");
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  /**
   * Keys are the method names as Strings, such as "doGet", and values are functions; volatile
   * makes a newly installed map visible to request threads without locking.
   */
  private volatile IPersistentMap __clojureFnMap;
  
  /**
   * Replaces the whole map, dropping any functions installed earlier.
   */
  public void __initClojureFnMappings(IPersistentMap fnMap)
  {
    this.__clojureFnMap = fnMap;
  }
  
  public void __updateClojureFnMappings(IPersistentMap fnMap)
  {
    // Merges instead of replacing: cons of a map onto a map adds its entries, and a key already
    // present takes the new function. This must not be called before __initClojureFnMappings,
    // because calling cons on a null field would fail.
    this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(fnMap);
  }
  
  /**
   * Returns the current map as it is, so callers can inspect which method names are overridden.
   */
  public IPersistentMap __getClojureFnMappings()
  {
    return this.__clojureFnMap;
  }
  
  /**
   * Hands off to newProxyResponseListener_2, which does the lookup under the key
   * "newProxyResponseListener".
   */
  public Response.Listener newProxyResponseListener(HttpServletRequest request, HttpServletResponse response)
  {
    return newProxyResponseListener_2(request, response);
  }
  
  /**
   * The function for "doPut" takes three arguments: this instance, the request and the response;
   * its return value is ignored.
   */
  public void doPut(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "doPut");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.doPut(request, response);
      }
    }
    catch (Throwable throwable)
    {
      // Whatever the function or the superclass throws, an IOException or ServletException
      // included, reaches the caller as the same object.
      throw rethrow$(throwable);
    }
  }
  
  /**
   * The function stored under "onProxyResponseFailure" receives five arguments, this instance
   * first, then the request, response, server response and failure in the order Jetty passes them.
   */
  public void onProxyResponseFailure(HttpServletRequest request, HttpServletResponse response, Response serverResponse, Throwable failure)
  {
    Object fn = RT.get(this.__clojureFnMap, "onProxyResponseFailure");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, response, serverResponse, failure);
    }
    else
    {
      super.onProxyResponseFailure(request, response, serverResponse, failure);
    }
  }
  
  /**
   * The long timeout is boxed with Numbers.num, so a call with 30000 hands the function this
   * instance and a boxed 30000 as its second argument.
   */
  public void setTimeout(long timeout)
  {
    Object fn = RT.get(this.__clojureFnMap, "setTimeout");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, Numbers.num(timeout));
    }
    else
    {
      super.setTimeout(timeout);
    }
  }
  
  /**
   * Shares the key "service" with the service(HttpServletRequest, HttpServletResponse) overload
   * below, so one function stored there replaces both overloads and is called with this instance,
   * request and response in either case.
   */
  public void service(ServletRequest request, ServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "service");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.service(request, response);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  public void doGet(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "doGet");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.doGet(request, response);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  /**
   * A function stored under "rewriteTarget" must return a String or nil; any other type makes the
   * cast throw ClassCastException.
   */
  public String rewriteTarget(HttpServletRequest request)
  {
    Object fn = RT.get(this.__clojureFnMap, "rewriteTarget");
    return fn != null ? (String)((IFn)fn).invoke(this, request) : super.rewriteTarget(request);
  }
  
  public String filterServerResponseHeader(HttpServletRequest request, Response serverResponse, String headerName, String headerValue)
  {
    Object fn = RT.get(this.__clojureFnMap, "filterServerResponseHeader");
    return fn != null ? (String)((IFn)fn).invoke(this, request, serverResponse, headerName, headerValue) : super.filterServerResponseHeader(request, serverResponse, headerName, headerValue);
  }
  
  /**
   * The function's result is cast to Boolean and unboxed, so it must return true or false; a
   * non-Boolean value fails the cast, and nil fails when unboxed.
   */
  public boolean hasContent(HttpServletRequest request)
  {
    Object fn = RT.get(this.__clojureFnMap, "hasContent");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, request)).booleanValue() : super.hasContent(request);
  }
  
  public String getServletName()
  {
    Object fn = RT.get(this.__clojureFnMap, "getServletName");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getServletName();
  }
  
  public Set findConnectionHeaders(HttpServletRequest request)
  {
    Object fn = RT.get(this.__clojureFnMap, "findConnectionHeaders");
    return fn != null ? (Set)((IFn)fn).invoke(this, request) : super.findConnectionHeaders(request);
  }
  
  public boolean expects100Continue(HttpServletRequest request)
  {
    Object fn = RT.get(this.__clojureFnMap, "expects100Continue");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, request)).booleanValue() : super.expects100Continue(request);
  }
  
  /**
   * The function may return any Number; intValue narrows it, so a returned Long 504 gives the int
   * 504.
   */
  public int clientRequestStatus(Throwable failure)
  {
    Object fn = RT.get(this.__clojureFnMap, "clientRequestStatus");
    return fn != null ? ((Number)((IFn)fn).invoke(this, failure)).intValue() : super.clientRequestStatus(failure);
  }
  
  public String getViaHost()
  {
    Object fn = RT.get(this.__clojureFnMap, "getViaHost");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getViaHost();
  }
  
  /**
   * Shares the key "log" with the one-argument log overload, so a single function serves both and
   * must accept either two arguments (this instance and message) or three (adding the throwable).
   */
  public void log(String message, Throwable throwable)
  {
    Object fn = RT.get(this.__clojureFnMap, "log");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, message, throwable);
    }
    else
    {
      super.log(message, throwable);
    }
  }
  
  public void doDelete(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "doDelete");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.doDelete(request, response);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  /**
   * Routed through the try block so that a checked exception from the superclass clone passes to
   * the caller unchanged.
   */
  public Object clone()
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "clone");
      return fn != null ? ((IFn)fn).invoke(this) : super.clone();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  /**
   * The int port is boxed with Integer.valueOf, so checking host "backend" on port 8080 invokes
   * the function with this instance, "backend" and an Integer 8080, and the returned Boolean is
   * unboxed as the answer.
   */
  public boolean validateDestination(String host, int port)
  {
    Object fn = RT.get(this.__clojureFnMap, "validateDestination");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, host, Integer.valueOf(port))).booleanValue() : super.validateDestination(host, port);
  }
  
  public void addProxyHeaders(HttpServletRequest request, Request proxyRequest)
  {
    Object fn = RT.get(this.__clojureFnMap, "addProxyHeaders");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, proxyRequest);
    }
    else
    {
      super.addProxyHeaders(request, proxyRequest);
    }
  }
  
  public String getInitParameter(String name)
  {
    Object fn = RT.get(this.__clojureFnMap, "getInitParameter");
    return fn != null ? (String)((IFn)fn).invoke(this, name) : super.getInitParameter(name);
  }
  
  public void copyRequestHeaders(HttpServletRequest request, Request proxyRequest)
  {
    Object fn = RT.get(this.__clojureFnMap, "copyRequestHeaders");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, proxyRequest);
    }
    else
    {
      super.copyRequestHeaders(request, proxyRequest);
    }
  }
  
  public void addXForwardedHeaders(HttpServletRequest request, Request proxyRequest)
  {
    Object fn = RT.get(this.__clojureFnMap, "addXForwardedHeaders");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, proxyRequest);
    }
    else
    {
      super.addXForwardedHeaders(request, proxyRequest);
    }
  }
  
  /**
   * The int status is boxed with Integer.valueOf before the call, so a 502 arrives at the function
   * as an Integer.
   */
  public void sendProxyResponseError(HttpServletRequest request, HttpServletResponse response, int status)
  {
    Object fn = RT.get(this.__clojureFnMap, "sendProxyResponseError");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, response, Integer.valueOf(status));
    }
    else
    {
      super.sendProxyResponseError(request, response, status);
    }
  }
  
  /**
   * The try block lets the superclass's checked exception pass through; the cast applies to either
   * branch's result, so the function must return an HttpClient.
   */
  public HttpClient createHttpClient()
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "createHttpClient");
      return (HttpClient)(fn != null ? ((IFn)fn).invoke(this) : super.createHttpClient());
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  public void doTrace(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "doTrace");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.doTrace(request, response);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  public int proxyResponseStatus(Throwable failure)
  {
    Object fn = RT.get(this.__clojureFnMap, "proxyResponseStatus");
    return fn != null ? ((Number)((IFn)fn).invoke(this, failure)).intValue() : super.proxyResponseStatus(failure);
  }
  
  /**
   * Holds the real dispatch for newProxyResponseListener; note that it looks up
   * "newProxyResponseListener", not its own name, so a function meant for the public method is
   * stored under that key.
   */
  public Response.Listener newProxyResponseListener_2(HttpServletRequest request, HttpServletResponse response)
  {
    Object fn = RT.get(this.__clojureFnMap, "newProxyResponseListener");
    return fn != null ? (Response.Listener)((IFn)fn).invoke(this, request, response) : super.newProxyResponseListener(request, response);
  }
  
  /**
   * The cast covers both branches, so a function here must return a java.util.Enumeration rather
   * than a Clojure sequence.
   */
  public Enumeration getInitParameterNames()
  {
    Object fn = RT.get(this.__clojureFnMap, "getInitParameterNames");
    return (Enumeration)(fn != null ? ((IFn)fn).invoke(this) : super.getInitParameterNames());
  }
  
  /**
   * Uses the same "log" key as the two-argument overload, calling the shared function with just
   * this instance and the message.
   */
  public void log(String message)
  {
    Object fn = RT.get(this.__clojureFnMap, "log");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, message);
    }
    else
    {
      super.log(message);
    }
  }
  
  public ServletConfig getServletConfig()
  {
    Object fn = RT.get(this.__clojureFnMap, "getServletConfig");
    return fn != null ? (ServletConfig)((IFn)fn).invoke(this) : super.getServletConfig();
  }
  
  /**
   * Shares the key "init" with the no-argument init below, so one function stored there must
   * accept both two arguments (this instance and the config) and one argument (this instance
   * alone).
   */
  public void init(ServletConfig config)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "init");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, config);
      }
      else
      {
        super.init(config);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  /**
   * The int offset and length are boxed with Integer.valueOf, giving the function eight arguments;
   * with offset 0 and length 512 it receives Integers 0 and 512 after the buffer and before the
   * callback.
   */
  public void onResponseContent(HttpServletRequest request, HttpServletResponse response, Response serverResponse, byte[] buffer, int offset, int length, Callback callback)
  {
    Object fn = RT.get(this.__clojureFnMap, "onResponseContent");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, response, serverResponse, buffer, Integer.valueOf(offset), Integer.valueOf(length), callback);
    }
    else
    {
      super.onResponseContent(request, response, serverResponse, buffer, offset, length, callback);
    }
  }
  
  /**
   * The function's Number result is converted with longValue, so an Integer or Long return both
   * work.
   */
  public long getLastModified(HttpServletRequest request)
  {
    Object fn = RT.get(this.__clojureFnMap, "getLastModified");
    return fn != null ? ((Number)((IFn)fn).invoke(this, request)).longValue() : super.getLastModified(request);
  }
  
  public int getRequestId(HttpServletRequest request)
  {
    Object fn = RT.get(this.__clojureFnMap, "getRequestId");
    return fn != null ? ((Number)((IFn)fn).invoke(this, request)).intValue() : super.getRequestId(request);
  }
  
  public void onContinue(HttpServletRequest request, Request proxyRequest)
  {
    Object fn = RT.get(this.__clojureFnMap, "onContinue");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, proxyRequest);
    }
    else
    {
      super.onContinue(request, proxyRequest);
    }
  }
  
  /**
   * The function for "destroy" is called with this instance alone, and it replaces the superclass
   * method rather than running alongside it.
   */
  public void destroy()
  {
    Object fn = RT.get(this.__clojureFnMap, "destroy");
    if (fn != null)
    {
      ((IFn)fn).invoke(this);
    }
    else
    {
      super.destroy();
    }
  }
  
  /**
   * A function for "hashCode" should stay consistent with one for "equals", as both control how
   * instances behave in hash-based collections.
   */
  public int hashCode()
  {
    Object fn = RT.get(this.__clojureFnMap, "hashCode");
    return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
  }
  
  public void sendProxyRequest(HttpServletRequest request, HttpServletResponse response, Request proxyRequest)
  {
    Object fn = RT.get(this.__clojureFnMap, "sendProxyRequest");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, response, proxyRequest);
    }
    else
    {
      super.sendProxyRequest(request, response, proxyRequest);
    }
  }
  
  public String getServletInfo()
  {
    Object fn = RT.get(this.__clojureFnMap, "getServletInfo");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getServletInfo();
  }
  
  public ContentProvider proxyRequestContent(HttpServletRequest request, HttpServletResponse response, Request proxyRequest)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "proxyRequestContent");
      return fn != null ? (ContentProvider)((IFn)fn).invoke(this, request, response, proxyRequest) : super.proxyRequestContent(request, response, proxyRequest);
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  /**
   * Called with the key "init" like init(ServletConfig), so the shared function receives only this
   * instance here.
   */
  public void init()
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "init");
      if (fn != null)
      {
        ((IFn)fn).invoke(this);
      }
      else
      {
        super.init();
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  public String toString()
  {
    Object fn = RT.get(this.__clojureFnMap, "toString");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.toString();
  }
  
  public void addViaHeader(Request proxyRequest)
  {
    Object fn = RT.get(this.__clojureFnMap, "addViaHeader");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, proxyRequest);
    }
    else
    {
      super.addViaHeader(proxyRequest);
    }
  }
  
  public HttpClient getHttpClient()
  {
    Object fn = RT.get(this.__clojureFnMap, "getHttpClient");
    return fn != null ? (HttpClient)((IFn)fn).invoke(this) : super.getHttpClient();
  }
  
  /**
   * Shares the "service" key with the ServletRequest overload; a function stored there replaces
   * both overloads.
   */
  public void service(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "service");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.service(request, response);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  /**
   * The function's Number result is converted with longValue, matching the boxing done in
   * setTimeout.
   */
  public long getTimeout()
  {
    Object fn = RT.get(this.__clojureFnMap, "getTimeout");
    return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.getTimeout();
  }
  
  public ServletContext getServletContext()
  {
    Object fn = RT.get(this.__clojureFnMap, "getServletContext");
    return fn != null ? (ServletContext)((IFn)fn).invoke(this) : super.getServletContext();
  }
  
  public void onProxyResponseSuccess(HttpServletRequest request, HttpServletResponse response, Response serverResponse)
  {
    Object fn = RT.get(this.__clojureFnMap, "onProxyResponseSuccess");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, response, serverResponse);
    }
    else
    {
      super.onProxyResponseSuccess(request, response, serverResponse);
    }
  }
  
  public String getHostHeader()
  {
    Object fn = RT.get(this.__clojureFnMap, "getHostHeader");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getHostHeader();
  }
  
  public void doOptions(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "doOptions");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.doOptions(request, response);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  public void doHead(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "doHead");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.doHead(request, response);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  public void onProxyRewriteFailed(HttpServletRequest request, HttpServletResponse response)
  {
    Object fn = RT.get(this.__clojureFnMap, "onProxyRewriteFailed");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, response);
    }
    else
    {
      super.onProxyRewriteFailed(request, response);
    }
  }
  
  public Set getWhiteListHosts()
  {
    Object fn = RT.get(this.__clojureFnMap, "getWhiteListHosts");
    return fn != null ? (Set)((IFn)fn).invoke(this) : super.getWhiteListHosts();
  }
  
  public void doPost(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      Object fn = RT.get(this.__clojureFnMap, "doPost");
      if (fn != null)
      {
        ((IFn)fn).invoke(this, request, response);
      }
      else
      {
        super.doPost(request, response);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }
  
  public void onServerResponseHeaders(HttpServletRequest request, HttpServletResponse response, Response serverResponse)
  {
    Object fn = RT.get(this.__clojureFnMap, "onServerResponseHeaders");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, response, serverResponse);
    }
    else
    {
      super.onServerResponseHeaders(request, response, serverResponse);
    }
  }
  
  public Logger createLogger()
  {
    Object fn = RT.get(this.__clojureFnMap, "createLogger");
    return fn != null ? (Logger)((IFn)fn).invoke(this) : super.createLogger();
  }
  
  public Set getBlackListHosts()
  {
    Object fn = RT.get(this.__clojureFnMap, "getBlackListHosts");
    return fn != null ? (Set)((IFn)fn).invoke(this) : super.getBlackListHosts();
  }
  
  public HttpClient newHttpClient()
  {
    Object fn = RT.get(this.__clojureFnMap, "newHttpClient");
    return fn != null ? (HttpClient)((IFn)fn).invoke(this) : super.newHttpClient();
  }
  
  /**
   * The function gets this instance and the other object, and must return a Boolean, which is
   * unboxed as the answer.
   */
  public boolean equals(Object other)
  {
    Object fn = RT.get(this.__clojureFnMap, "equals");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
  }
  
  /**
   * The function stored under "onClientRequestFailure" receives its arguments in this method's
   * order, with the proxy request before the response, which differs from onProxyResponseFailure.
   */
  public void onClientRequestFailure(HttpServletRequest request, Request proxyRequest, HttpServletResponse response, Throwable failure)
  {
    Object fn = RT.get(this.__clojureFnMap, "onClientRequestFailure");
    if (fn != null)
    {
      ((IFn)fn).invoke(this, request, proxyRequest, response, failure);
    }
    else
    {
      super.onClientRequestFailure(request, proxyRequest, response, failure);
    }
  }
}
