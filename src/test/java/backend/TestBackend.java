package backend;

/** The backend stand-in for tests: one server per test JVM (per Robolectric sandbox) on a free local port, with the system property
 *  app.server pointing the app at it (set before the app's network classes are first initialised, which read
 *  it once); it stops when the JVM ends. Call {@code TestBackend.server().store().reset()} for fresh seed data. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {}

    public static synchronized BackendServer server() {
        if (server == null) {
            BackendServer s = new BackendServer();
            try {
                System.setProperty("app.server", s.start());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
            server = s;
        }
        return server;
    }

    public static String url() {
        return server().baseUrl();
    }
}
