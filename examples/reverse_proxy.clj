;; Reverse proxy: serves every request's path and query from the upstream base URL given as the one
;; argument, through a new instance of the servlet with "rewriteTarget" mapped by init-proxy.
(import '(org.eclipse.jetty.server Server ServerConnector)
        '(org.eclipse.jetty.servlet ServletContextHandler ServletHolder))

(let [upstream (first *command-line-args*)
      servlet (doto (new puppetlabs.trapperkeeper.services.webserver.jetty9_core.proxy$org.eclipse.jetty.proxy.ProxyServlet$ff19274a)
                (init-proxy {"rewriteTarget" (fn [this ^javax.servlet.http.HttpServletRequest request]
                                               (str upstream (.getRequestURI request)
                                                    (when-let [query (.getQueryString request)] (str "?" query))))}))
      server (Server.)
      connector (doto (ServerConnector. server) (.setHost "127.0.0.1"))
      context (ServletContextHandler.)]
  (.addServlet context (doto (ServletHolder. servlet) (.setAsyncSupported true)) "/*")
  (doto server (.addConnector connector) (.setHandler context) (.start))
  (println (str "Listening on http://127.0.0.1:" (.getLocalPort connector) "/"))
  (.join server))
