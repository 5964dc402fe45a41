// Stand-in for the app's backend: the endpoints of designer features that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class DesignerRoutes {

    private DesignerRoutes() {
    }

    static void register(StubServer s) {
    }
}
