// Stand-in for the app's backend: the endpoints of mine: user and designer pages, collections, follows, works that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer s) {
    }
}
