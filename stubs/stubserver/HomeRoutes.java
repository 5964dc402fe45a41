// Stand-in for the app's backend: the endpoints of home tabs and search that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer s) {
    }
}
