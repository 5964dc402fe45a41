// Stand-in for the app's backend: the endpoints of live diaries that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class DiaryRoutes {

    private DiaryRoutes() {
    }

    static void register(StubServer s) {
    }
}
