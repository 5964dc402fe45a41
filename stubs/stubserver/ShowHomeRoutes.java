// Stand-in for the app's backend: the endpoints of show-homes and comments that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class ShowHomeRoutes {

    private ShowHomeRoutes() {
    }

    static void register(StubServer s) {
    }
}
