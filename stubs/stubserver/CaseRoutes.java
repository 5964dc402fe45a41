// Stand-in for the app's backend: the endpoints of design cases and inspiration that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class CaseRoutes {

    private CaseRoutes() {
    }

    static void register(StubServer s) {
    }
}
